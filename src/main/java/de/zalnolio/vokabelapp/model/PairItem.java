/*
 * Holds one label/text pair, with a separate order number for the label and for the text. It is
 * built either from a JSON options item or from a stored Pair row. fromJson leaves the id and
 * exercise id null. fromDataBase copies both, narrowing the stored id to Integer. setExerciseId
 * lets a caller attach the exercise afterwards.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.dataaccess.model.Pair;
import de.zalnolio.vokabelapp.net.JPairOptionsItem;

import java.io.Serializable;

public class PairItem implements Serializable {

    /**
     * Stays null unless the item was built by fromDataBase with a stored id.
     */
    private Integer _id;
    private Integer _labelOrderNumber;
    private String _label;
    private Integer _textOrderNumber;
    private String _text;
    private Long _exerciseId;

    /**
     * Leaves _id and _exerciseId null; fromJson uses this constructor.
     */
    public PairItem(Integer labelOrderNumber, String label, Integer textOrderNumber, String text){
        _labelOrderNumber = labelOrderNumber;
        _label = label;
        _textOrderNumber = textOrderNumber;
        _text = text;
    }

    public PairItem(Integer id, Integer labelOrderNumber, String label, Integer textOrderNumber, String text, Long exerciseId) {
        _id = id;
        _labelOrderNumber = labelOrderNumber;
        _label = label;
        _textOrderNumber = textOrderNumber;
        _text = text;
        _exerciseId = exerciseId;
    }

    public static PairItem fromJson(JPairOptionsItem pairOption){
        return new PairItem(pairOption.labelOrderNumber, pairOption.label, pairOption.textOrderNumber, pairOption.text);
    }

    public static PairItem fromDataBase(Pair pairOption){
        // A null stored id stays null here instead of being unboxed, which would throw
        // NullPointerException. A stored id above Integer.MAX_VALUE wraps, for example 2147483648
        // becomes -2147483648.
        Integer _id = null;
        if(pairOption.getId() != null) {
            _id = pairOption.getId().intValue();
        }
        return new PairItem(_id, pairOption.getLabelOrderNumber(), pairOption.getLabel(), pairOption.getTextOrderNumber(), pairOption.getText(), pairOption.getExerciseId());
    }

    public Integer getId() {
        return _id;
    }

    public Integer getLabelOrderNumber() {
        return _labelOrderNumber;
    }

    public String getLabel() {
        return _label;
    }

    public Integer getTextOrderNumber() {
        return _textOrderNumber;
    }

    public String getText() {
        return _text;
    }

    public Long getExerciseId() {
        return _exerciseId;
    }

    /**
     * The only mutator, so an item created without an exercise id can be linked to one later.
     */
    public void setExerciseId(Long exerciseId) {
        _exerciseId = exerciseId;
    }
}
