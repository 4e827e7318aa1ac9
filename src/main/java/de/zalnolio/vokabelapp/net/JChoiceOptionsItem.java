/*
 * One choice answer item, flagged correct or not, with its order.
 */
package de.zalnolio.vokabelapp.net;

public class JChoiceOptionsItem {
    public String text;
    public boolean isCorrectAnswer;
    public Integer orderNumber;
}
