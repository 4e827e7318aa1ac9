/*
 * Maps SortItem objects to SORT_ITEM rows through greenDAO's AbstractDao: the bindValues overloads
 * write an entity's fields into statement slots 1 to 4, and the readEntity methods build an entity
 * back from cursor columns. Properties, the CREATE TABLE text, the bind slots and the cursor
 * offsets share one column order, so a new column means changing all of them together. After an
 * insert the generated row id is written into the entity. A lazily built, reusable query loads the
 * items of one SortList for SortList.getItems.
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
 * DAO for table "SORT_ITEM".
 */
public class SortItemDao extends AbstractDao<SortItem, Long> {

    public static final String TABLENAME = "SORT_ITEM";

    /**
     * Properties of entity SortItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "Text", false, "TEXT");
        public final static Property OrderNumber = new Property(2, Integer.class, "OrderNumber", false, "ORDER_NUMBER");
        public final static Property SortListId = new Property(3, long.class, "SortListId", false, "SORT_LIST_ID");
    }

    /**
     * Built on first use by _querySortList_Items and reused afterwards; building is guarded by
     * synchronizing on this DAO.
     */
    private Query<SortItem> sortList_ItemsQuery;

    public SortItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite rejects a second creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SORT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT\" TEXT," + // 1: Text
                "\"ORDER_NUMBER\" INTEGER," + // 2: OrderNumber
                "\"SORT_LIST_ID\" INTEGER NOT NULL );"); // 3: SortListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SORT_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SortItem entity) {
        // The statement is reused, so clearing comes first: a null field skips its bind, and its
        // slot must then be NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so the AUTOINCREMENT column assigns a new key on
            // insert.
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
        // Always bound because SortListId is a primitive; 0 is stored when no list was set.
        stmt.bindLong(4, entity.getSortListId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SortItem entity) {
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
        stmt.bindLong(4, entity.getSortListId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SortItem readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 to offset + 3, so offset 0 uses columns 0 to 3, while
        // offset 4 uses columns 4 to 7 of a wider row. Nullable columns are checked with isNull
        // first so NULL becomes null instead of a number.
        SortItem entity = new SortItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Text
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // OrderNumber
            cursor.getLong(offset + 3) // SortListId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SortItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSortListId(cursor.getLong(offset + 3));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SortItem entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals the INTEGER PRIMARY KEY _id, so
        // later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SortItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SortItem entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "items" to-many relationship of SortList. */
    public List<SortItem> _querySortList_Items(long SortListId) {
        synchronized (this) {
            if (sortList_ItemsQuery == null) {
                QueryBuilder<SortItem> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder; parameter 0 is filled in on every call
                // before listing.
                queryBuilder.where(Properties.SortListId.eq(null));
                sortList_ItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the built query, so setting parameter
        // 0 here does not disturb another thread's parameter.
        Query<SortItem> query = sortList_ItemsQuery.forCurrentThread();
        query.setParameter(0, SortListId);
        // No ordering is set on the builder, so items come in the database's order; a list id with
        // no items gives an empty list.
        return query.list();
    }

}
