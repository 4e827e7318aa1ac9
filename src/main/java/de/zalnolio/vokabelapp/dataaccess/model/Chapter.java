/*
 * Holds one chapter row, tied to its book by BookId, and lazily loads its categories. ChapterDao
 * fills it and attaches the DAO session. getCategoryList then asks CategoryDao for the categories
 * with this CHAPTER_ID, ordered by ORDER_NUMBER, and caches them.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CHAPTER".
 */
public class Chapter {

    private Long id;
    private String Name;
    private String Title;
    private Integer OrderNumber;
    private String ImageId;
    /**
     * A primitive long for the NOT NULL BOOK_ID column; Book.getChapterList finds chapters by
     * matching it.
     */
    private long BookId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until first loaded and kept as is afterwards, so categories added later are not seen
     * through this object.
     */
    private List<Category> categoryList;

    public Chapter() {
    }

    public Chapter(Long id, String Name, String Title, Integer OrderNumber, String ImageId, long BookId) {
        this.id = id;
        this.Name = Name;
        this.Title = Title;
        this.OrderNumber = OrderNumber;
        this.ImageId = ImageId;
        this.BookId = BookId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getChapterDao();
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public Integer getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(Integer OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String ImageId) {
        this.ImageId = ImageId;
    }

    public long getBookId() {
        return BookId;
    }

    public void setBookId(long BookId) {
        this.BookId = BookId;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Category> getCategoryList() {
        if (categoryList == null) {
            // Reached by a Chapter never loaded or inserted through ChapterDao, whose attachEntity
            // is what sets the session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // id is unboxed to the long parameter, so a Chapter without an id fails with a
            // NullPointerException here.
            List<Category> categoryListNew = daoSession.getCategoryDao()._queryChapter_CategoryList(id);
            // The recheck under the lock keeps the first list when two threads load at once.
            synchronized (this) {
                if(categoryList == null) {
                    categoryList = categoryListNew;
                }
            }
        }
        return categoryList;
    }

}
