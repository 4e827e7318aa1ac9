/*
 * Sorts items in ascending order by order number only when both are ChoiceOptionListItem. For
 * example, options numbered 3 and 1 end up as 1 then 3.
 */
package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.ChoiceOptionListItem;
import de.zalnolio.vokabelapp.model.IDefaultListItem;

import java.util.Comparator;

public class ExerciseMultipleChoiceComparator implements Comparator<IDefaultListItem> {
    @Override
    public int compare(IDefaultListItem lhs, IDefaultListItem rhs) {

        if (lhs instanceof ChoiceOptionListItem && rhs instanceof ChoiceOptionListItem) {
            ChoiceOptionListItem lhsOption = (ChoiceOptionListItem)lhs;
            ChoiceOptionListItem rhsOption = (ChoiceOptionListItem)rhs;

            if (lhsOption.getOrderNumber() < rhsOption.getOrderNumber()) {
                return -1;
            }else if (lhsOption.getOrderNumber() > rhsOption.getOrderNumber()) {
                return 1;
            }else{
                return 0;
            }
        }
        else {
            // Any pair in which either item is another IDefaultListItem type compares as 0, so
            // only choice options are ordered against each other.
            return 0;
        }
    }
}
