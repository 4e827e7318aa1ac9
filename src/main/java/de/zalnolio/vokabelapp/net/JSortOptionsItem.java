/*
 * One sort item: its text and its order number.
 */
package de.zalnolio.vokabelapp.net;

public class JSortOptionsItem {
    public String text;
    public Integer orderNumber;
}
