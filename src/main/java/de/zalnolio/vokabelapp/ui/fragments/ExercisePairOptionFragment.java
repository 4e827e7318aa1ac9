/*
 * Shows a pair-matching exercise: pairs loaded from the backend become PairOptionListItem rows and
 * are handed to an ExercisePairItemContainer, to which checking and revealing are delegated.
 * afterViews registers this fragment as the container's evaluate and show-solution listener and
 * starts the load; the callback fills the label views and passes the rows with the label position
 * settings to setDragItems. The toolbar buttons call into the container, and results coming back
 * through onEvaluate and onShowSolution are posted as plain, non-sticky EventBus events.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.view.View;
import android.widget.TextView;

import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.PairItem;
import de.zalnolio.vokabelapp.model.PairOptionListItem;
import de.zalnolio.vokabelapp.ui.controls.ExercisePairItemContainer;
import de.zalnolio.vokabelapp.ui.events.ExerciseEvaluateEvent;
import de.zalnolio.vokabelapp.ui.events.ExerciseShowSolutionEvent;
import de.zalnolio.vokabelapp.ui.listeners.EvaluateSolutionListener;
import de.zalnolio.vokabelapp.ui.listeners.ShowSolutionListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExercisePairOptionFragment extends ExerciseBaseFragment implements EvaluateSolutionListener, ShowSolutionListener {

    public Integer _exerciseId;

    public Integer _exerciseType;

    protected IBackend _backend;

    protected ExercisePairItemContainer _exercisePairItemContainer;

    protected TextView _txtLabelContent;

    protected TextView _txtItemLabelContent;

    /**
     * Pair rows kept across view re-creation and cleared before each load fills them.
     */
    protected ArrayList<PairOptionListItem> _pairItemList;

    protected String _categoryName;

    public void afterViews() {

        setupToolbar();

        _categoryName = _backend.getCategoryNameForExerciseId(_exerciseId);
        setTitle(_categoryName);

        // Registered before the load, so results reported by the container reach this fragment.
        _exercisePairItemContainer.setEvaluateSolutionListener(this);
        _exercisePairItemContainer.setShowSolutionListener(this);

        // Every new view loads the exercise, since its labels and container get their items only
        // from the load; a list restored from saved state is refilled in place.
        if(_pairItemList == null || _pairItemList.size() == 0) {
            _pairItemList = new ArrayList<PairOptionListItem>();
        }
        getListInBackground();
    }

    public void getListInBackground() {
        try {
            // Any exception here goes to getListInBackgroundFailed, which does nothing; labels and
            // pairs stay as they were.
            ExerciseItem ei = _backend.getExerciseById(_exerciseId);
            getListInBackgroundSucceeded(ei);
        }
        catch (Exception e) {
            getListInBackgroundFailed();
        }
    }

    public void getListInBackgroundSucceeded(ExerciseItem exercice) {

        if(exercice == null)
            return;

        if(_txtLabelContent != null && exercice.getLabel() != null)
            _txtLabelContent.setText(exercice.getLabel());

        // Without an item label this view keeps its current text and visibility.
        if(_txtItemLabelContent != null && exercice.getItemLabel() != null) {
            _txtItemLabelContent.setText(exercice.getItemLabel());

            // label position 1 hands the item label to the pair container instead
            if(exercice.getLabelPosition() != null && exercice.getLabelPosition() != 1 && exercice.getItemLabel() != null)
                _txtItemLabelContent.setVisibility(View.VISIBLE);
            else
                _txtItemLabelContent.setVisibility(View.GONE);
        }

        // Cleared first, so a reload over a restored list of, say, five pairs ends with only this
        // exercise's pairs rather than both sets.
        _pairItemList.clear();
        for(PairItem pi : exercice.getPairItemList()) {
            // Label and text carry separate order numbers.
            _pairItemList.add(new PairOptionListItem(pi.getId(), pi.getLabel(), pi.getText(), pi.getLabelOrderNumber(), pi.getTextOrderNumber()));
        }

        // The item label goes to the container only for label position 1, matching the view hidden
        // above; a missing item label position defaults to 0.
        if(getActivity() != null && _exercisePairItemContainer != null)
            _exercisePairItemContainer.setDragItems(getActivity(), _pairItemList, exercice.getLabelPosition() != null && exercice.getLabelPosition() == 1 ? exercice.getItemLabel() : null, exercice.getItemLabelPosition() != null ? exercice.getItemLabelPosition() : 0 , exercice.isShowSeperator(), exercice.isRemoveSeperator());
    }

    public void getListInBackgroundFailed() {

    }

    @Override
    public void onEvaluateClicked() {
        // The result comes back through onEvaluate, since this fragment is the container's
        // listener.
        _exercisePairItemContainer.checkSolution();
    }

    @Override
    public void onEvaluate(boolean rightSolution) {
        // Plain post, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post(new ExerciseEvaluateEvent(rightSolution));
    }

    @Override
    public void onShowSolutionClicked() {
        _exercisePairItemContainer.showSolution();
    }

    @Override
    public void onShowSolution() {
        EventBus.getDefault().post(new ExerciseShowSolutionEvent());
    }

}
