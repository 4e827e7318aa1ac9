package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.PairOptionListItem;

import java.util.Comparator;

public class ExercisePairLabelItemComperator implements Comparator<PairOptionListItem> {

    // Items without label order number are sorted to the end
    @Override
    public int compare(PairOptionListItem lhs, PairOptionListItem rhs) {

        // Two items without label order number compare as equal.
        if(lhs.getLabelOrderNumber() == null) return rhs.getLabelOrderNumber() == null ? 0 : 1;
        else if(rhs.getLabelOrderNumber() == null) return -1;

        // Both label order numbers are non-null from here on.
        if (lhs.getLabelOrderNumber() < rhs.getLabelOrderNumber()) {
            return -1;
        } else if (lhs.getLabelOrderNumber() > rhs.getLabelOrderNumber()) {
            return 1;
        } else {
            return 0;
        }

    }
}
