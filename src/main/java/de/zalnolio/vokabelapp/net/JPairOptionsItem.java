/*
 * One pair item: a text and a label, each with its own order.
 */
package de.zalnolio.vokabelapp.net;

public class JPairOptionsItem {
    public String text;
    public Integer textOrderNumber;
    public String label;
    public Integer labelOrderNumber;
}
