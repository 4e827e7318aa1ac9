/*
 * Subclass of VocableActivity that supplies the wiring its base class relies on: it fills fields
 * from preferences, the backend, the launching intent's extras and a saved instance state, binds
 * views and click handlers once the layout is set, and then calls afterViews. During onCreate it
 * swaps in its own OnViewChangedNotifier, so the listener registration in init_ goes to this
 * activity. It also saves and restores the session's counters and flags across recreation. The two
 * background methods run the base work on BackgroundExecutor, and the four result callbacks are
 * moved onto the UI thread before the base handlers run.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.ui.controls.OneDirectionViewPager;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VocableActivity_
    extends de.zalnolio.vokabelapp.ui.activities.VocableActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in before init_, so registerOnViewChangedListener(this)
        // lands on this activity's own notifier. It is put back after super.onCreate, so other
        // components that register later use the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so preferences, backend, extras and restored state are
        // already assigned when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which fires onViewChanged and so
        // binds the views and calls afterViews.
        setContentView(R.layout.activity_vocable);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        _preferences = new AppPreferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _backend = Backend_.getInstance_(this);
        // Extras are read before saved state, so on recreation the saved values win for the fields
        // both set. For example, an intent vocableId of 5 and a saved _vocableId of 7 leave
        // _vocableId at 7.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the content is set, so view fields and
        // listeners are re-bound whenever the content view is replaced.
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

    /**
     * Each lookup yields null when the current layout lacks that id. Listeners are attached only
     * to views that were found, and afterViews is called last, once every field is bound.
     */
    public void onViewChanged(HasViews hasViews) {
        _btnNextCard = ((ImageButton) hasViews.internalFindViewById(R.id.btnNextCard));
        _btnGoBack = ((ImageButton) hasViews.internalFindViewById(R.id.btnGoBack));
        _btnShowSolution = ((ImageButton) hasViews.internalFindViewById(R.id.btnShowSolution));
        _btnEvaluate = ((ImageButton) hasViews.internalFindViewById(R.id.btnEvaluate));
        _btnWrite = ((ImageButton) hasViews.internalFindViewById(R.id.btnWrite));
        _containerSelfAssessment = ((LinearLayout) hasViews.internalFindViewById(R.id.containerSelfAssessment));
        _progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        _viewPager = ((OneDirectionViewPager) hasViews.internalFindViewById(R.id.viewPager));
        _contentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.contentContainer));
        View vbtnSolutionRight = hasViews.internalFindViewById(R.id.btnSolutionRight);
        View vbtnSolutionWrong = hasViews.internalFindViewById(R.id.btnSolutionWrong);
        if (_btnWrite!= null) {
            _btnWrite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VocableActivity_.this.onWriteButtonClicked();
                }

            }
            );
        }
        if (_btnNextCard!= null) {
            _btnNextCard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VocableActivity_.this.onNextCardClicked();
                }

            }
            );
        }
        if (_btnGoBack!= null) {
            _btnGoBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VocableActivity_.this.onBackClicked();
                }

            }
            );
        }
        if (_btnShowSolution!= null) {
            _btnShowSolution.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VocableActivity_.this.onShowSolutionClicked();
                }

            }
            );
        }
        if (_btnEvaluate!= null) {
            _btnEvaluate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VocableActivity_.this.onEvaluateClicked();
                }

            }
            );
        }
        if (vbtnSolutionRight!= null) {
            vbtnSolutionRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The right and wrong buttons share one handler and pass the clicked view,
                    // which is how the handler can tell the two assessments apart.
                    VocableActivity_.this.onSolutionAssessmentClicked(view);
                }

            }
            );
        }
        if (vbtnSolutionWrong!= null) {
            vbtnSolutionWrong.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VocableActivity_.this.onSolutionAssessmentClicked(view);
                }

            }
            );
        }
        afterViews();
    }

    private void injectExtras_() {
        // Absent keys leave a field at its current value. The Integer fields are read with
        // getSerializable, so they hold boxed values taken from the extras.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("vocableId")) {
                _vocableId = ((Integer) extras_.getSerializable("vocableId"));
            }
            if (extras_.containsKey("categoryId")) {
                _categoryId = ((Integer) extras_.getSerializable("categoryId"));
            }
            if (extras_.containsKey("trainingMode")) {
                _trainingMode = ((Integer) extras_.getSerializable("trainingMode"));
            }
            if (extras_.containsKey("random")) {
                _isRandom = extras_.getBoolean("random");
            }
            if (extras_.containsKey("startIndex")) {
                _startVocableIndex = extras_.getInt("startIndex");
            }
            if (extras_.containsKey("endIndex")) {
                _endVocableIndex = extras_.getInt("endIndex");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets a replacement intent overwrite the fields set from the
        // earlier one.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved-state keys are underscore-prefixed and differ from the intent extra names;
        // restoreSavedInstanceState_ must read exactly these spellings, including the misspelled
        // ones.
        outState.putSerializable("_currentVocableId", _currentVocableId);
        outState.putSerializable("_vocableId", _vocableId);
        outState.putSerializable("_categoryId", _categoryId);
        outState.putSerializable("_trainingMode", _trainingMode);
        outState.putBoolean("_isRandom", _isRandom);
        outState.putInt("_curentVocablePosition", _curentVocablePosition);
        outState.putInt("_lastVissibleItemPosition", _lastVissibleItemPosition);
        outState.putInt("_rightSolutionCount", _rightSolutionCount);
        outState.putBoolean("_solution", _solution);
        outState.putBoolean("_solutionIsLocked", _solutionIsLocked);
        outState.putInt("_startVocableIndex", _startVocableIndex);
        outState.putInt("_endVocableIndex", _endVocableIndex);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the values taken from the extras stay as they are.
        if (savedInstanceState == null) {
            return ;
        }
        _currentVocableId = ((Integer) savedInstanceState.getSerializable("_currentVocableId"));
        _vocableId = ((Integer) savedInstanceState.getSerializable("_vocableId"));
        _categoryId = ((Integer) savedInstanceState.getSerializable("_categoryId"));
        _trainingMode = ((Integer) savedInstanceState.getSerializable("_trainingMode"));
        _isRandom = savedInstanceState.getBoolean("_isRandom");
        // getInt and getBoolean return 0 and false for missing keys, and getSerializable returns
        // null, so an incomplete bundle resets those fields.
        _curentVocablePosition = savedInstanceState.getInt("_curentVocablePosition");
        _lastVissibleItemPosition = savedInstanceState.getInt("_lastVissibleItemPosition");
        _rightSolutionCount = savedInstanceState.getInt("_rightSolutionCount");
        _solution = savedInstanceState.getBoolean("_solution");
        _solutionIsLocked = savedInstanceState.getBoolean("_solutionIsLocked");
        _startVocableIndex = savedInstanceState.getInt("_startVocableIndex");
        _endVocableIndex = savedInstanceState.getInt("_endVocableIndex");
    }

    @Override
    public void getVocableListInBackgroundSucceeded(final List<Vocable> vocableList) {
        // The result may arrive from a background thread; runTask with delay 0 posts the base
        // handler to the main thread, where view updates are allowed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VocableActivity_.super.getVocableListInBackgroundSucceeded(vocableList);
            }

        }
        , 0);
    }

    @Override
    public void getVocableListInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VocableActivity_.super.getVocableListInBackgroundFailed();
            }

        }
        , 0);
    }

    @Override
    public void updateCardsInBackgroundSucceeded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VocableActivity_.super.updateCardsInBackgroundSucceeded();
            }

        }
        , 0);
    }

    @Override
    public void updateCardsInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VocableActivity_.super.updateCardsInBackgroundFailed();
            }

        }
        , 0);
    }

    @Override
    public void getVocableListInBackground() {
        // The base loading work runs off the main thread. Its results reach the UI through the
        // callback overrides above, which hop back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    VocableActivity_.super.getVocableListInBackground();
                } catch (Throwable e) {
                                // Any Throwable from the background work is passed to the default
                                // uncaught-exception handler instead of being dropped inside the
                                // executor.
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void updateCardsInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    VocableActivity_.super.updateCardsInBackground();
                } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
