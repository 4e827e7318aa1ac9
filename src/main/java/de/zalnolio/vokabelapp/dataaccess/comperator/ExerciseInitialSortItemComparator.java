/*
 * Sorts sort options in ascending order by order number, using the compareTo of the boxed value.
 */
package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.SortOptionListItem;

import java.util.Comparator;

public class ExerciseInitialSortItemComparator implements Comparator<SortOptionListItem> {
    @Override
    public int compare(SortOptionListItem lhs, SortOptionListItem rhs) {
        return lhs.getOrderNumber().compareTo(rhs.getOrderNumber());
    }
}
