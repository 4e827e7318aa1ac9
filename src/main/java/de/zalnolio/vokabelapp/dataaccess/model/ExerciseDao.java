/*
 * Maps Exercise objects to rows of the EXERCISE table and back through the greenDAO AbstractDao
 * base class. The static createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity into a statement, and readKey and the readEntity pair read it from a cursor, all
 * in the column order that Properties declares. After an insert the new row id is copied into the
 * entity, and attachEntity hands each attached entity the session. _queryCategory_ExerciseList
 * builds one filter-by-category query and reuses it for every category.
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
 * DAO for table "EXERCISE".
 */
public class ExerciseDao extends AbstractDao<Exercise, Long> {

    public static final String TABLENAME = "EXERCISE";

    /**
     * Properties of entity Exercise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based column ordinal: readEntity reads at cursor offset plus
         * ordinal, and bindValues binds at ordinal plus one, so Type with ordinal 1 is bound at
         * slot 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "Type", false, "TYPE");
        public final static Property Label = new Property(2, String.class, "Label", false, "LABEL");
        public final static Property ItemLabel = new Property(3, String.class, "ItemLabel", false, "ITEM_LABEL");
        public final static Property Pattern = new Property(4, String.class, "Pattern", false, "PATTERN");
        public final static Property LabelPosition = new Property(5, Integer.class, "LabelPosition", false, "LABEL_POSITION");
        public final static Property ItemLabelPosition = new Property(6, Integer.class, "ItemLabelPosition", false, "ITEM_LABEL_POSITION");
        /**
         * Booleans are stored as INTEGER 1 or 0 by bindValues and decoded by readEntity, which
         * treats any nonzero value as true.
         */
        public final static Property ShowSeperator = new Property(7, boolean.class, "ShowSeperator", false, "SHOW_SEPERATOR");
        public final static Property RemoveSeperator = new Property(8, boolean.class, "RemoveSeperator", false, "REMOVE_SEPERATOR");
        public final static Property KnowledgeValue = new Property(9, Float.class, "KnowledgeValue", false, "KNOWLEDGE_VALUE");
        public final static Property CategoryId = new Property(10, long.class, "CategoryId", false, "CATEGORY_ID");
    }

    /**
     * Kept so attachEntity can pass it on to each Exercise it attaches.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _queryCategory_ExerciseList and shared after that; it is
     * created while holding this DAO's monitor.
     */
    private Query<Exercise> category_ExerciseListQuery;

    public ExerciseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false SQLite fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may give a new row the id of
        // a deleted last row; the other tables in this package use AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCISE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: Type
                "\"LABEL\" TEXT," + // 2: Label
                "\"ITEM_LABEL\" TEXT," + // 3: ItemLabel
                "\"PATTERN\" TEXT," + // 4: Pattern
                "\"LABEL_POSITION\" INTEGER," + // 5: LabelPosition
                "\"ITEM_LABEL_POSITION\" INTEGER," + // 6: ItemLabelPosition
                "\"SHOW_SEPERATOR\" INTEGER NOT NULL ," + // 7: ShowSeperator
                "\"REMOVE_SEPERATOR\" INTEGER NOT NULL ," + // 8: RemoveSeperator
                "\"KNOWLEDGE_VALUE\" REAL," + // 9: KnowledgeValue
                "\"CATEGORY_ID\" INTEGER NOT NULL );"); // 10: CategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCISE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Exercise entity) {
        // A null field below is skipped rather than bound, so this clear is what leaves its slot
        // as SQL NULL instead of an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite picks the key on insert; updateKeyAfterInsert then
        // stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String Label = entity.getLabel();
        if (Label != null) {
            stmt.bindString(3, Label);
        }
 
        String ItemLabel = entity.getItemLabel();
        if (ItemLabel != null) {
            stmt.bindString(4, ItemLabel);
        }
 
        String Pattern = entity.getPattern();
        if (Pattern != null) {
            stmt.bindString(5, Pattern);
        }
 
        Integer LabelPosition = entity.getLabelPosition();
        if (LabelPosition != null) {
            stmt.bindLong(6, LabelPosition);
        }
 
        Integer ItemLabelPosition = entity.getItemLabelPosition();
        if (ItemLabelPosition != null) {
            stmt.bindLong(7, ItemLabelPosition);
        }
        stmt.bindLong(8, entity.getShowSeperator() ? 1L: 0L);
        stmt.bindLong(9, entity.getRemoveSeperator() ? 1L: 0L);
 
        Float KnowledgeValue = entity.getKnowledgeValue();
        if (KnowledgeValue != null) {
            // The Float is widened to double for binding; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(10, KnowledgeValue);
        }
        stmt.bindLong(11, entity.getCategoryId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Exercise entity) {
        // Same slots and null rules as the DatabaseStatement overload, for Android's
        // SQLiteStatement; a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String Label = entity.getLabel();
        if (Label != null) {
            stmt.bindString(3, Label);
        }
 
        String ItemLabel = entity.getItemLabel();
        if (ItemLabel != null) {
            stmt.bindString(4, ItemLabel);
        }
 
        String Pattern = entity.getPattern();
        if (Pattern != null) {
            stmt.bindString(5, Pattern);
        }
 
        Integer LabelPosition = entity.getLabelPosition();
        if (LabelPosition != null) {
            stmt.bindLong(6, LabelPosition);
        }
 
        Integer ItemLabelPosition = entity.getItemLabelPosition();
        if (ItemLabelPosition != null) {
            stmt.bindLong(7, ItemLabelPosition);
        }
        stmt.bindLong(8, entity.getShowSeperator() ? 1L: 0L);
        stmt.bindLong(9, entity.getRemoveSeperator() ? 1L: 0L);
 
        Float KnowledgeValue = entity.getKnowledgeValue();
        if (KnowledgeValue != null) {
            stmt.bindDouble(10, KnowledgeValue);
        }
        stmt.bindLong(11, entity.getCategoryId());
    }

    @Override
    protected final void attachEntity(Exercise entity) {
        // The base class attach runs first, then the entity receives the session so it can use it
        // later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset; SQL NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Exercise readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 3 the id comes from column 3 and
        // CategoryId from column 13; nullable columns are checked with isNull, while NOT NULL ones
        // go straight into primitives.
        Exercise entity = new Exercise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // Type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ItemLabel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Pattern
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // LabelPosition
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ItemLabelPosition
            cursor.getShort(offset + 7) != 0, // ShowSeperator
            cursor.getShort(offset + 8) != 0, // RemoveSeperator
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // KnowledgeValue
            cursor.getLong(offset + 10) // CategoryId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exercise entity, int offset) {
        // Refills an existing instance using the same column layout as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPattern(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabelPosition(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setItemLabelPosition(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setShowSeperator(cursor.getShort(offset + 7) != 0);
        entity.setRemoveSeperator(cursor.getShort(offset + 8) != 0);
        entity.setKnowledgeValue(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setCategoryId(cursor.getLong(offset + 10));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Exercise entity, long rowId) {
        // rowId is the value SQLite returned for the insert, which for an INTEGER PRIMARY KEY
        // table is also the _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Exercise entity) {
        // Tolerates a null entity by returning null, whereas hasKey needs a non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Exercise entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "exerciseList" to-many relationship of Category. */
    public List<Exercise> _queryCategory_ExerciseList(long CategoryId) {
        // Only the one-time build is locked, so concurrent first callers cannot create two
        // queries; later callers take the lock but find the query already built.
        synchronized (this) {
            if (category_ExerciseListQuery == null) {
                QueryBuilder<Exercise> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real category id is set on each call
                // below.
                queryBuilder.where(Properties.CategoryId.eq(null));
                category_ExerciseListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for the calling thread, so setting its parameter
        // does not disturb callers on other threads.
        Query<Exercise> query = category_ExerciseListQuery.forCurrentThread();
        query.setParameter(0, CategoryId);
        // Returns every Exercise whose CATEGORY_ID equals the argument; a category with no rows
        // gives an empty list.
        return query.list();
    }

}
