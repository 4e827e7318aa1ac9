/*
 * One translation of a vocable: an id, a language code, the translated text and an advice string.
 * It is built from a JSON translation or a stored Translation row. It also has setters for every
 * field and a no-argument constructor, so it can be filled step by step.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.dataaccess.model.Translation;
import de.zalnolio.vokabelapp.net.JTranslation;

public class TranslationItem {

    private Integer _id;
    private String _languageCode;
    private String _translation;
    private String _advice;

    /**
     * All four fields start null when this constructor is used.
     */
    public TranslationItem(){}

    public TranslationItem(Integer id, String languageCode, String translation, String advice){
        _id = id;
        _languageCode = languageCode;
        _translation = translation;
        _advice = advice;
    }

    public static TranslationItem fromJson(JTranslation translation){
        // The JSON id is passed through as Integer without conversion.
        return new TranslationItem(translation.id, translation.languageCode, translation.translation, translation.advice);
    }

    public static TranslationItem fromDatabase(Translation translation){
        // getId() is unboxed with intValue, so a stored row without an id throws
        // NullPointerException. An id above Integer.MAX_VALUE wraps to a negative int.
        return new TranslationItem(translation.getId().intValue(), translation.getLanguageCode(), translation.getTranslation(), translation.getAdvice());
    }

    public Integer getId() {
        return _id;
    }

    public void setId(Integer _id) {
        this._id = _id;
    }

    public String getLanguageCode() {
        return _languageCode;
    }

    public void setLanguageCode(String _languageCode) {
        this._languageCode = _languageCode;
    }

    public String getTranslation() {
        return _translation;
    }

    public void setTranslation(String _translation) {
        this._translation = _translation;
    }

    public String getAdvice() {
        return _advice;
    }

    public void setAdvice(String _advice) {
        this._advice = _advice;
    }
}
