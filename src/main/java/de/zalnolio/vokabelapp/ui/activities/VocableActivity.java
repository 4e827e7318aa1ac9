/*
 * Runs one vocabulary training session. After the views are bound it picks the button layout for
 * the training mode and attaches a pager whose adapter shares the `_fragments` list. Unless the
 * mode is -1, it loads vocables on a background thread and builds one VocableFragment per card
 * back on the UI thread. Clicks and EventBus events from the fragments score the current card
 * through the backend and move the pager forward. At the last card it shows an evaluation
 * fragment, or it posts a session-finished event, resets cards outside the session and closes.
 * `_curentVocablePosition` indexes `_fragments`, and `_startVocableIndex`/`_endVocableIndex` mark
 * an inclusive window into `_vocableList`.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.model.VocableItem;
import de.zalnolio.vokabelapp.ui.adapter.VocableFragmentPagerAdapter;
import de.zalnolio.vokabelapp.ui.controls.OneDirectionViewPager;
import de.zalnolio.vokabelapp.ui.events.EvaluateUserSolutionEvent;
import de.zalnolio.vokabelapp.ui.events.IntensiveModeCardCanChangeEvent;
import de.zalnolio.vokabelapp.ui.events.NewSessionCanStartEvent;
import de.zalnolio.vokabelapp.ui.events.NewSessionEvent;
import de.zalnolio.vokabelapp.ui.events.RightSolutionClickedEvent;
import de.zalnolio.vokabelapp.ui.events.SessionFinishedEvent;
import de.zalnolio.vokabelapp.ui.events.ShowGermanSolutionEvent;
import de.zalnolio.vokabelapp.ui.events.SwitchBookMenuFragmentEvent;
import de.zalnolio.vokabelapp.ui.events.WriteClickedEvent;
import de.zalnolio.vokabelapp.ui.events.WriteClickedEventFromFocus;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuDefaultListFragment_;
import de.zalnolio.vokabelapp.ui.fragments.EvaluationFragment_;
import de.zalnolio.vokabelapp.ui.fragments.VocableFragment;
import de.zalnolio.vokabelapp.ui.fragments.VocableFragment_;
import de.zalnolio.vokabelapp.ui.utils.KeyboardUtils;
import de.zalnolio.vokabelapp.ui.utils.VocableUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Training modes as handled by `setupMode`: 0 shows cards with a next button, 1 reveals a solution
 * for self-assessment, 2 asks for a written answer, and -1 shows one vocable with no training.
 */
@EActivity(R.layout.activity_vocable)
public class VocableActivity extends BaseActivity {

    /**
     * Vocables of the session in the order the backend returned them; each fragment stores the id
     * of one entry.
     */
    private List<VocableItem> _vocableList = new ArrayList<>();
    protected IBackend _backend;
    /**
     * Same list instance the pager adapter holds, so clearing or adding here followed by
     * `notifyDataSetChanged` updates the pager.
     */
    protected List<Fragment> _fragments;

    @ViewById(R.id.btnWrite)
    protected ImageButton _btnWrite;

    @ViewById(R.id.btnGoBack)
    protected ImageButton _btnGoBack;

    @ViewById(R.id.btnNextCard)
    protected ImageButton _btnNextCard;

    @ViewById(R.id.btnShowSolution)
    protected ImageButton _btnShowSolution;

    @ViewById(R.id.btnEvaluate)
    protected ImageButton _btnEvaluate;

    @ViewById(R.id.contentContainer)
    protected FrameLayout _contentContainer;

    @ViewById(R.id.containerSelfAssessment)
    protected LinearLayout _containerSelfAssessment;

    @ViewById(R.id.viewPager)
    protected OneDirectionViewPager _viewPager;

    @ViewById(R.id.progressBar)
    protected ProgressBar _progressBar;

    /**
     * Unboxed by the comparisons and by `setupMode`, so it must be set when the activity starts.
     */
    @Extra
    public Integer _trainingMode;
    @Extra
    public Integer _vocableId;
    @Extra
    public Integer _categoryId;
    @Extra
    public boolean _isRandom;
    @Pref
    public AppPreferences_ _preferences;

    /**
     * Inclusive window of list indices for a random session; the default of 0 to 9 gives ten
     * cards.
     */
    protected int _startVocableIndex = 0;
    protected int _endVocableIndex = 9;
    /**
     * Furthest page reached so far; it becomes the one-direction pager's swipe limit.
     */
    public int _lastVissibleItemPosition;
    /**
     * Counted up on every right answer and handed to each fragment built afterwards.
     */
    public int _rightSolutionCount;
    /**
     * Set only while `_solutionIsLocked` is false, so the first write-mode result for a card wins
     * until `goToNextCard` clears the lock.
     */
    public boolean _solution;
    public boolean _solutionIsLocked;

    /**
     * Later used to find the book for the menu shown after the session.
     */
    public Integer _currentVocableId;
    protected VocableFragmentPagerAdapter _pagerAdapter;
    /**
     * Lets the first `onPageScrolled` callback set up the initial page, which gets no
     * `onPageSelected` call.
     */
    private boolean _firstFragmentVisible;
    /**
     * Index into `_fragments` of the card being answered; `updatePagerPosition` moves it one step
     * at a time.
     */
    public int _curentVocablePosition;


    /**
     * Builds the adapter before any vocables exist; the fragment list fills later in
     * `createFragmentList`. Mode -1 never loads a list, because `setupMode` has already shown the
     * single vocable.
     */
    @AfterViews
    public void afterViews() {
        setupMode(_trainingMode);

        _fragments = new ArrayList<>();
        _pagerAdapter = new VocableFragmentPagerAdapter(getSupportFragmentManager(), _fragments);
        _viewPager.setAdapter(_pagerAdapter);

        _viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (!_firstFragmentVisible) {
                    updatePagerPosition(_startVocableIndex);
                    _firstFragmentVisible = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePagerPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (_trainingMode != -1) {
            getVocableListInBackground();
        }
    }

    /**
     * Unlocks swiping for the new page and moves the current position one step toward it. For
     * example, at 2 with position 3 it becomes 3; a jump from 2 to 5 still only reaches 3.
     */
    private void updatePagerPosition(int position) {
        _viewPager.updatePosition(position);
        _viewPager.setSolutionLock(false);

        if (position > _curentVocablePosition) _curentVocablePosition++;
        if (position < _curentVocablePosition) _curentVocablePosition--;

        unregisterPagerFragments(position);
    }

    /**
     * Despite the name, it also prepares the selected page. It lays out that fragment and switches
     * the buttons to its mode. Fragments behind the current position are set to mode 0. Only the
     * selected fragment stays subscribed to EventBus and keeps its media player, so posted card
     * events reach just that card.
     */
    private void unregisterPagerFragments(int position) {

        // Page callbacks can arrive before the fragments exist; an adapter count of 0 makes every
        // position return here.
        if(position >= _pagerAdapter.getCount()) {
            return;
        }

        VocableFragment selectedFragment = (VocableFragment) _pagerAdapter.getItem(position);
        selectedFragment.setupLayout();
        setupMode(selectedFragment.getTrainingMode());

        for (int i = 0; i < _fragments.size(); i++) {
            VocableFragment fragment = (VocableFragment) _fragments.get(i);
            if (i != position) {
                fragment.unregisterMediaPlayer();
                if (EventBus.getDefault().isRegistered(fragment)) {
                    EventBus.getDefault().unregister(fragment);
                }
            }

            if (i < _curentVocablePosition) {
                fragment.setTrainingMode(0);
            }

            if (i == position) {
                if (!EventBus.getDefault().isRegistered(fragment))
                    EventBus.getDefault().register(fragment);
                // Audio plays automatically only in view mode when sound is enabled in
                // preferences.
                if (_trainingMode == 0 && _preferences.isSoundEnabled().get()) {
                    fragment.playDefaultAudio();
                }
            }
        }
    }

    /**
     * The lock holds until the next page change runs `updatePagerPosition`.
     */
    @Override
    public void lockVocablePager() {
        _viewPager.setSolutionLock(true);
    }

    /**
     * Each setup method shows one control and hides the rest; unknown values leave the current
     * layout as it is.
     */
    private void setupMode(int trainingMode) {
        switch (trainingMode) {
            case 0:
                setupTrainingModeView();
                break;

            case 1:
                setupTrainingModeFast();
                break;

            case 2:
                setupWriteMode();
                break;

            case -1:
                setupNoTrainingMode();
                break;

            default:

        }
    }

    /**
     * Write mode only. A card that can change shows the next button, and the first reported result
     * is kept until the next card. Otherwise the right/wrong assessment buttons appear and swiping
     * is locked.
     */
    @Subscribe
    public void onCardCanChangeEvent(IntensiveModeCardCanChangeEvent event) {
        if (_trainingMode != 2)
            return;

        if (event.cardCanChange()) {
            if (!_solutionIsLocked) {
                _solution = event.isSolution();
            }
            _solutionIsLocked = true;
            setupTrainingModeView();
        } else {
            setUpSelfAssessment();
        }
    }

    private void setupNoTrainingMode() {
        _currentVocableId = _vocableId;
        setSingleFragment("fragmentVocable", _currentVocableId);
        _btnGoBack.setVisibility(View.VISIBLE);
        _btnNextCard.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _containerSelfAssessment.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnWrite.setVisibility(View.GONE);
    }

    /**
     * The `setupX` methods below differ only in which single control stays visible.
     */
    private void setupTrainingModeView() {
        _btnNextCard.setVisibility(View.VISIBLE);
        _btnGoBack.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _containerSelfAssessment.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnWrite.setVisibility(View.GONE);
    }

    private void setupTrainingModeFast() {
        _btnShowSolution.setVisibility(View.VISIBLE);
        _btnGoBack.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.GONE);
        _containerSelfAssessment.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnWrite.setVisibility(View.GONE);
    }

    private void setupWriteMode() {
        _btnWrite.setVisibility(View.VISIBLE);
        _btnGoBack.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _containerSelfAssessment.setVisibility(View.GONE);
    }

    private void setupTrainingModeIntensive() {
        _btnEvaluate.setVisibility(View.VISIBLE);
        _btnGoBack.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _containerSelfAssessment.setVisibility(View.GONE);
        _btnWrite.setVisibility(View.GONE);
    }

    /**
     * Hides every control, because the evaluation fragment replaces the pager.
     */
    private void setupEvaluation() {
        _containerSelfAssessment.setVisibility(View.GONE);
        _btnGoBack.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnWrite.setVisibility(View.GONE);
    }

    /**
     * Besides showing the right/wrong buttons, it locks the pager so the card can't be skipped
     * unscored.
     */
    private void setUpSelfAssessment() {

        _containerSelfAssessment.setVisibility(View.VISIBLE);
        _btnGoBack.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.GONE);
        _btnNextCard.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnWrite.setVisibility(View.GONE);
        _viewPager.setSolutionLock(true);
    }

    private void setUpSolotion() {

        _containerSelfAssessment.setVisibility(View.GONE);
        _btnGoBack.setVisibility(View.GONE);
        _btnShowSolution.setVisibility(View.VISIBLE);
        _btnNextCard.setVisibility(View.GONE);
        _btnEvaluate.setVisibility(View.GONE);
        _btnWrite.setVisibility(View.GONE);
    }

    /**
     * Tells the subscribed card to take the written answer, then offers the evaluate button.
     */
    @Click(R.id.btnWrite)
    public void onWriteButtonClicked() {
        _btnWrite.setVisibility(View.GONE);
        EventBus.getDefault().post(new WriteClickedEvent());
        setupTrainingModeIntensive();
    }

    /**
     * Same layout change as a click, with no event posted, since the fragment reported the focus
     * itself.
     */
    @Subscribe
    public void onWriteClickedFromFocusEvent(WriteClickedEventFromFocus focus) {
        _btnWrite.setVisibility(View.GONE);
        setupTrainingModeIntensive();
    }


    @Background
    public void getVocableListInBackground() {

        try {
            List<Vocable> vocables;
            // A random session takes the last selected book from preferences and the chapter limit
            // from the backend; otherwise the list comes from the category extra.
            if (!_isRandom) {
                vocables = _backend.getVocableListForCategory(_categoryId);
            } else {
                int selectedBook = _preferences.lastSelectedBook().get();
                int maxChapter = _backend.getChapterForSelectedBook();
                vocables = _backend.getRandomVocableListForBook(selectedBook, maxChapter);
            }
            getVocableListInBackgroundSucceeded(vocables);
        } catch (Exception e) {
            getVocableListInBackgroundFailed();
        }
    }

    @UiThread
    public void getVocableListInBackgroundSucceeded(List<Vocable> list) {

        // An empty result leaves the previous list and fragments untouched, so no session is
        // built.
        if (list.size() == 0)
            return;

        _vocableList.clear();

        // `Collections2.transform` yields a lazy view; `addAll` copies the converted items into
        // the list.
        _vocableList.addAll(Collections2.transform(list, m -> VocableItem.fromDataBase(m)));

        _currentVocableId = _vocableList.get(_curentVocablePosition).getId();
        createFragmentList();
    }

    @UiThread
    public void getVocableListInBackgroundFailed() {
        Toast.makeText(this, R.string.message_error_loading_data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Works out the card window, then rebuilds all fragments. In a non-random session, or in view
     * mode, every vocable becomes a card. A random training session always ends with exactly ten
     * cards.
     */
    private void createFragmentList() {

        _fragments.clear();

        if(_isRandom && _endVocableIndex == 0) {
            _endVocableIndex = 9;
        }

        // If the window runs past the list, it restarts at 0 to 9. With 4 vocables it then clamps
        // to 0 to 3 on the next check.
        if(_isRandom && _endVocableIndex >= _vocableList.size()) {
            _startVocableIndex = 0;
            _endVocableIndex = 9;
        }

        if (_endVocableIndex >= _vocableList.size()) {
            _endVocableIndex = _vocableList.size() - 1;
        }

        if(!_isRandom || _trainingMode == 0) {
            _startVocableIndex = 0;
            _endVocableIndex = _vocableList.size() - 1;
        }

        if (!_isRandom) {
            addFragmentsToStack(_startVocableIndex, _vocableList.size() - 1);
        } else {
            addFragmentsToStack(_startVocableIndex, _endVocableIndex);

            // fill the session up to ten cards, repeating vocables if needed (not in view mode)
            while(_fragments.size() < 10 && _trainingMode != 0) {
                // Tops up a random session to ten cards. With at least ten vocables it adds
                // exactly the missing count from index 0; for example, 7 cards get indices 0 to 2.
                // With fewer vocables it repeats the whole list. Four vocables give 0-3, 0-3, then
                // 0-1, where the ten-card break in `addFragmentsToStack` stops the loop.
                if(_fragments.size() < 10 && _isRandom && _trainingMode != 0 && _vocableList.size() >= 10) {
                    int missingVocables = 10 - _fragments.size();
                    _startVocableIndex = 0;
                    _endVocableIndex = 10;
                    addFragmentsToStack(_startVocableIndex, missingVocables - 1);
                } else if(_fragments.size() < 10 && _isRandom && _trainingMode != 0 && _vocableList.size() < 10) {
                    _startVocableIndex = 0;
                    _endVocableIndex = _vocableList.size() - 1;
                    addFragmentsToStack(_startVocableIndex, _endVocableIndex);
                }
            }
        }
        _pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one fragment per index from start to end inclusive; each bundle key is read by the
     * fragment.
     */
    private void addFragmentsToStack(int startVocableIndex, int endVocableIndex) {
        for (int i = startVocableIndex; i <= endVocableIndex; i++) {

            // Caps a random training session at ten cards, even when the range asks for more.
            if (_isRandom && _fragments.size() == 10 && _trainingMode != 0)
                break;

            // Random sessions mix categories, so each vocable's category is looked up; otherwise
            // the lookup only fills a missing category and the result is reused.
            if (_isRandom || _categoryId == null)
                _categoryId = _backend.getCategoryIdForVocableId(_vocableList.get(i).getId());

            VocableFragment fragment = new VocableFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("bookId", _preferences.lastSelectedBook().get());
            bundle.putLong("vocableId", _vocableList.get(i).getId());
            bundle.putInt("trainingMode", _trainingMode);
            if (_categoryId != null)
                bundle.putInt("categoryId", _categoryId);
            bundle.putInt("rightSolutionCount", _rightSolutionCount);
            // The total the card shows is the list size for non-random or view sessions, and ten
            // otherwise. `currentCount` is the card's zero-based place in the session.
            bundle.putInt("vocableCount", !_isRandom || _trainingMode.equals(0) ? _vocableList.size() : 10);
            bundle.putInt("currentCount", _fragments.size());
            bundle.putBoolean("random", _isRandom);
            fragment.setArguments(bundle);
            _fragments.add(fragment);
        }
    }


    /**
     * Replaces the pager with one fragment in the content container, using a fade. Callers pass
     * only the two tags `createFragmentForTag` knows.
     */
    private Fragment setSingleFragment(String tag, int vocableId) {

        _viewPager.setVisibility(View.GONE);
        _contentContainer.setVisibility(View.VISIBLE);

        if (_isRandom || _categoryId == null)
            _categoryId = _backend.getCategoryIdForVocableId(vocableId);

        Fragment fragment = createFragmentForTag(tag);
        Bundle bundle = new Bundle();
        bundle.putInt("bookId", _preferences.lastSelectedBook().get());
        bundle.putLong("vocableId", vocableId);
        bundle.putInt("trainingMode", _trainingMode);
        if (_categoryId != null)
            bundle.putInt("categoryId", _categoryId);
        bundle.putInt("rightSolutionCount", _rightSolutionCount);
        bundle.putInt("vocableCount", (!_isRandom || _trainingMode.equals(0) ? _vocableList : _fragments).size());
        bundle.putBoolean("random", _isRandom);

        if (fragment != null) {
            fragment.setArguments(bundle);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(R.id.contentContainer, fragment, null);
        ft.commit();

        return fragment;
    }

    private Fragment createFragmentForTag(String tag) {
        switch (tag) {
            case "fragmentVocable":
                return new VocableFragment_();
            case "fragmentEvaluation":
                return new EvaluationFragment_();
        }

        return null;
    }

    /**
     * A fragment that judged the answer right scores the card directly, which also moves on.
     */
    @Subscribe
    public void onRightSolutionClicked(RightSolutionClickedEvent event) {
        _solution = true;
        vocableSetRightSolution();
    }

    /**
     * In write mode the click applies the result saved by `onCardCanChangeEvent`; other modes just
     * advance.
     */
    @Click(R.id.btnNextCard)
    public void onNextCardClicked() {
        KeyboardUtils.hideSoftKeyboard(this);
        if (_trainingMode == 2) {
            if (_solution) {
                vocableSetRightSolution();
            } else {
                vocableSetWrongSolution();
            }
        } else
            goToNextCard();
    }

    @Click(R.id.btnGoBack)
    public void onBackClicked() {
        finish();
    }


    @Override
    public void onBackPressed() {
        if (_trainingMode == -1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With more cards left, fast mode goes back to the show-solution button. At the last card,
     * training modes show the evaluation fragment and return. View mode posts
     * `SessionFinishedEvent`, which this registered activity receives on the same thread before
     * `finish()`. The code after that still advances the pager.
     */
    private void goToNextCard() {
        if(_vocableList.size() == 0) {
            return;
        }

        _solutionIsLocked = false;

        if (_curentVocablePosition < _fragments.size() - 1) {
            if (_trainingMode == 1) {
                setUpSolotion();
            }
        } else if (_trainingMode != 0) {
            setSingleFragment("fragmentEvaluation", 0);
            setupEvaluation();
            return;
        } else {
            EventBus.getDefault().postSticky(new SessionFinishedEvent());
            finish();
        }

        // Raises the swipe limit to the next page when it goes past the furthest page reached. For
        // example, at page 3 with a limit of 3, the limit becomes 4.
        if (_viewPager.getCurrentItem() + 1 > _lastVissibleItemPosition) {
            _lastVissibleItemPosition = _viewPager.getCurrentItem() + 1;
            _viewPager.setAllowedSwipePosition(_lastVissibleItemPosition);
        }

        _viewPager.setCurrentItem(_viewPager.getCurrentItem() + 1);
    }

    @Click(R.id.btnShowSolution)
    public void onShowSolutionClicked() {
        EventBus.getDefault().post(new ShowGermanSolutionEvent());
        setUpSelfAssessment();
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Click(R.id.btnEvaluate)
    public void onEvaluateClicked() {
        KeyboardUtils.hideSoftKeyboard(this);
        EventBus.getDefault().post(new EvaluateUserSolutionEvent());
    }


    @Click({R.id.btnSolutionRight, R.id.btnSolutionWrong})
    public void onSolutionAssessmentClicked(View view) {

        if (view.getId() == R.id.btnSolutionRight)
            vocableSetRightSolution();
        if (view.getId() == R.id.btnSolutionWrong)
            vocableSetWrongSolution();
    }


    /**
     * Counts the right answer before the lookup. It then finds the list item whose id matches the
     * current fragment's `vocableId` argument, stored as a long. It updates and saves the
     * knowledge value, advances, and only then records statistics.
     */
    private void vocableSetRightSolution() {

        if(_vocableList.size() == 0) {
            return;
        }

        _rightSolutionCount++;

        VocableItem vocableItem = null;
        //get vocable currently selected in view pager
        Fragment fragment = _fragments.get(_curentVocablePosition);
        for (VocableItem item : _vocableList) {
            if (Long.valueOf(item.getId()).equals(fragment.getArguments().get("vocableId"))) {
                vocableItem = item;
                break;
            }
        }

        if (vocableItem == null)
            return;

        float newKnowledgeValue = VocableUtils.getNewRightSolutionValue(vocableItem.getKnowledgeValue());
        vocableItem.setKnowledgeValue(newKnowledgeValue);
        setVocableKnowledge(vocableItem);
        updateVocableStatistic(vocableItem, true);
    }

    /**
     * Mirror of `vocableSetRightSolution` with the wrong-answer value, without touching the
     * right-answer count.
     */
    private void vocableSetWrongSolution() {

        if(_vocableList.size() == 0) {
            return;
        }

        VocableItem vocableItem = null;
        //get vocable currently selected in view pager
        Fragment fragment = _fragments.get(_curentVocablePosition);
        for (VocableItem item : _vocableList) {
            if (Long.valueOf(item.getId()).equals(fragment.getArguments().get("vocableId"))) {
                vocableItem = item;
                break;
            }
        }

        if (vocableItem == null)
            return;

        float newKnowledgeValue = VocableUtils.getNewWrongSolutionValue(vocableItem.getKnowledgeValue());
        vocableItem.setKnowledgeValue(newKnowledgeValue);
        setVocableKnowledge(vocableItem);
        updateVocableStatistic(vocableItem, false);
    }

    /**
     * Backend errors are swallowed so that a failed save never blocks moving to the next card.
     */
    private void setVocableKnowledge(VocableItem vocableItem) {
        try {
            _backend.setNewVocableKnowledgement(vocableItem);
        } catch (Exception e) {
        }
        goToNextCard();
    }

    private void updateVocableStatistic(VocableItem vocableItem, boolean isRightSolution) {
        try {
            _backend.updateVocableStatistic(vocableItem, isRightSolution);
        } catch (Exception e) {
        }
    }

    /**
     * If cleanup throws, it still returns to the book menu and closes.
     */
    @Subscribe
    public void onSessionFinishedEvent(SessionFinishedEvent event) {
        try {
            setUntrainedCards();
        } catch (Exception e) {
            navigateToBookMenuDefaultList();
            finish();
        }
    }

    /**
     * A random session whose window ends inside the list has cards that were never shown. For
     * example, with 25 vocables and an end of 9, indices 10 to 24 are reset in the background
     * while a progress bar shows.
     */
    private void setUntrainedCards() {

        if (_endVocableIndex < _vocableList.size() && _isRandom) {
            if (_progressBar != null)
                _progressBar.setVisibility(View.VISIBLE);
            updateCardsInBackground();
        } else {
            navigateToBookMenuDefaultList();
            finish();
        }
    }

    /**
     * Random sessions close without switching the book menu. The event is sticky, so a subscriber
     * registered later still receives the fragment.
     */
    private void navigateToBookMenuDefaultList() {

        if(_isRandom) return;

        Fragment fragment = new BookMenuDefaultListFragment_();

        Bundle bundle = new Bundle();
        int bookId = _backend.getBookIdForVocableId(_currentVocableId).intValue();
        bundle.putInt("bookId", bookId);
        fragment.setArguments(bundle);

        SwitchBookMenuFragmentEvent event = new SwitchBookMenuFragmentEvent();
        event.setFragment(fragment);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Each vocable after the window is passed with the list size to
     * `VocableUtils.getUntrainedVocableItem` and then saved. Any failure only hides the progress
     * bar and keeps the activity open.
     */
    @Background
    public void updateCardsInBackground() {
        try {

            int vocableIndex = _endVocableIndex + 1;
            int vocableCount = _vocableList.size();

            for (int i = vocableIndex; i < vocableCount; i++) {
                VocableItem item = _vocableList.get(i);
                VocableUtils.getUntrainedVocableItem(item, vocableCount);
                _backend.setNewVocableKnowledgement(item);
            }

            updateCardsInBackgroundSucceeded();

        } catch (Exception e) {
            updateCardsInBackgroundFailed();
        }
    }

    @UiThread
    public void updateCardsInBackgroundSucceeded() {
        if (_progressBar != null)
            _progressBar.setVisibility(View.GONE);

        navigateToBookMenuDefaultList();
        finish();
    }

    @UiThread
    public void updateCardsInBackgroundFailed() {
        if (_progressBar != null)
            _progressBar.setVisibility(View.GONE);
    }

    /**
     * Resets the window to ten cards and removes the sticky request so it is not delivered again.
     * It then hands the window and mode to whoever starts the next session, and closes.
     */
    @Subscribe
    public void onNextSessionEvent(NewSessionEvent event) {
        _startVocableIndex = 0;
        _endVocableIndex = 9;
        EventBus.getDefault().removeStickyEvent(NewSessionEvent.class);
        EventBus.getDefault().postSticky(new NewSessionCanStartEvent(_startVocableIndex, _endVocableIndex, _trainingMode));
        finish();
    }

    /**
     * Registration is checked first because EventBus rejects a second registration of the same
     * subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
