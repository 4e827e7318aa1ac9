/*
 * Maps InitialSortItem objects to rows of the INITIAL_SORT_ITEM table and back, with static schema
 * methods, bindValues for writing, and readEntity and readKey for reading in Properties order.
 * Unlike ExerciseDao and SortDao it keeps no session and attaches nothing to its entities.
 * Sort.getInitialItems calls _querySort_InitialItems, which lists the items whose SORT_ID matches.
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
 * DAO for table "INITIAL_SORT_ITEM".
 */
public class InitialSortItemDao extends AbstractDao<InitialSortItem, Long> {

    public static final String TABLENAME = "INITIAL_SORT_ITEM";

    /**
     * Properties of entity InitialSortItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor positions in readEntity and, plus one, the bind slots
         * in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "Text", false, "TEXT");
        public final static Property OrderNumber = new Property(2, Integer.class, "OrderNumber", false, "ORDER_NUMBER");
        public final static Property SortId = new Property(3, long.class, "SortId", false, "SORT_ID");
    }

    /**
     * Built once by _querySort_InitialItems and reused for every sort id.
     */
    private Query<InitialSortItem> sort_InitialItemsQuery;

    public InitialSortItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from ever reusing the id of a deleted row; SORT_ID is the
        // only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"INITIAL_SORT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT\" TEXT," + // 1: Text
                "\"ORDER_NUMBER\" INTEGER," + // 2: OrderNumber
                "\"SORT_ID\" INTEGER NOT NULL );"); // 3: SortId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INITIAL_SORT_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InitialSortItem entity) {
        // A null Text or OrderNumber is skipped rather than bound, so this clear makes its slot
        // SQL NULL instead of an older binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so the insert gets a fresh id, which
        // updateKeyAfterInsert copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(2, Text);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            stmt.bindLong(3, OrderNumber);
        }
        stmt.bindLong(4, entity.getSortId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InitialSortItem entity) {
        // Mirror of the overload above for Android's SQLiteStatement; the two must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(2, Text);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            stmt.bindLong(3, OrderNumber);
        }
        stmt.bindLong(4, entity.getSortId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InitialSortItem readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read as id 0, Text 1, OrderNumber 2 and SortId 3; the
        // nullable ones turn SQL NULL into Java null.
        InitialSortItem entity = new InitialSortItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Text
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // OrderNumber
            cursor.getLong(offset + 3) // SortId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InitialSortItem entity, int offset) {
        // Overwrites every field of the given instance, using the layout of the constructor-based
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSortId(cursor.getLong(offset + 3));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(InitialSortItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InitialSortItem entity) {
        // Returns null for a null entity; hasKey has no such guard.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InitialSortItem entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "initialItems" to-many relationship of Sort. */
    public List<InitialSortItem> _querySort_InitialItems(long SortId) {
        // Locking covers only the lazy build, so two threads calling for the first time cannot
        // both create the cached query.
        synchronized (this) {
            if (sort_InitialItemsQuery == null) {
                QueryBuilder<InitialSortItem> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is filled with SortId below.
                queryBuilder.where(Properties.SortId.eq(null));
                sort_InitialItemsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setParameter here cannot change another
        // caller's SortId.
        Query<InitialSortItem> query = sort_InitialItemsQuery.forCurrentThread();
        query.setParameter(0, SortId);
        // Yields all items with the given SORT_ID, or an empty list when there are none.
        return query.list();
    }

}
