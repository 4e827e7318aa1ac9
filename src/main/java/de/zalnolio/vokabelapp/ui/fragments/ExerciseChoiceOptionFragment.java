/*
 * Shows a choice exercise as a list of options, in multiple-choice mode for exercise type 0 and
 * single-choice mode for every other type, and checks or reveals the answer. afterViews sets the
 * title, starts the exercise load when no options are held, and binds _list to a
 * ChoiceOptionListAdapter. The load callback fills _list, records the correct text in
 * _rightSolution and sets the label strings that setUpLabelsAndListView writes into the views.
 * Clicks change selection flags on the list items and, for type 3, the user's answer shown in the
 * pattern text. The evaluate and solution flags are passed to the adapter when it is built, and a
 * layout listener turns them into EventBus events.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.dataaccess.comperator.ExerciseMultipleChoiceComparator;
import de.zalnolio.vokabelapp.model.ChoiceItem;
import de.zalnolio.vokabelapp.model.ChoiceOptionListItem;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.IDefaultListItem;
import de.zalnolio.vokabelapp.ui.adapter.ChoiceOptionListAdapter;
import de.zalnolio.vokabelapp.ui.controls.SolutionEditTextView;
import de.zalnolio.vokabelapp.ui.events.ExerciseEvaluateEvent;
import de.zalnolio.vokabelapp.ui.events.ExerciseShowSolutionEvent;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class ExerciseChoiceOptionFragment extends ExerciseBaseFragment {

    public Integer _exerciseId;

    public Integer _exerciseType;

    protected IBackend _backend;

    protected ListView _solutionListView;

    protected TextView _txtLabelContent;

    protected LinearLayout _singleChoiceContainer;

    protected SolutionEditTextView _txtItemLabelMultipleChoice;

    protected SolutionEditTextView _txtItemLabelSingleChoice;

    protected TextView _txtLabelContentHeader;

    protected ChoiceOptionListAdapter _adapter;

    /**
     * Option rows shown by the adapter, each built unselected; the list is not cleared with the
     * view, so a re-created view reuses it without a new load.
     */
    protected ArrayList<IDefaultListItem> _list;

    /**
     * Result state: onEvaluateClicked sets _isEvaluate and clears _isSolution,
     * onShowSolutionClicked does the reverse; both are read when the adapter is built and on each
     * layout change.
     */
    protected boolean _isSolution;
    protected boolean _isEvaluate;

    /**
     * _rightSolution holds the text of the last correct option seen in the load; _userSolution
     * holds the text of the last option clicked in a type 3 exercise.
     */
    protected String _rightSolution;
    protected String _userSolution;

    protected String _labelContent;
    /**
     * Label, shown item text and type 3 header are kept apart from the views so they can be
     * written again into a new view.
     */
    protected String _itemLabelContent;
    protected String _itemLabelContentHeader;
    protected String _categoryName;



    public void afterViews() {

        setupToolbar();

        _categoryName = _backend.getCategoryNameForExerciseId(_exerciseId);
        setTitle(_categoryName);

        // Loads only when no options are held yet; a list kept across a view re-creation is shown
        // as it is.
        if(_list == null || _list.size() == 0) {
            _list = new ArrayList<IDefaultListItem>();
            getListInBackground();
        }

        // Both texts exist only after an earlier load or restored state, so the views can be
        // filled at once; otherwise the load callback calls setUpLabelsAndListView itself.
        if(_labelContent != null && _itemLabelContent != null) {
            setUpLabelsAndListView();
        }

        // In the subclass the load runs off the UI thread and its result is posted back to the UI
        // thread, so this adapter exists by the time getListInBackgroundSucceeded notifies it.
        _adapter = new ChoiceOptionListAdapter(getActivity(), _list, _isEvaluate, _isSolution);
        _solutionListView.setAdapter(_adapter);

        // Each layout pass repeats the current state as sticky events, so a subscriber that
        // registers later still receives the last one.
        _solutionListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                if (_isSolution)
                    EventBus.getDefault().postSticky(new ExerciseShowSolutionEvent());

                if (_isEvaluate) {
                    // A right answer also reveals the solution, which flips the flags so later
                    // layout passes post a show-solution event instead.
                    if(_adapter.isRightSolution())
                        onShowSolutionClicked();

                    EventBus.getDefault().postSticky(new ExerciseEvaluateEvent(_adapter.isRightSolution()));
                }
            }
        });

    }

    public void getListInBackground() {
        try {
            // Any exception from the backend goes to getListInBackgroundFailed, which does
            // nothing, so the list stays empty.
            ExerciseItem ei = _backend.getExerciseById(_exerciseId);
            getListInBackgroundSucceeded(ei);
        }
        catch (Exception e) {
            getListInBackgroundFailed();
        }
    }

    public void getListInBackgroundSucceeded(ExerciseItem exercice) {

        // A missing exercise leaves the list and the labels untouched.
        if(exercice == null)
            return;

        _list.clear();
        for(ChoiceItem ci : exercice.getChoiceItemList()) {
            // Every option starts unselected; if several are marked correct, _rightSolution ends
            // as the last one's text, e.g. correct options B then D give D's text.
            _list.add(new ChoiceOptionListItem(ci.getId(), ci.getText(), ci.getOrderNumber(), ci.isCorrectAnswer(), false));

            if(ci.isCorrectAnswer())
                _rightSolution = ci.getText();
        }

        ExerciseMultipleChoiceComparator comparator = new ExerciseMultipleChoiceComparator();
        // Sorted with the multiple-choice comparator before the adapter is told of the change.
        Collections.sort(_list, comparator);

        _adapter.notifyDataSetChanged();

        if(exercice.getLabel() != null) {
            _labelContent = exercice.getLabel();
        }

        // type 0: multiple choice, type 3: single choice filling a pattern
        if(exercice.getItemLabel() != null && _exerciseType.equals(0)){
            // Type 0 shows the item label itself; type 0 without an item label, or any type other
            // than 0 and 3, leaves _itemLabelContent as it was.
            _itemLabelContent = exercice.getItemLabel();
        } else if (exercice.getItemLabel() == null && _exerciseType.equals(3)) {
            // For type 3 the pattern is always the shown text; an item label, when present, moves
            // to the header instead.
            _itemLabelContent = exercice.getPattern();
        } else if (exercice.getItemLabel() != null && _exerciseType.equals(3)) {
            _itemLabelContentHeader = exercice.getItemLabel();
            _itemLabelContent = exercice.getPattern();
        }

        setUpLabelsAndListView();
    }

    public void getListInBackgroundFailed() {

    }

    private void setUpLabelsAndListView() {

        // Each view is checked for null because the subclass clears these references when the view
        // is destroyed, and this also runs from a posted callback.
        if(_txtLabelContent != null && _labelContent != null)
            _txtLabelContent.setText(_labelContent);

        // Only type 0 counts as multiple choice; every other type takes the single-choice branch.
        if(_exerciseType.equals(0)) {
            if(_solutionListView != null)
                _solutionListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            if(_singleChoiceContainer != null)
                _singleChoiceContainer.setVisibility(View.GONE);

            if(_txtItemLabelMultipleChoice != null && _itemLabelContent != null && getActivity() != null) {
                _txtItemLabelMultipleChoice.setVisibility(View.VISIBLE);
                // The last argument is false here, the same flag onShowSolutionClicked sets to
                // true when revealing.
                _txtItemLabelMultipleChoice.setExerciseText(getActivity(), _itemLabelContent, _rightSolution, _userSolution, false);
            }

        } else {
            if(_solutionListView != null)
                _solutionListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            if(_txtItemLabelMultipleChoice != null)
                _txtItemLabelMultipleChoice.setVisibility(View.GONE);

            if(_txtItemLabelSingleChoice != null && _itemLabelContent != null && getActivity() != null) {
                _singleChoiceContainer.setVisibility(View.VISIBLE);
                _txtItemLabelSingleChoice.setExerciseText(getActivity(), _itemLabelContent, _rightSolution, _userSolution, false);

                // The header is shown only when a type 3 exercise had an item label; otherwise it
                // keeps its layout visibility.
                if(_itemLabelContentHeader != null){
                    _txtLabelContentHeader.setVisibility(View.VISIBLE);
                    _txtLabelContentHeader.setText(_itemLabelContentHeader);
                }
            }
        }
    }

    public void onListItemClicked(IDefaultListItem itemClicked) {
        if(itemClicked instanceof ChoiceOptionListItem) {


            ChoiceOptionListItem coli = (ChoiceOptionListItem) itemClicked;

            // For type 3 all options are cleared before the clicked one is toggled, so it ends as
            // the only selected one: with A selected, clicking B leaves only B, and clicking A
            // again keeps A selected.
            if (_exerciseType.equals(3) && getActivity() != null) {
                _userSolution = coli.getItemText();

                if(_txtItemLabelSingleChoice != null)
                    _txtItemLabelSingleChoice.setExerciseText(getActivity(), _itemLabelContent, _rightSolution, _userSolution, false);

                for(IDefaultListItem item : _list) {
                    if(item instanceof  ChoiceOptionListItem)
                        ((ChoiceOptionListItem)item).setSelected(false);
                }
            }

            // In multiple choice only the clicked option flips, so clicking a selected option
            // deselects it.
            coli.setSelected(!coli.isSelected());
        }
    }

    @Override
    public void onEvaluateClicked() {
        // Evaluating needs at least one selected option; with none, flags and adapter stay
        // unchanged.
        boolean isSelected = false;
        for(IDefaultListItem item : _list) {
            if(item instanceof ChoiceOptionListItem && ((ChoiceOptionListItem)item).isSelected()) {
                isSelected = true;
                break;
            }
        }

        if(!isSelected)
            return;

        _isEvaluate = true;
        _isSolution = false;
        _adapter.checkSolution();
    }

    @Override
    public void onShowSolutionClicked() {
        _isSolution = true;
        _isEvaluate = false;

        // For type 3 the pattern is redrawn with the right answer in place of the user's, with the
        // last argument true.
        if(_exerciseType.equals(3) && getActivity() != null) {
            if (_txtItemLabelSingleChoice != null) {
                _txtItemLabelSingleChoice.setExerciseText(getActivity(), _itemLabelContent, _rightSolution, _rightSolution, true);
            }
        }

        _adapter.showSolution();
    }

}
