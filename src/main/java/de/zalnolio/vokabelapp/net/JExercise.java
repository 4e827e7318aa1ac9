/*
 * Exercise read from JSON, with a string type and fields for choice, sort and pair options.
 */
package de.zalnolio.vokabelapp.net;

public class JExercise {
    public Integer id;
    public String label;
    public String exerciseType;
    public JChoiceOptions choiceOptions;
    public JSortOptions sortOptions;
    public JPairOptions pairOptions;
}
