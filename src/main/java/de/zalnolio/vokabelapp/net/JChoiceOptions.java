/*
 * Choice options of an exercise: a pattern, a label and answer items.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

public class JChoiceOptions {
    public String pattern;
    public String label;
    public List<JChoiceOptionsItem> items;
}
