/*
 * Plain holder exposing one public, mutable list of JSortOptionsItem objects.
 */
package de.zalnolio.vokabelapp.net.typeadapters;

import de.zalnolio.vokabelapp.net.JSortOptionsItem;

import java.util.List;

public class JSortOptionsItemList {
    public List<JSortOptionsItem> items;
}
