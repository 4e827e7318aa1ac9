/*
 * Groups an exercise's initial SortItem order with the SolutionItems that count as correct. The
 * three-argument constructor adopts the caller's lists by reference, so addSolutionList appends to
 * that same list.
 */
package de.zalnolio.vokabelapp.model;

import java.util.ArrayList;
import java.util.List;

public class SortOptionsItem {

    private List<SortItem> _initialItems;
    private List<SolutionItem> _solutionItems = new ArrayList<>();

    public SortOptionsItem(Integer id){
    }

    public SortOptionsItem (List<SortItem> initialItems, List<SolutionItem> solutionItems, Integer id){
        this._initialItems = initialItems;
        this._solutionItems = solutionItems;
    }

    public void addSolutionList(SolutionItem solutionItem){
        // The three-argument constructor may store null, so the list is created here on first add.
        if(this._solutionItems == null){
            this._solutionItems = new ArrayList<>();
        }

        this._solutionItems.add(solutionItem);
    }

    public List<SortItem> getInitialItems() {
        return _initialItems;
    }

    public void setInitialItems(List<SortItem> initialItems) {
        _initialItems = initialItems;
    }

    public List<SolutionItem> getSolutionItems() {
        return _solutionItems;
    }

}
