package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.SortItem;

import java.util.Comparator;

/**
 * Orders solution sort items by ascending orderNumber.
 */
public class SolutionItemComparator implements Comparator<SortItem> {


    @Override
    public int compare(SortItem currentSortElement, SortItem otherSortElement) {
        // A smaller orderNumber on the left returns -1, a larger one 1, and equal ones 0.
        if(currentSortElement.getOrderNumber() < otherSortElement.getOrderNumber()) {
            return -1;
        }
        if(currentSortElement.getOrderNumber() > otherSortElement.getOrderNumber()) {
            return 1;
        }
        return 0;
    }
}
