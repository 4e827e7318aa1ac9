/*
 * Holds one category row, linked to its chapter through ChapterId, and lazily loads the vocables
 * and exercises that point at it. CategoryDao fills it and attaches the session. Each list getter
 * then queries through that session once and caches the result. Without a session, either getter
 * throws DaoException.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CATEGORY".
 */
public class Category {

    private Long id;
    private String Name;
    private Integer OrderNumber;
    private String ImageId;
    /**
     * A primitive long matching the NOT NULL CHAPTER_ID column; a Category made with the no-arg
     * constructor starts at 0.
     */
    private long ChapterId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The two caches are independent: loading one leaves the other null until its own getter runs.
     */
    private List<Vocable> vocableList;
    private List<Exercise> exerciseList;

    public Category() {
    }

    public Category(Long id, String Name, Integer OrderNumber, String ImageId, long ChapterId) {
        this.id = id;
        this.Name = Name;
        this.OrderNumber = OrderNumber;
        this.ImageId = ImageId;
        this.ChapterId = ChapterId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getCategoryDao();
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

    public long getChapterId() {
        return ChapterId;
    }

    public void setChapterId(long ChapterId) {
        this.ChapterId = ChapterId;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Vocable> getVocableList() {
        if (vocableList == null) {
            // The session is set only by CategoryDao.attachEntity, so a Category never loaded or
            // inserted through it ends here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Vocable> vocableListNew = daoSession.getVocableDao()._queryCategory_VocableList(id);
            // The query runs outside the lock. If two threads race, the recheck keeps the first
            // list, so all callers share one instance.
            synchronized (this) {
                if(vocableList == null) {
                    vocableList = vocableListNew;
                }
            }
        }
        return vocableList;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Exercise> getExerciseList() {
        if (exerciseList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same pattern as the vocable list, run against the exercise DAO; the result is not
            // refreshed when exercises change later.
            List<Exercise> exerciseListNew = daoSession.getExerciseDao()._queryCategory_ExerciseList(id);
            synchronized (this) {
                if(exerciseList == null) {
                    exerciseList = exerciseListNew;
                }
            }
        }
        return exerciseList;
    }

}
