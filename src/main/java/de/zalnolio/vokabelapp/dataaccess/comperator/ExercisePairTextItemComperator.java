package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.PairOptionListItem;

import java.util.Comparator;

/**
 * Orders pair items by ascending textOrderNumber.
 */
public class ExercisePairTextItemComperator implements Comparator<PairOptionListItem> {

    @Override
    public int compare(PairOptionListItem lhs, PairOptionListItem rhs) {

        // A smaller textOrderNumber on the left returns -1, and every other case returns 1.
        if(lhs.getTextOrderNumber() < rhs.getTextOrderNumber()) {
            return -1;
        } else {
            return 1;
        }

    }
}
