/*
 * A titled group whose child list starts empty, so callers can add entries directly.
 */
package de.zalnolio.vokabelapp.model;

import java.util.ArrayList;
import java.util.List;

public class GroupItem {
    public String title;
    public List<ChildItem> items = new ArrayList<ChildItem>();
}
