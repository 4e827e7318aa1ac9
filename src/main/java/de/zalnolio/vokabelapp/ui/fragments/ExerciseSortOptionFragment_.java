/*
 * Gives the sort exercise fragment its arguments, backend, views and threading. onCreate reads
 * exerciseId and exerciseType from the arguments, gets the backend and restores saved state.
 * onCreateView inflates the sort layout when the parent returns no view. onViewCreated leads to
 * onViewChanged, which looks up the three views and calls afterViews. The load runs on a
 * BackgroundExecutor worker, while its success and failure handlers are posted to the UI thread,
 * so the view updates in those handlers run on the main thread.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ExerciseItem;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExerciseSortOptionFragment_
    extends ExerciseSortOptionFragment
    implements HasViews, OnViewChangedListener
{


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's own notifier is installed while init_ runs, so
        // registerOnViewChangedListener attaches the fragment to it. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before the view exists or after it is destroyed, every lookup returns null, and
        // onViewChanged would then store null views.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_exercise_sort, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references keeps the destroyed view hierarchy from staying reachable
        // through the fragment; the next onViewChanged looks them up again.
        contentView_ = null;
        _exerciseSortItemContainer = null;
        _txtLabelContent = null;
        _txtItemLabelContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        // Runs after argument injection, so values from a saved bundle win. A bundle that lacks
        // one of the keys sets that field to null.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        _exerciseSortItemContainer = hasViews.internalFindViewById(R.id.content_sort);
        _txtLabelContent = hasViews.internalFindViewById(R.id.exercise_label_sort);
        _txtItemLabelContent = hasViews.internalFindViewById(R.id.exercise_items_label_sort);
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Argument keys carry no underscore, unlike the saved-state keys written in
            // onSaveInstanceState.
            if (args_.containsKey("exerciseId")) {
                _exerciseId = ((Integer) args_.getSerializable("exerciseId"));
            }
            if (args_.containsKey("exerciseType")) {
                _exerciseType = ((Integer) args_.getSerializable("exerciseType"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        outState.putSerializable("_exerciseId", _exerciseId);
        outState.putSerializable("_exerciseType", _exerciseType);
        outState.putString("_categoryName", _categoryName);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        this._exerciseId = ((Integer) savedInstanceState.getSerializable("_exerciseId"));
        this._exerciseType = ((Integer) savedInstanceState.getSerializable("_exerciseType"));
        this._categoryName = savedInstanceState.getString("_categoryName");
    }

    @Override
    public void getListInBackgroundSucceeded(final ExerciseItem exercice) {
        // getListInBackground calls this from the worker thread, so the label and container
        // updates are posted to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExerciseSortOptionFragment_.super.getListInBackgroundSucceeded(exercice);
            }


        }, 0L);
    }

    @Override
    public void getListInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExerciseSortOptionFragment_.super.getListInBackgroundFailed();
            }


        }, 0L);
    }

    @Override
    public void getListInBackground() {
        // Keeps the backend lookup off the main thread. A Throwable the parent's Exception catch
        // does not cover, such as an Error, goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ExerciseSortOptionFragment_.super.getListInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

}
