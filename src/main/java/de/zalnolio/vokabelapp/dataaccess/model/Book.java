/*
 * Holds one book row in memory and loads its chapters lazily. BookDao fills the fields from a
 * cursor and attaches the DAO session. getChapterList then uses that session to query the chapters
 * whose BOOK_ID equals this id, sorted by order number. A Book made with new that was never loaded
 * or inserted has no session, so its chapter list can't be read.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "BOOK".
 */
public class Book {

    /**
     * Primary key; it stays null until the row is inserted, and then BookDao writes back the row
     * id SQLite assigns.
     */
    private Long id;
    private String Name;
    private String Description;
    private String Language;
    private Integer LastSelectedChapterPosition;
    private Long HighestSelectedChapterId;
    /**
     * Stored as epoch milliseconds in the LAST_SYNC column and rebuilt as a Date when read.
     */
    private java.util.Date LastSync;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached chapter list; null means not yet loaded. Once set it is never reread, so chapters
     * changed later in the table are not seen here.
     */
    private List<Chapter> chapterList;

    public Book() {
    }

    public Book(Long id, String Name, String Description, String Language, Integer LastSelectedChapterPosition, Long HighestSelectedChapterId, java.util.Date LastSync) {
        this.id = id;
        this.Name = Name;
        this.Description = Description;
        this.Language = Language;
        this.LastSelectedChapterPosition = LastSelectedChapterPosition;
        this.HighestSelectedChapterId = HighestSelectedChapterId;
        this.LastSync = LastSync;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getBookDao();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public Integer getLastSelectedChapterPosition() {
        return LastSelectedChapterPosition;
    }

    public void setLastSelectedChapterPosition(Integer LastSelectedChapterPosition) {
        this.LastSelectedChapterPosition = LastSelectedChapterPosition;
    }

    public Long getHighestSelectedChapterId() {
        return HighestSelectedChapterId;
    }

    public void setHighestSelectedChapterId(Long HighestSelectedChapterId) {
        this.HighestSelectedChapterId = HighestSelectedChapterId;
    }

    public java.util.Date getLastSync() {
        return LastSync;
    }

    public void setLastSync(java.util.Date LastSync) {
        this.LastSync = LastSync;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Chapter> getChapterList() {
        if (chapterList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // id is unboxed to the long parameter, so a Book without an id fails with a
            // NullPointerException before any query runs.
            List<Chapter> chapterListNew = daoSession.getChapterDao()._queryBook_ChapterList(id);
            // The query runs outside the lock. If two threads race, both query, but the recheck
            // keeps only the first list, so every caller then shares one instance.
            synchronized (this) {
                if(chapterList == null) {
                    chapterList = chapterListNew;
                }
            }
        }
        return chapterList;
    }

}
