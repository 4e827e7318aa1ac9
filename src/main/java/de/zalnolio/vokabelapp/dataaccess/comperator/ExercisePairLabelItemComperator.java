package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.PairOptionListItem;

import java.util.Comparator;

public class ExercisePairLabelItemComperator implements Comparator<PairOptionListItem> {

    // Items without label order number are sorted to the end
    @Override
    public int compare(PairOptionListItem lhs, PairOptionListItem rhs) {

        // The lhs null check comes first, so a null label on the left always returns 1.
        if(lhs.getLabelOrderNumber() == null) return 1;
        else if(rhs.getLabelOrderNumber() == null) return -1;

        // Both label order numbers are non-null from here on.
        if (lhs.getLabelOrderNumber() < rhs.getLabelOrderNumber()) {
            return -1;
        } else {
            return 1;
        }

    }
}
