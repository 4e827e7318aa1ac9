package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.PairOptionListItem;

import java.util.Comparator;

/**
 * Orders pair items by ascending textOrderNumber.
 */
public class ExercisePairTextItemComperator implements Comparator<PairOptionListItem> {

    @Override
    public int compare(PairOptionListItem lhs, PairOptionListItem rhs) {

        // A smaller textOrderNumber on the left returns -1, a larger one 1, and equal ones 0.
        if(lhs.getTextOrderNumber() < rhs.getTextOrderNumber()) {
            return -1;
        } else if(lhs.getTextOrderNumber() > rhs.getTextOrderNumber()) {
            return 1;
        } else {
            return 0;
        }

    }
}
