package de.zalnolio.vokabelapp.dataaccess.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SORT_LIST".
 */
public class SortList {

    private Long id;
    private long SortId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<SortItem> items;

    public SortList() {
    }

    public SortList(Long id, long SortId) {
        this.id = id;
        this.SortId = SortId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getSortListDao();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSortId() {
        return SortId;
    }

    public void setSortId(long SortId) {
        this.SortId = SortId;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SortItem> getItems() {
        if (items == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<SortItem> itemsNew = daoSession.getSortItemDao()._querySortList_Items(id);
            synchronized (this) {
                if(items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

}
