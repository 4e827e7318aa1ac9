/*
 * Runs a vocabulary exercise session: it loads exercise items from the backend and shows them one
 * at a time, in a fragment picked by exercise type. The items come either from one category or as
 * a random set for the last selected book and chapter. One session covers the inclusive window
 * _startExerciseIndex to _endExerciseIndex, and _currentPosition walks through it. Sticky EventBus
 * events switch the button row between evaluate, show-solution and next-card, and each answer
 * saves a new knowledge value and a statistic. After the window an evaluation fragment appears,
 * and finishing a random session marks the items past the window untrained before the activity
 * closes.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.ui.events.ExerciseEvaluateEvent;
import de.zalnolio.vokabelapp.ui.events.ExerciseShowSolutionEvent;
import de.zalnolio.vokabelapp.ui.events.NewSessionEvent;
import de.zalnolio.vokabelapp.ui.events.SessionFinishedEvent;
import de.zalnolio.vokabelapp.ui.fragments.EvaluationFragment_;
import de.zalnolio.vokabelapp.ui.fragments.ExerciseBaseFragment;
import de.zalnolio.vokabelapp.ui.fragments.ExerciseChoiceOptionFragment_;
import de.zalnolio.vokabelapp.ui.fragments.ExercisePairOptionFragment_;
import de.zalnolio.vokabelapp.ui.fragments.ExerciseSortOptionFragment_;
import de.zalnolio.vokabelapp.ui.utils.VocableUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseActivity extends BaseActivity {
    protected IBackend _backend;

    public AppPreferences_ _preferences;

    protected ImageButton _btnNextCard;
    protected ImageButton _btnEvaluate;
    protected ImageButton _btnShowSolution;
    protected ProgressBar _progressBar;

    /**
     * Read only in category mode, where it is passed to the backend as the category to load.
     */
    public Integer _categoryId;
    public boolean _isRandom;

    /**
     * Absolute index into _exerciseList of the card on screen, not an offset within the window.
     */
    protected int _currentPosition;
    protected int _startExerciseIndex = 0;
    /**
     * Inclusive end of the window, so 0 to 9 covers ten items; the startIndex and endIndex extras
     * can override both bounds.
     */
    protected int _endExerciseIndex = 9;

    public int _exerciseCount;
    /**
     * Right answers in the current session; passed to the evaluation fragment and reset when a new
     * session starts.
     */
    protected int _rightSolutionCount;

    /**
     * Stays true from a card's first evaluation until goToNextExercise, so repeated evaluation
     * events for the same card keep the first result in _solution.
     */
    public boolean _solutionIsLocked;
    public boolean _solution;

    /**
     * Null until afterViews and not part of the saved state, so a recreated activity loads it
     * again.
     */
    protected ArrayList<ExerciseItem> _exerciseList;

    /**
     * Loads only when no list is present yet; the empty list is created first so the success
     * callback has a list to clear and fill.
     */
    public void afterViews() {
        if (_exerciseList == null || _exerciseList.size() == 0) {
            _exerciseList = new ArrayList<>();
            getListInBackground();
        }
    }

    /**
     * The subclass runs this on a background thread. Any exception goes to
     * getListInBackgroundFailed, which tells the user; the current fragment stays in place.
     */
    public void getListInBackground() {
        try {
            List<ExerciseItem> exerciseList;
            // Category mode asks for that category's list; random mode combines the book from
            // preferences with the chapter the backend reports.
            if (!_isRandom) {
                exerciseList = _backend.getExerciseListForCategory(_categoryId);
            } else {
                int selectedBook = _preferences.lastSelectedBook().get();
                int chapter = _backend.getChapterForSelectedBook();
                List<Exercise> dbList = _backend.getRandomExerciseListForBook(selectedBook, chapter);
                exerciseList = new ArrayList<>();
                // Collections2.transform gives a lazy view that converts each database Exercise,
                // and addAll copies the converted items into the new list.
                exerciseList.addAll(Collections2.transform(dbList, ExerciseItem::fromDataBase));
            }

            getListInBackgroundSucceeded(exerciseList);
        } catch (Exception e) {
            getListInBackgroundFailed();
        }
    }

    /**
     * Replaces the list contents and shows the first card of the window.
     */
    public void getListInBackgroundSucceeded(List<ExerciseItem> exerciseList) {
        _exerciseList.clear();
        _exerciseList.addAll(exerciseList);
        _exerciseCount = exerciseList.size();

        // Only category mode trims the window end to the last index, e.g. 7 items turn end 9 into
        // 6; random mode keeps it, and later checks also compare positions with the list size.
        if (!_isRandom) {
            if (_exerciseCount <= _endExerciseIndex) {
                _endExerciseIndex = _exerciseCount - 1;
            }
        }
        _currentPosition = _startExerciseIndex;
        changeExerciseFragment(_currentPosition);
    }

    public void getListInBackgroundFailed() {
        Toast.makeText(this, R.string.message_error_loading_data, Toast.LENGTH_SHORT).show();
    }

    private void changeExerciseFragment(int exercisePosition) {
        // An empty list or a position past its end shows nothing and leaves the current fragment
        // in place.
        if (_exerciseList.size() == 0 || exercisePosition >= _exerciseList.size()) {
            return;
        }

        ExerciseItem exercise = _exerciseList.get(exercisePosition);
        setExerciseFragment(exercise.getType(), exercise.getId());
    }

    /**
     * Builds the fragment for the type, passes it the exercise id and type, swaps it into
     * R.id.frame with a fade and resets the buttons to the evaluate state.
     */
    private Fragment setExerciseFragment(Integer type, Integer id) {
        Fragment baseFragment = createFragmentForType(type);

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putInt("exerciseId", id);
        fragmentBundle.putInt("exerciseType", type);

        // Type -1 is the evaluation fragment. For a random session vocableCount is the window
        // length cut at the list end, e.g. start 0 and end 9 give 10, or 7 for a list of 7.
        // Otherwise it is the whole list size.
        if (baseFragment != null && type == -1) {
            fragmentBundle.putInt("vocableCount", _isRandom ?
                    Math.min(_endExerciseIndex + 1, _exerciseList.size()) - _startExerciseIndex : _exerciseList.size());
            fragmentBundle.putInt("rightSolutionCount", _rightSolutionCount);
            fragmentBundle.putBoolean("random", _isRandom);
        }
        if (baseFragment != null) {
            baseFragment.setArguments(fragmentBundle);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, baseFragment, null);

        fragmentTransaction.commit();

        setExerciseState();

        return baseFragment;
    }

    /**
     * Types 0 and 3 share the choice fragment, -1 is the evaluation screen, and any other type
     * gives null.
     */
    private Fragment createFragmentForType(Integer type) {
        switch (type) {
            case -1: {
                return new EvaluationFragment_();
            }
            case 0:
            case 3: {
                return new ExerciseChoiceOptionFragment_();
            }
            case 1: {
                return new ExercisePairOptionFragment_();
            }
            case 2: {
                return new ExerciseSortOptionFragment_();
            }
            default: {
                return null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvaluateReceivedEvent(ExerciseEvaluateEvent event) {
        if (!_solutionIsLocked) {
            _solution = event.isSolution();
            _solutionIsLocked = true;
        }

        if (_solution) {
            setSolutionState();
        } else {
            setEvaluateState();
        }
        EventBus.getDefault().removeStickyEvent(ExerciseEvaluateEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShowSolutionReceivedEvent(ExerciseShowSolutionEvent event) {
        // Only changes the buttons; _solution is left as it was.
        setSolutionState();
        EventBus.getDefault().removeStickyEvent(ExerciseShowSolutionEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFinishedReceivedEvent(SessionFinishedEvent event) {
        try {
            // If marking the untrained cards throws, the activity finishes anyway.
            setUntrainedCards();
        } catch (Exception ex) {
            finish();
        }
        EventBus.getDefault().removeStickyEvent(SessionFinishedEvent.class);
    }

    /**
     * Only a random session with items past the window updates them before closing, showing the
     * progress bar meanwhile; updateCardsInBackgroundSucceeded then finishes. Any other case
     * finishes at once.
     */
    private void setUntrainedCards() {
        if (_endExerciseIndex < _exerciseList.size() && _isRandom) {
            if (_progressBar != null) {
                _progressBar.setVisibility(View.VISIBLE);
            }

            updateCardsInBackground();

        } else {
            finish();
        }
    }

    /**
     * Runs in the background in the subclass. Every item after the session's inclusive window
     * (from _endExerciseIndex + 1) is marked untrained with exerciseCount equal to the list size,
     * and then saved. On failure the progress bar is hidden and the activity stays open.
     */
    public void updateCardsInBackground() {
        try {
            int nextExerciseIndex = _endExerciseIndex + 1;
            // E.g. with 30 items and the window ending at 9, items 10 through 29 are each passed
            // the count 30.
            int exerciseCount = _exerciseList.size();

            for (int i = nextExerciseIndex; i < _exerciseList.size(); i++) {
                ExerciseItem item = _exerciseList.get(i);
                VocableUtils.getUntrainedExerciseItem(item, exerciseCount);
                _backend.setNewExerciseKnowledgement(item);
            }
            updateCardsInBackgroundSucceeded();
        } catch (Exception ex) {
            updateCardsInBackgroundFailed();
        }
    }

    public void updateCardsInBackgroundSucceeded() {
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
        finish();
    }

    public void updateCardsInBackgroundFailed() {
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewSessionReceivedEvent(NewSessionEvent event) {
        _rightSolutionCount = 0;

        if (_endExerciseIndex == _exerciseList.size() - 1) {	//no more elements
            _startExerciseIndex = 0;
            _endExerciseIndex = 9;
            _currentPosition = 0;
            getListInBackground();
            EventBus.getDefault().removeStickyEvent(NewSessionEvent.class);
            return;
        }

        _startExerciseIndex += 10;
        _endExerciseIndex += 9;

        if (_endExerciseIndex >= _exerciseList.size()) {
            _endExerciseIndex = _exerciseList.size() - 1;
        }

        _currentPosition = 0;
        _startExerciseIndex = 0;
        _endExerciseIndex = 9;
        getListInBackground();

        EventBus.getDefault().removeStickyEvent(NewSessionEvent.class);
    }

    /**
     * Forwards the click to the fragment in R.id.frame; the buttons change only when an evaluate
     * or show-solution event comes back.
     */
    public void onEvaluateClicked() {
        ExerciseBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onEvaluateClicked();
        }
    }

    public void onShowSolutionClicked() {
        ExerciseBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onShowSolutionClicked();
        }
    }

    /**
     * Scores the card by _solution, computing the new knowledge value through VocableUtils, saving
     * it and moving on.
     */
    public void onNextExerciseClicked() {
        if (_solution) {
            exerciseSetRightSolution();
        } else {
            exerciseSetWrongSolution();
        }
    }

    private void exerciseSetRightSolution() {
        // Guards against a click when no card sits at the position.
        if (_exerciseList.size() == 0 || _currentPosition >= _exerciseList.size()) {
            return;
        }
        // Only right answers add to the count shown on the evaluation screen.
        _rightSolutionCount++;
        ExerciseItem item = _exerciseList.get(_currentPosition);
        float newKnowledgeValue = VocableUtils.getNewRightSolutionValue(item.getKnowledgeValue());
        item.setKnowledgeValue(newKnowledgeValue);
        updateExercise(item, true);
    }

    private void exerciseSetWrongSolution() {
        if (_exerciseList.size() == 0 || _currentPosition >= _exerciseList.size()) {
            return;
        }
        ExerciseItem item = _exerciseList.get(_currentPosition);
        float newKnowledgeValue = VocableUtils.getNewWrongSolutionValue(item.getKnowledgeValue());
        item.setKnowledgeValue(newKnowledgeValue);
        updateExercise(item, false);
    }

    /**
     * Saves the knowledge value and the statistic; a failing backend call is ignored and the
     * session still moves on.
     */
    private void updateExercise(ExerciseItem item, boolean isRight) {
        try {
            _backend.setNewExerciseKnowledgement(item);
            _backend.updateExerciseStatistic(item, isRight);
        } catch (Exception ex) {
        }
        goToNextExercise();
    }

    /**
     * Clears the lock for the next card and shows it while the position stays inside both the
     * window and the list; e.g. window 0 to 9 on a list of 7 ends after position 6, and then the
     * evaluation fragment is shown with id 0.
     */
    private void goToNextExercise() {
        _solutionIsLocked = false;
        _currentPosition++;
        if (_currentPosition <= _endExerciseIndex && _currentPosition < _exerciseList.size()) {
            changeExerciseFragment(_currentPosition);
        } else {
            // setSessionFinished comes after setExerciseFragment, whose call to setExerciseState
            // would otherwise leave the evaluate button visible.
            setExerciseFragment(-1, 0);
            setSessionFinished();
        }
    }

    /**
     * Before an answer only evaluate is visible.
     */
    public void setExerciseState() {
        _btnEvaluate.setVisibility(View.VISIBLE);
        _btnShowSolution.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.GONE);
    }

    /**
     * After a wrong evaluation only show-solution is visible.
     */
    public void setEvaluateState() {
        _btnEvaluate.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.VISIBLE);
        _btnNextCard.setVisibility(View.GONE);
    }

    /**
     * After a right evaluation or a shown solution only next-card is visible.
     */
    public void setSolutionState() {
        _btnEvaluate.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.VISIBLE);
    }

    /**
     * On the evaluation screen all three buttons are hidden.
     */
    public void setSessionFinished() {
        _btnEvaluate.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers pending sticky events to the subscriber methods; the check matters
        // because EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Returns null when the frame holds no fragment.
     */
    private ExerciseBaseFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        return (ExerciseBaseFragment) fragment;
    }
}
