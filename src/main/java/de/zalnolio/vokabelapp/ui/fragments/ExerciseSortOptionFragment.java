/*
 * Shows one sort exercise. After the views are bound, it puts the exercise's category name in the
 * toolbar and registers itself as the sort container's evaluate and show-solution listener. It
 * then loads the exercise: the backend returns the exercise and its sort item, the initial items
 * are copied into _sortItemList, and that list, the solution items and the pattern go to the
 * container. Evaluate and solution requests come back from the container through the listener
 * methods, which post matching events on the default EventBus.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.view.View;
import android.widget.TextView;

import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.SortItem;
import de.zalnolio.vokabelapp.model.SortOptionListItem;
import de.zalnolio.vokabelapp.model.SortOptionsItem;
import de.zalnolio.vokabelapp.ui.controls.ExerciseSortItemContainer;
import de.zalnolio.vokabelapp.ui.events.ExerciseEvaluateEvent;
import de.zalnolio.vokabelapp.ui.events.ExerciseShowSolutionEvent;
import de.zalnolio.vokabelapp.ui.listeners.EvaluateSolutionListener;
import de.zalnolio.vokabelapp.ui.listeners.ShowSolutionListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExerciseSortOptionFragment extends ExerciseBaseFragment implements EvaluateSolutionListener, ShowSolutionListener {

    protected ExerciseSortItemContainer _exerciseSortItemContainer;

    protected TextView _txtLabelContent;

    protected TextView _txtItemLabelContent;

    public Integer _exerciseId;
    public Integer _exerciseType;

    protected IBackend _backend;

    protected String _categoryName;

    /**
     * Drag items built from the sort item's initial items; cleared and refilled on each load and
     * handed to the container.
     */
    protected ArrayList<SortOptionListItem> _sortItemList;

    public void afterViews() {
        setupToolbar();
        _categoryName = this._backend.getCategoryNameForExerciseId(_exerciseId);
        setTitle(_categoryName);
        _exerciseSortItemContainer.setEvaluateSolutionListener(this);
        _exerciseSortItemContainer.setShowSolutionListener(this);
        // Every new view loads the exercise, since its container gets the drag and solution items
        // only from the load. A fresh list is created when none holds items yet.
        if (_sortItemList == null || _sortItemList.size() == 0) {
            _sortItemList = new ArrayList<>();
        }
        getListInBackground();
    }

    /**
     * An exception from the backend lookup goes to getListInBackgroundFailed, whose body is empty
     * here, so the views keep whatever they showed before.
     */
    public void getListInBackground() {
        try {
            ExerciseItem exercice = this._backend.getExerciseById(_exerciseId);
            getListInBackgroundSucceeded(exercice);
        } catch (Exception ex) {
            getListInBackgroundFailed();
        }
    }

    public void getListInBackgroundSucceeded(ExerciseItem exercice) {
        // A null exercise leaves the labels, the list and the container untouched.
        if (exercice == null) {return;}

        if (_txtLabelContent != null && exercice.getLabel() != null) {
            _txtLabelContent.setText(exercice.getLabel());
        }

        if (_txtItemLabelContent != null) {
            // An absent or empty item label hides the text view instead of leaving blank space;
            // nothing in this class makes it visible again.
            if ( _txtItemLabelContent != null && exercice.getItemLabel() != null && !exercice.getItemLabel().isEmpty()) {
                _txtItemLabelContent.setText(exercice.getItemLabel());
            }else {
                _txtItemLabelContent.setVisibility(View.GONE);
            }
        }

        // Clearing first makes a repeated load replace the items instead of appending a second
        // copy of each.
        _sortItemList.clear();
        SortOptionsItem sortItem = _backend.getSortItemForExercise(exercice.getId());

        if (sortItem != null ) {
            for (SortItem item : sortItem.getInitialItems()) {
                SortOptionListItem sortedItem = new SortOptionListItem(item.getId(), item.getText(), item.getOrderNumber());
                _sortItemList.add(sortedItem);
            }
        }

        // The list is always rebuilt, but the container only receives it when the fragment is
        // attached, the container exists and solution items are present.
        if (sortItem != null && getActivity() != null && _exerciseSortItemContainer != null && sortItem.getSolutionItems() != null) {
            _exerciseSortItemContainer.setDragItems(getActivity(), _sortItemList);
            _exerciseSortItemContainer.setSolutionItems(sortItem.getSolutionItems());
            _exerciseSortItemContainer.setEndOfSentence(exercice.getPattern());
        }
    }

    public void getListInBackgroundFailed() {

    }

    @Override
    public void onEvaluateClicked() {
        _exerciseSortItemContainer.evaluateSolution();
    }

    @Override
    public void onEvaluate(boolean wasEvaluatedCorrectly) {
       // Only a correct answer reveals the solution automatically; the event carrying the result
       // is posted either way.
       if (wasEvaluatedCorrectly) {
           _exerciseSortItemContainer.showSolution();
       }
       EventBus.getDefault().post(new ExerciseEvaluateEvent(wasEvaluatedCorrectly));
    }

    @Override
    public void onShowSolutionClicked() {
       _exerciseSortItemContainer.showSolution();
    }

    @Override
    public void onShowSolution() {
        // Relays the container's show-solution callback to other subscribers on the default bus.
        EventBus.getDefault().post(new ExerciseShowSolutionEvent());
    }
}
