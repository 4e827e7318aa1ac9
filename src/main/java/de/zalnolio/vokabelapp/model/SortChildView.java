/*
 * Pairs an Android View in a sort exercise with its correct position and the positions it may
 * take. All three are stored as given and read through getters.
 */
package de.zalnolio.vokabelapp.model;

import android.view.View;

import java.util.List;

public class SortChildView {
    private View _view;
    private Integer _rightPosition;
    private List<Integer> _possiblePositions;

    /**
     * The positions list is kept by reference, not copied.
     */
    public SortChildView(View view, Integer rightPosition, List<Integer> possiblePositions){
        _view = view;
        _rightPosition = rightPosition;
        _possiblePositions = possiblePositions;
    }

    public View getView() {
        return _view;
    }

    public Integer getRightPosition() {
        return _rightPosition;
    }

    public List<Integer> getPossiblePositions() {
        return _possiblePositions;
    }
}
