/*
 * Holds one row of the VOCABLE table as plain mutable fields, read and written by VocableDao.
 * Field order matches the nine-argument constructor that VocableDao.readEntity calls with cursor
 * values. id and KnowledgeValue are boxed so they can be null, while CategoryId is a primitive
 * long and always has a value, 0 when the no-argument constructor is used.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

/**
 * Entity mapped to table "VOCABLE".
 */
public class Vocable {

    /**
     * Null until the row is inserted; VocableDao.updateKeyAfterInsert sets it to the new rowid.
     */
    private Long id;
    private String UserImageId;
    private String AudioId;
    private String UserAudioId;
    private String SourceText;
    private String SourceTextFast;
    private String SourceTextIntensive;
    /**
     * Boxed so that an absent value is stored as SQL NULL and read back as null.
     */
    private Float KnowledgeValue;
    /**
     * Primitive, matching the NOT NULL column; a Vocable built with the no-argument constructor
     * holds 0 here until set.
     */
    private long CategoryId;

    /**
     * Leaves all object fields null and CategoryId at 0.
     */
    public Vocable() {
    }

    /**
     * Parameter order equals column order; readEntity passes cursor columns positionally, so
     * reordering parameters would assign values to the wrong fields.
     */
    public Vocable(Long id, String UserImageId, String AudioId, String UserAudioId, String SourceText, String SourceTextFast, String SourceTextIntensive, Float KnowledgeValue, long CategoryId) {
        this.id = id;
        this.UserImageId = UserImageId;
        this.AudioId = AudioId;
        this.UserAudioId = UserAudioId;
        this.SourceText = SourceText;
        this.SourceTextFast = SourceTextFast;
        this.SourceTextIntensive = SourceTextIntensive;
        this.KnowledgeValue = KnowledgeValue;
        this.CategoryId = CategoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session is tolerated and does nothing.
        if (daoSession != null) {
            daoSession.getVocableDao();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserImageId() {
        return UserImageId;
    }

    public void setUserImageId(String UserImageId) {
        this.UserImageId = UserImageId;
    }

    public String getAudioId() {
        return AudioId;
    }

    public void setAudioId(String AudioId) {
        this.AudioId = AudioId;
    }

    public String getUserAudioId() {
        return UserAudioId;
    }

    public void setUserAudioId(String UserAudioId) {
        this.UserAudioId = UserAudioId;
    }

    public String getSourceText() {
        return SourceText;
    }

    public void setSourceText(String SourceText) {
        this.SourceText = SourceText;
    }

    public String getSourceTextFast() {
        return SourceTextFast;
    }

    public void setSourceTextFast(String SourceTextFast) {
        this.SourceTextFast = SourceTextFast;
    }

    public String getSourceTextIntensive() {
        return SourceTextIntensive;
    }

    public void setSourceTextIntensive(String SourceTextIntensive) {
        this.SourceTextIntensive = SourceTextIntensive;
    }

    public Float getKnowledgeValue() {
        return KnowledgeValue;
    }

    public void setKnowledgeValue(Float KnowledgeValue) {
        this.KnowledgeValue = KnowledgeValue;
    }

    /**
     * Never null, unlike the other getters, because the field is primitive.
     */
    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long CategoryId) {
        this.CategoryId = CategoryId;
    }

}
