/*
 * Concrete ExerciseActivity that builds its dependencies and views and decides which thread each
 * method runs on. onCreate creates the preferences and backend, reads the intent extras and then
 * the saved state, sets the layout, binds the buttons and progress bar, wires their clicks and
 * calls afterViews. The loader and card update run the base bodies on BackgroundExecutor, while
 * their result callbacks and the four button-state setters post the base bodies to the UI thread.
 * Nine scalar fields survive recreation in the saved bundle; the exercise list does not, so
 * afterViews loads it again.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ExerciseItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExerciseActivity_ extends ExerciseActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ registers the listener; the layout
        // is set last, which fires onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_exercise);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so the caller's type parameter decides the view type.
        return (T) findViewById(id);
    }

    /**
     * Extras are read before the saved state, so a restored bundle overrides categoryId, random
     * and the window bounds from the intent.
     */
    private void init_(Bundle savedInstanceState) {
        _preferences = new AppPreferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _backend = Backend_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies listeners, so views are looked up again and
        // afterViews runs whenever the content is replaced.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A button missing from the layout is null, and its click listener is then skipped.
        _btnNextCard = (ImageButton) hasViews.internalFindViewById(R.id.btnNextCard);
        _btnEvaluate = (ImageButton) hasViews.internalFindViewById(R.id.btnEvaluate);
        _btnShowSolution = (ImageButton) hasViews.internalFindViewById(R.id.btnShowSolution);
        _progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        {
            View view = _btnEvaluate;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExerciseActivity_.this.onEvaluateClicked();
                    }
                });
            }
        }
        {
            View view = _btnShowSolution;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExerciseActivity_.this.onShowSolutionClicked();
                    }
                });
            }
        }
        {
            View view = _btnNextCard;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExerciseActivity_.this.onNextExerciseClicked();
                    }
                });
            }
        }
        // Runs last so the buttons and progress bar are assigned before the list starts loading.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Keys are read only when present, so missing extras leave the field defaults, such as the
        // window 0 to 9.
        if (extras_ != null) {
            if (extras_.containsKey("categoryId")) {
                _categoryId = ((Integer) extras_.getSerializable("categoryId"));
            }
            if (extras_.containsKey("random")) {
                _isRandom = extras_.getBoolean("random");
            }
            if (extras_.containsKey("startIndex")) {
                _startExerciseIndex = extras_.getInt("startIndex");
            }
            if (extras_.containsKey("endIndex")) {
                _endExerciseIndex = extras_.getInt("endIndex");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extras into the fields without reloading the list.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the window, position, counters and the current card's locked result.
        super.onSaveInstanceState(outState);
        outState.putSerializable("_categoryId", _categoryId);
        outState.putBoolean("_isRandom", _isRandom);
        outState.putInt("_currentPosition", _currentPosition);
        outState.putInt("_exerciseCount", _exerciseCount);
        outState.putInt("_rightSolutionCount", _rightSolutionCount);
        outState.putBoolean("_solutionIsLocked", _solutionIsLocked);
        outState.putBoolean("_solution", _solution);
        outState.putInt("_startExerciseIndex", _startExerciseIndex);
        outState.putInt("_endExerciseIndex", _endExerciseIndex);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no bundle and keeps the values from the extras and the defaults.
        if (savedInstanceState == null) {
            return;
        }
        _categoryId = ((Integer) savedInstanceState.getSerializable("_categoryId"));
        _isRandom = savedInstanceState.getBoolean("_isRandom");
        _currentPosition = savedInstanceState.getInt("_currentPosition");
        _exerciseCount = savedInstanceState.getInt("_exerciseCount");
        _rightSolutionCount = savedInstanceState.getInt("_rightSolutionCount");
        _solutionIsLocked = savedInstanceState.getBoolean("_solutionIsLocked");
        _solution = savedInstanceState.getBoolean("_solution");
        _startExerciseIndex = savedInstanceState.getInt("_startExerciseIndex");
        _endExerciseIndex = savedInstanceState.getInt("_endExerciseIndex");
    }

    @Override
    public void getListInBackgroundSucceeded(final List<ExerciseItem> exerciceList) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.getListInBackgroundSucceeded(exerciceList);
            }
        }, 0L);
    }

    @Override
    public void getListInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.getListInBackgroundFailed();
            }
        }, 0L);
    }

    @Override
    public void updateCardsInBackgroundSucceeded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.updateCardsInBackgroundSucceeded();
            }
        }, 0L);
    }

    @Override
    public void updateCardsInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.updateCardsInBackgroundFailed();
            }
        }, 0L);
    }

    @Override
    public void setExerciseState() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.setExerciseState();
            }
        }, 0L);
    }

    @Override
    public void setEvaluateState() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.setEvaluateState();
            }
        }, 0L);
    }

    @Override
    public void setSolutionState() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.setSolutionState();
            }
        }, 0L);
    }

    @Override
    public void setSessionFinished() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExerciseActivity_.super.setSessionFinished();
            }
        }, 0L);
    }

    @Override
    public void getListInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExerciseActivity_.super.getListInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateCardsInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExerciseActivity_.super.updateCardsInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
