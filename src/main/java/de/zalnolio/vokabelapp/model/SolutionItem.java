/*
 * Holds one solution ordering of SortItems in a private copy of the constructor's list.
 */
package de.zalnolio.vokabelapp.model;

import java.util.ArrayList;
import java.util.List;

public class SolutionItem {

    private List<SortItem> _items = new ArrayList<>();

    public SolutionItem(Integer targetPosition, List<SortItem> items){
        _items.addAll(items);
    }

    public List<SortItem> getSolutionItems(){
        return _items;
    }
}
