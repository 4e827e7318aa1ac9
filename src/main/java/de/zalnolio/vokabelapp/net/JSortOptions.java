/*
 * Sort exercise options: a label, a pattern, the starting items and a list of solutions, each held
 * as a JSortOptionsItemList.
 */
package de.zalnolio.vokabelapp.net;

import de.zalnolio.vokabelapp.net.typeadapters.JSortOptionsItemList;

import java.util.List;

public class JSortOptions {
    public String label;
    public String pattern;
    public List<JSortOptionsItemList> solutions;
    public List<JSortOptionsItem> initialItems;

}
