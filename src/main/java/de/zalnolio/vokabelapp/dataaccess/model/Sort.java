package de.zalnolio.vokabelapp.dataaccess.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SORT".
 */
public class Sort {

    private Long id;
    private long ExerciseId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<InitialSortItem> initialItems;
    private List<SortList> solutionItems;

    public Sort() {
    }

    public Sort(Long id, long ExerciseId) {
        this.id = id;
        this.ExerciseId = ExerciseId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getSortDao();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<InitialSortItem> getInitialItems() {
        if (initialItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<InitialSortItem> initialItemsNew = daoSession.getInitialSortItemDao()._querySort_InitialItems(id);
            synchronized (this) {
                if(initialItems == null) {
                    initialItems = initialItemsNew;
                }
            }
        }
        return initialItems;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SortList> getSolutionItems() {
        if (solutionItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<SortList> solutionItemsNew = daoSession.getSortListDao()._querySort_SolutionItems(id);
            synchronized (this) {
                if(solutionItems == null) {
                    solutionItems = solutionItemsNew;
                }
            }
        }
        return solutionItems;
    }

}
