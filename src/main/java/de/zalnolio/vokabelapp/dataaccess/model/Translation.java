/*
 * Plain holder for one translation entry: a nullable id plus a language code, the translated text
 * and an advice text, each a string that may be null.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

/**
 * Entity mapped to table "TRANSLATION".
 */
public class Translation {

    private Long id;
    private String LanguageCode;
    /**
     * The field shares the class's name; it is reached through getTranslation and setTranslation.
     */
    private String Translation;
    private String Advice;

    public Translation() {
    }

    public Translation(Long id, String LanguageCode, String Translation, String Advice) {
        this.id = id;
        this.LanguageCode = LanguageCode;
        this.Translation = Translation;
        this.Advice = Advice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps no reference to the session; a non-null session is only asked for its
        // TranslationDao, and a null session does nothing.
        if (daoSession != null) {
            daoSession.getTranslationDao();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String LanguageCode) {
        this.LanguageCode = LanguageCode;
    }

    public String getTranslation() {
        return Translation;
    }

    public void setTranslation(String Translation) {
        this.Translation = Translation;
    }

    public String getAdvice() {
        return Advice;
    }

    public void setAdvice(String Advice) {
        this.Advice = Advice;
    }

}
