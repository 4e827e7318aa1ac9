/*
 * Lifecycle wiring for the pair fragment through the AndroidAnnotations API: onCreate reads
 * arguments and saved state, onCreateView inflates fragment_exercise_pair unless the superclass
 * supplies a view, and onViewChanged looks up the container and label views before calling
 * afterViews. The load runs as a BackgroundExecutor task and its callbacks are posted to the UI
 * thread, where the superclass fills the views. Exercise id, type, category name and the pair list
 * are saved and restored with instance state.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.PairOptionListItem;
import de.zalnolio.vokabelapp.ui.controls.ExercisePairItemContainer;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExercisePairOptionFragment_
    extends ExercisePairOptionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Made the current notifier during onCreate so this fragment is registered with it; fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping and then restoring the notifier keeps the registration in init_ bound to this
        // fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before a view exists or after it is destroyed.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the pair layout only when the superclass gives no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_exercise_pair, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped with the view. _pairItemList is kept and refilled by the
        // load of a re-created view.
        contentView_ = null;
        _exercisePairItemContainer = null;
        _txtLabelContent = null;
        _txtItemLabelContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Created and not kept.
        new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Saved state is restored after the arguments, so saved id and type win.
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No click listener is attached here; interaction goes through the container.
        _exercisePairItemContainer = ((ExercisePairItemContainer) hasViews.internalFindViewById(R.id.exercisePairItemContainer));
        _txtLabelContent = ((TextView) hasViews.internalFindViewById(R.id.txtLabelContent));
        _txtItemLabelContent = ((TextView) hasViews.internalFindViewById(R.id.txtItemLabelContent));
        // afterViews uses the container, so it runs after the lookups.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Argument keys lack the leading underscore used by the saved-state keys.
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
        outState.putSerializable("_exerciseId", _exerciseId);
        outState.putSerializable("_exerciseType", _exerciseType);
        // Every PairOptionListItem must be serializable for this to succeed.
        outState.putSerializable("_pairItemList", _pairItemList);
        outState.putString("_categoryName", _categoryName);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        _exerciseId = ((Integer) savedInstanceState.getSerializable("_exerciseId"));
        _exerciseType = ((Integer) savedInstanceState.getSerializable("_exerciseType"));
        // The cast is unchecked. A missing key gives null, and afterViews then makes a new list.
        _pairItemList = ((ArrayList<PairOptionListItem> ) savedInstanceState.getSerializable("_pairItemList"));
        _categoryName = savedInstanceState.getString("_categoryName");
    }

    @Override
    public void getListInBackgroundSucceeded(final ExerciseItem exercice) {
        // Posted with no delay to the UI thread, since the superclass callback writes to views and
        // the container.
        UiThreadExecutor.runTask("", new Runnable() {

                                    @Override
                                    public void run() {
                                        ExercisePairOptionFragment_.super.getListInBackgroundSucceeded(exercice);
                                    }
                                }
                , 0L);
    }

    @Override
    public void getListInBackgroundFailed() {
        // Same handoff for the failure path, which is empty in the superclass.
        UiThreadExecutor.runTask("", new Runnable() {

                                    @Override
                                    public void run() {
                                        ExercisePairOptionFragment_.super.getListInBackgroundFailed();
                                    }
                                }
                , 0L);
    }

    @Override
    public void getListInBackground() {
        // Keeps the backend query off the UI thread; afterViews calls this for every new view.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

                                    @Override
                                    public void execute() {
                                        try {
                                            ExercisePairOptionFragment_.super.getListInBackground();
                                        } catch (Throwable e) {
                                            // Throwables the superclass does not catch, such as an
                                            // Error, go to the default uncaught-exception handler.
                                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                        }
                                    }
                                }
        );

    }

}
