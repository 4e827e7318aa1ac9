/*
 * Maps Vocable objects to the VOCABLE table through greenDAO's AbstractDao with a Long key in the
 * _id column. Properties, createTable, both bindValues methods and both readEntity methods share
 * one nine-column order, with SQL parameter n holding column n-1. Nullable fields are bound only
 * when non-null and read back as null from NULL columns, while CategoryId is always bound and read
 * as a primitive. _queryCategory_VocableList builds a CategoryId filter once, caches it and reuses
 * it to load the vocables of one category. The DaoSession given to the constructor is handed to
 * every attached entity.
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
 * DAO for table "VOCABLE".
 */
public class VocableDao extends AbstractDao<Vocable, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it literally.
     */
    public static final String TABLENAME = "VOCABLE";

    /**
     * Properties of entity Vocable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserImageId = new Property(1, String.class, "UserImageId", false, "USER_IMAGE_ID");
        public final static Property AudioId = new Property(2, String.class, "AudioId", false, "AUDIO_ID");
        public final static Property UserAudioId = new Property(3, String.class, "UserAudioId", false, "USER_AUDIO_ID");
        public final static Property SourceText = new Property(4, String.class, "SourceText", false, "SOURCE_TEXT");
        public final static Property SourceTextFast = new Property(5, String.class, "SourceTextFast", false, "SOURCE_TEXT_FAST");
        public final static Property SourceTextIntensive = new Property(6, String.class, "SourceTextIntensive", false, "SOURCE_TEXT_INTENSIVE");
        /**
         * Stored in a REAL column but read back with getFloat, so values are kept only to float
         * precision.
         */
        public final static Property KnowledgeValue = new Property(7, Float.class, "KnowledgeValue", false, "KNOWLEDGE_VALUE");
        /**
         * The primitive type matches the NOT NULL column; this is the column
         * _queryCategory_VocableList filters on.
         */
        public final static Property CategoryId = new Property(8, long.class, "CategoryId", false, "CATEGORY_ID");
    }

    private DaoSession daoSession;

    /**
     * Null until the first call of _queryCategory_VocableList builds it under the lock on this
     * DAO; every later call reuses it.
     */
    private Query<Vocable> category_VocableListQuery;

    public VocableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false SQLite
        // raises an error if it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases the SQLite rowid so inserts without an id get a new one; CATEGORY_ID is NOT
        // NULL, which is why bindValues binds it unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"VOCABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_IMAGE_ID\" TEXT," + // 1: UserImageId
                "\"AUDIO_ID\" TEXT," + // 2: AudioId
                "\"USER_AUDIO_ID\" TEXT," + // 3: UserAudioId
                "\"SOURCE_TEXT\" TEXT," + // 4: SourceText
                "\"SOURCE_TEXT_FAST\" TEXT," + // 5: SourceTextFast
                "\"SOURCE_TEXT_INTENSIVE\" TEXT," + // 6: SourceTextIntensive
                "\"KNOWLEDGE_VALUE\" REAL," + // 7: KnowledgeValue
                "\"CATEGORY_ID\" INTEGER NOT NULL );"); // 8: CategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOCABLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Vocable entity) {
        // The statement is reused, so clearing makes every field skipped below as null become NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserImageId = entity.getUserImageId();
        if (UserImageId != null) {
            stmt.bindString(2, UserImageId);
        }
 
        String AudioId = entity.getAudioId();
        if (AudioId != null) {
            stmt.bindString(3, AudioId);
        }
 
        String UserAudioId = entity.getUserAudioId();
        if (UserAudioId != null) {
            stmt.bindString(4, UserAudioId);
        }
 
        String SourceText = entity.getSourceText();
        if (SourceText != null) {
            stmt.bindString(5, SourceText);
        }
 
        String SourceTextFast = entity.getSourceTextFast();
        if (SourceTextFast != null) {
            stmt.bindString(6, SourceTextFast);
        }
 
        String SourceTextIntensive = entity.getSourceTextIntensive();
        if (SourceTextIntensive != null) {
            stmt.bindString(7, SourceTextIntensive);
        }
 
        Float KnowledgeValue = entity.getKnowledgeValue();
        if (KnowledgeValue != null) {
            // The Float is unboxed and widened to double; 0.5f binds as exactly 0.5, while 0.1f
            // binds as about 0.10000000149.
            stmt.bindDouble(8, KnowledgeValue);
        }
        // Bound without a null check because the getter returns a primitive, which keeps the NOT
        // NULL constraint satisfied; a never-set value binds as 0.
        stmt.bindLong(9, entity.getCategoryId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Vocable entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement
        // type; both must stay in step with the column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserImageId = entity.getUserImageId();
        if (UserImageId != null) {
            stmt.bindString(2, UserImageId);
        }
 
        String AudioId = entity.getAudioId();
        if (AudioId != null) {
            stmt.bindString(3, AudioId);
        }
 
        String UserAudioId = entity.getUserAudioId();
        if (UserAudioId != null) {
            stmt.bindString(4, UserAudioId);
        }
 
        String SourceText = entity.getSourceText();
        if (SourceText != null) {
            stmt.bindString(5, SourceText);
        }
 
        String SourceTextFast = entity.getSourceTextFast();
        if (SourceTextFast != null) {
            stmt.bindString(6, SourceTextFast);
        }
 
        String SourceTextIntensive = entity.getSourceTextIntensive();
        if (SourceTextIntensive != null) {
            stmt.bindString(7, SourceTextIntensive);
        }
 
        Float KnowledgeValue = entity.getKnowledgeValue();
        if (KnowledgeValue != null) {
            stmt.bindDouble(8, KnowledgeValue);
        }
        stmt.bindLong(9, entity.getCategoryId());
    }

    @Override
    protected final void attachEntity(Vocable entity) {
        super.attachEntity(entity);
        // Vocable.__setDaoSession receives this DAO's session and ignores a null one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and _id is its first
        // column; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Vocable readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; with offset 0, for example, CategoryId is read from
        // column 8, and it is the only column read without a NULL check.
        Vocable entity = new Vocable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserImageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AudioId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserAudioId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // SourceText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // SourceTextFast
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SourceTextIntensive
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // KnowledgeValue
            cursor.getLong(offset + 8) // CategoryId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vocable entity, int offset) {
        // Overwrites all nine fields of an existing object instead of creating a new one, so a
        // refresh leaves no stale value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserImageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudioId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserAudioId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSourceText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceTextFast(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSourceTextIntensive(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKnowledgeValue(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        // No isNull check is needed, since the column is NOT NULL.
        entity.setCategoryId(cursor.getLong(offset + 8));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Vocable entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, equal to _id because _id aliases it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vocable entity) {
        // A null entity yields a null key rather than a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Vocable entity) {
        // A Vocable whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    /** Internal query to resolve the "vocableList" to-many relationship of Category. */
    public List<Vocable> _queryCategory_VocableList(long CategoryId) {
        // Locking on this DAO ensures the shared query is built by only one thread; without it,
        // two concurrent first calls could each build one.
        synchronized (this) {
            if (category_VocableListQuery == null) {
                QueryBuilder<Vocable> queryBuilder = queryBuilder();
                // eq(null) puts positional parameter 0 into the WHERE clause, filled on each call
                // by setParameter, so one built query serves every category.
                queryBuilder.where(Properties.CategoryId.eq(null));
                category_VocableListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the query instance for the calling thread, so setting the
        // parameter here does not change values another thread is using.
        Query<Vocable> query = category_VocableListQuery.forCurrentThread();
        // Index 0 is the placeholder from the where clause; CategoryId 3, for example, selects the
        // rows whose CATEGORY_ID is 3.
        query.setParameter(0, CategoryId);
        // Runs the query and loads every matching row; a category with no vocables gives an empty
        // list.
        return query.list();
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates through this DAO.
        return true;
    }
    
}
