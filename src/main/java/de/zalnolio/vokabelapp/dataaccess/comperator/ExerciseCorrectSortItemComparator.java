package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.SortChildView;

import java.util.Comparator;

/**
 * Orders sort child views by ascending rightPosition.
 */
public class ExerciseCorrectSortItemComparator implements Comparator<SortChildView> {


    @Override
    public int compare(SortChildView currentSortElement, SortChildView childView) {
        // A smaller rightPosition on the left returns -1, a larger one 1, and equal ones 0.
        if(currentSortElement.getRightPosition() < childView.getRightPosition()) {
            return -1;
        }
        if(currentSortElement.getRightPosition() > childView.getRightPosition()) {
            return 1;
        }
        return 0;
    }
}
