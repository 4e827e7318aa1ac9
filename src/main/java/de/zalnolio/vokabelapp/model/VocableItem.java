/*
 * Holds one vocable: its source text in normal, fast and intensive forms and a category. Items
 * loaded from storage also carry audio ids, an image id and a knowledge value. fromJson uses the
 * five-argument constructor, so those extra fields stay null; fromDataBase fills all nine fields.
 * After construction only the knowledge value and audio id can change through methods.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.net.JVocable;

public class VocableItem implements SchubertItem {

    private Integer _id;
    private String _audioId;
    private String _sourceText;
    private String _sourceTextFast;
    private String _sourceTextIntensive;
    private Integer _categoryId;
    /**
     * Boxed Float; for items made by fromJson it stays null until setKnowledgeValue is called.
     */
    private Float _knowledgeValue;
    private String _userAudioId;
    private String _userImageId;

    /**
     * Public and mutable; neither constructor nor any method of this class assigns it, so it stays
     * null unless set from outside.
     */
    public TranslationItem translationItem;

    public VocableItem(Integer id, String sourceText, String sourceTextFast, String sourceTextIntensive, Integer categoryId){
        _id = id;
        _sourceText = sourceText;
        _sourceTextFast = sourceTextFast;
        _sourceTextIntensive = sourceTextIntensive;
        _categoryId = categoryId;
    }

    public VocableItem(Integer id, String audioId, String sourceText, String sourceTextFast, String sourceTextIntensive, Integer categoryId, Float knowledgeValue, String userAudioId, String userImageId){
        _id = id;
        _audioId = audioId;
        _sourceText = sourceText;
        _sourceTextFast = sourceTextFast;
        _sourceTextIntensive = sourceTextIntensive;
        _categoryId = categoryId;
        _knowledgeValue = knowledgeValue;
        _userAudioId = userAudioId;
        _userImageId = userImageId;
    }

    /**
     * The JSON id and categoryId are passed straight through as Integer.
     */
    public static VocableItem fromJson(JVocable vocable){
        return new VocableItem(vocable.id, vocable.sourceText, vocable.sourceTextFast, vocable.sourceTextIntensive, vocable.categoryId);
    }

    public static VocableItem fromDataBase(Vocable vocable){
        // getId() is unboxed with intValue, so a null id throws NullPointerException. The (int)
        // cast keeps only the low 32 bits of the category id, for example 4294967297 becomes 1,
        // before autoboxing to Integer.
        return new VocableItem(vocable.getId().intValue(), vocable.getAudioId(), vocable.getSourceText(), vocable.getSourceTextFast(), vocable.getSourceTextIntensive(), (int)vocable.getCategoryId(), vocable.getKnowledgeValue(), vocable.getUserAudioId(), vocable.getUserImageId());
    }

    public Integer getId() {
        return _id;
    }

    public String getSourceText() {
        return _sourceText;
    }

    public Integer getCategoryId() {
        return _categoryId;
    }

    public Float getKnowledgeValue() {
        return _knowledgeValue;
    }

    public void setKnowledgeValue(Float value) {
        _knowledgeValue = value;
    }

    public String getAudioId() {
        return _audioId;
    }

    public void setAudioId(String audioId) {
        _audioId = audioId;
    }

    public String getUserAudioId() {
        return _userAudioId;
    }

    public String getUserImageId() {
        return _userImageId;
    }

    public String getSourceTextFast() {
        return _sourceTextFast;
    }

    public String getSourceTextIntensive() {
        return _sourceTextIntensive;
    }
}
