/*
 * A plain holder for the title of one entry inside a GroupItem.
 */
package de.zalnolio.vokabelapp.model;

public class ChildItem {
    public String title;
}
