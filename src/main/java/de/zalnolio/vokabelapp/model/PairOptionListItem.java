/*
 * Serializable row for a pair option list: an id, a label and a text, each with its own order
 * number so the two columns can be ordered independently. All values are fixed by the constructor
 * and read through getters.
 */
package de.zalnolio.vokabelapp.model;

import java.io.Serializable;

public class PairOptionListItem implements Serializable {

    private Integer _id;
    private String _label;
    private String _text;
    private Integer _labelOrderNumber;
    private Integer _textOrderNumber;

    /**
     * The argument order differs from PairItem: label and text come first, then both order
     * numbers.
     */
    public PairOptionListItem(Integer id, String label, String text, Integer labelOrderNumber, Integer textOrderNumber){
        _id = id;
        _label = label;
        _text = text;
        _labelOrderNumber = labelOrderNumber;
        _textOrderNumber = textOrderNumber;
    }

    public Integer getId() {
        return _id;
    }

    public String getLabel() {
        return _label;
    }

    public String getText() {
        return _text;
    }

    public Integer getLabelOrderNumber() {
        return _labelOrderNumber;
    }

    public Integer getTextOrderNumber() {
        return _textOrderNumber;
    }
}
