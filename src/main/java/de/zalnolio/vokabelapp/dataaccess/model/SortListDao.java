/*
 * Maps SortList objects to SORT_LIST rows, an id and a required SORT_ID, through greenDAO's
 * AbstractDao. Unlike SortItemDao it keeps the DaoSession: attachEntity hands it to every SortList
 * this DAO attaches, and that is what lets SortList.getItems load its items lazily through
 * SortItemDao. A reusable query returns all lists with a given SORT_ID.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SORT_LIST".
 */
public class SortListDao extends AbstractDao<SortList, Long> {

    public static final String TABLENAME = "SORT_LIST";

    /**
     * Properties of entity SortList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SortId = new Property(1, long.class, "SortId", false, "SORT_ID");
    }

    /**
     * Used only to pass to entities in attachEntity; the superclass also receives it through the
     * constructor.
     */
    private DaoSession daoSession;

    private Query<SortList> sort_SolutionItemsQuery;

    public SortListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SORT_ID is NOT NULL, matching the primitive long in SortList, so an unset value is
        // stored as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"SORT_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SORT_ID\" INTEGER NOT NULL );"); // 1: SortId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SORT_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SortList entity) {
        // Clears bindings left from the reused statement, so a null id reaches the insert as NULL
        // and gets a new AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSortId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SortList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSortId());
    }

    @Override
    protected final void attachEntity(SortList entity) {
        // The superclass runs first; then the session is set, without which SortList.getItems
        // throws a DaoException for a detached entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SortList readEntity(Cursor cursor, int offset) {
        // The id gets an isNull check to keep a NULL key as null; SortId at offset + 1 is read
        // directly because its column is NOT NULL.
        SortList entity = new SortList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // SortId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SortList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortId(cursor.getLong(offset + 1));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SortList entity, long rowId) {
        // Stores the new rowid, which is the _id value, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SortList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SortList entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "solutionItems" to-many relationship of Sort. */
    public List<SortList> _querySort_SolutionItems(long SortId) {
        synchronized (this) {
            if (sort_SolutionItemsQuery == null) {
                QueryBuilder<SortList> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder that setParameter(0, SortId) fills on each call,
                // and forCurrentThread keeps concurrent callers from sharing it. For example
                // SortId 7 returns every list whose SORT_ID is 7, or an empty list.
                queryBuilder.where(Properties.SortId.eq(null));
                sort_SolutionItemsQuery = queryBuilder.build();
            }
        }
        Query<SortList> query = sort_SolutionItemsQuery.forCurrentThread();
        query.setParameter(0, SortId);
        return query.list();
    }

}
