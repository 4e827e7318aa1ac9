/*
 * Pairs a piece of vocable text with a flag for whether it may be edited; both are fixed at
 * construction.
 */
package de.zalnolio.vokabelapp.model;

public class VocableTextItem {

    private String _text;
    private boolean _isEditable;

    public VocableTextItem(String text, boolean isEditable){
        _text = text;
        _isEditable = isEditable;
    }

    public String getText() {
        return _text;
    }

    public boolean isEditable() {
        return _isEditable;
    }
}
