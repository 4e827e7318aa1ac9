/*
 * Pair exercise options: items to match, label positions and two flags for separators.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

public class JPairOptions {
    public List<JPairOptionsItem> items;
    public String label;
    public Integer labelPosition;
    public Integer itemLabelPosition;
    public boolean showSeparator;
    public boolean removeSeparator;
}
