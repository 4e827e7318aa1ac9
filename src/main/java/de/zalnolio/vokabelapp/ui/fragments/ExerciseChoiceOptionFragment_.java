/*
 * Subclass that connects the choice fragment to the Android lifecycle through the
 * AndroidAnnotations API: onCreate reads arguments and saved state, onCreateView inflates
 * fragment_exercise_choice unless the superclass returns a view, and onViewChanged looks up the
 * views and then calls afterViews. The backend load runs as a BackgroundExecutor task, and both of
 * its callbacks are posted back to the UI thread, so views and adapter are touched only there.
 * View references are cleared in onDestroyView while list and label state stay on the fragment;
 * label strings, flags and both answers are saved with instance state, the option list is not.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.IDefaultListItem;
import de.zalnolio.vokabelapp.ui.controls.SolutionEditTextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExerciseChoiceOptionFragment_
    extends ExerciseChoiceOptionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Notifier owned by this fragment; onCreate makes it the current one so init_ registers this
     * fragment with it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so later registrations go to
        // whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the cast is unchecked, so a
        // wrong view type surfaces as a ClassCastException in the caller.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view takes precedence; the choice layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_exercise_choice, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view references are dropped; _list, _adapter and the label strings remain, so
        // afterViews on a new view can reuse them without reloading.
        contentView_ = null;
        _solutionListView = null;
        _txtLabelContent = null;
        _singleChoiceContainer = null;
        _txtItemLabelMultipleChoice = null;
        _txtItemLabelSingleChoice = null;
        _txtLabelContentHeader = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences object is created and not kept.
        new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before saved state is restored, so saved values for exercise id and
        // type override the arguments.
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
        // A lookup gives null if the layout lacks that id, which is why the click listener and
        // setUpLabelsAndListView check for null.
        _solutionListView = ((ListView) hasViews.internalFindViewById(R.id.peopleList));
        _txtLabelContent = ((TextView) hasViews.internalFindViewById(R.id.txtLabelContent));
        _singleChoiceContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.singleChoiceContainer));
        _txtItemLabelMultipleChoice = ((SolutionEditTextView) hasViews.internalFindViewById(R.id.txtItemLabelMultipleChoice));
        _txtItemLabelSingleChoice = ((SolutionEditTextView) hasViews.internalFindViewById(R.id.txtItemLabelSingleChoice));
        _txtLabelContentHeader = ((TextView) hasViews.internalFindViewById(R.id.txtLabelContentHeader));
        if (_solutionListView != null) {
            _solutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked row is resolved through the adapter at that position and passed
                    // on as a list item.
                    ExerciseChoiceOptionFragment_.this.onListItemClicked(((IDefaultListItem) adapterView.getAdapter().getItem(i)));
                }

            });
        }
        // afterViews runs last, once every view field is set.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Argument keys have no underscore, while the saved-state keys below do, so the two
            // sets never clash.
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
        // The option list is not saved; after restoring, afterViews finds _list null and loads it
        // again, while the saved label strings let the views be filled at once.
        outState.putBoolean("_isSolution", _isSolution);
        outState.putBoolean("_isEvaluate", _isEvaluate);
        outState.putString("_rightSolution", _rightSolution);
        outState.putString("_userSolution", _userSolution);
        outState.putString("_labelContent", _labelContent);
        outState.putString("_itemLabelContent", _itemLabelContent);
        outState.putString("_itemLabelContentHeader", _itemLabelContentHeader);
        outState.putString("_categoryName", _categoryName);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        _exerciseId = ((Integer) savedInstanceState.getSerializable("_exerciseId"));
        _exerciseType = ((Integer) savedInstanceState.getSerializable("_exerciseType"));
        // Missing boolean keys read as false and missing strings as null.
        _isSolution = savedInstanceState.getBoolean("_isSolution");
        _isEvaluate = savedInstanceState.getBoolean("_isEvaluate");
        _rightSolution = savedInstanceState.getString("_rightSolution");
        _userSolution = savedInstanceState.getString("_userSolution");
        _labelContent = savedInstanceState.getString("_labelContent");
        _itemLabelContent = savedInstanceState.getString("_itemLabelContent");
        _itemLabelContentHeader = savedInstanceState.getString("_itemLabelContentHeader");
        _categoryName = savedInstanceState.getString("_categoryName");
    }

    @Override
    public void getListInBackgroundSucceeded(final ExerciseItem exercice) {
        // Posted to the UI thread with no delay, since the load calls this from a background
        // thread and the superclass method updates views and the adapter.
        UiThreadExecutor.runTask("", new Runnable() {

                                    @Override
                                    public void run() {
                                        ExerciseChoiceOptionFragment_.super.getListInBackgroundSucceeded(exercice);
                                    }
                                }
                , 0L);
    }

    @Override
    public void getListInBackgroundFailed() {
        // Same handoff to the UI thread for the failure callback.
        UiThreadExecutor.runTask("", new Runnable() {

                                    @Override
                                    public void run() {
                                        ExerciseChoiceOptionFragment_.super.getListInBackgroundFailed();
                                    }
                                }
                , 0L);
    }

    @Override
    public void getListInBackground() {
        // Runs the backend load off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

                                    @Override
                                    public void execute() {
                                        try {
                                            ExerciseChoiceOptionFragment_.super.getListInBackground();
                                        } catch (Throwable e) {
                                            // Throwables the superclass does not catch, such as an
                                            // Error, are handed to the default uncaught-exception
                                            // handler.
                                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                        }
                                    }
                                }
        );

    }

}
