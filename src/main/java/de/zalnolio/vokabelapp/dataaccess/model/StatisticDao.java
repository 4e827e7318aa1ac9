/*
 * Maps Statistic objects to STATISTIC rows through greenDAO's AbstractDao. Properties, CREATE
 * TABLE, bind slots 1 to 6 and cursor offsets 0 to 5 share one column order, so they must change
 * together. The three reference ids and the timestamp are nullable and left unbound when null; the
 * boolean and the Date are turned into integers on write and back on read. After an insert the
 * generated row id is written into the entity.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATISTIC".
 */
public class StatisticDao extends AbstractDao<Statistic, Long> {

    public static final String TABLENAME = "STATISTIC";

    /**
     * Properties of entity Statistic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VocableId = new Property(1, Long.class, "VocableId", false, "VOCABLE_ID");
        public final static Property ExerciseId = new Property(2, Long.class, "ExerciseId", false, "EXERCISE_ID");
        public final static Property BookId = new Property(3, Long.class, "BookId", false, "BOOK_ID");
        /**
         * Declared boolean but kept in an INTEGER column, since SQLite has no separate boolean
         * type.
         */
        public final static Property IsRightSolution = new Property(4, boolean.class, "IsRightSolution", false, "IS_RIGHT_SOLUTION");
        /**
         * Kept in an INTEGER column as milliseconds since the epoch, as given by Date.getTime.
         */
        public final static Property LastModified = new Property(5, java.util.Date.class, "LastModified", false, "LAST_MODIFIED");
    }

    public StatisticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VOCABLE_ID, EXERCISE_ID and BOOK_ID are plain INTEGER columns without NOT NULL, so any
        // of them may be NULL in a row.
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOCABLE_ID\" INTEGER," + // 1: VocableId
                "\"EXERCISE_ID\" INTEGER," + // 2: ExerciseId
                "\"BOOK_ID\" INTEGER," + // 3: BookId
                "\"IS_RIGHT_SOLUTION\" INTEGER NOT NULL ," + // 4: IsRightSolution
                "\"LAST_MODIFIED\" INTEGER);"); // 5: LastModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Statistic entity) {
        // The statement is reused, so clearing comes first: each nullable field that is null skips
        // its bind and must then read as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL and AUTOINCREMENT picks the key.
            stmt.bindLong(1, id);
        }
 
        Long VocableId = entity.getVocableId();
        if (VocableId != null) {
            stmt.bindLong(2, VocableId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(3, ExerciseId);
        }
 
        Long BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindLong(4, BookId);
        }
        // true binds 1 and false binds 0; the column is NOT NULL, so this slot is always bound.
        stmt.bindLong(5, entity.getIsRightSolution() ? 1L: 0L);
 
        java.util.Date LastModified = entity.getLastModified();
        if (LastModified != null) {
            // For example a Date 5000 ms after the epoch is stored as 5000, and readEntity turns
            // 5000 back into an equal Date.
            stmt.bindLong(6, LastModified.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Statistic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long VocableId = entity.getVocableId();
        if (VocableId != null) {
            stmt.bindLong(2, VocableId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(3, ExerciseId);
        }
 
        Long BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindLong(4, BookId);
        }
        stmt.bindLong(5, entity.getIsRightSolution() ? 1L: 0L);
 
        java.util.Date LastModified = entity.getLastModified();
        if (LastModified != null) {
            stmt.bindLong(6, LastModified.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Statistic readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 5. IsRightSolution is true for any nonzero value,
        // so a stored 1 reads as true and 0 as false; nullable columns are checked with isNull so
        // NULL becomes null.
        Statistic entity = new Statistic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // VocableId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ExerciseId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // BookId
            cursor.getShort(offset + 4) != 0, // IsRightSolution
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // LastModified
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Statistic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVocableId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExerciseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsRightSolution(cursor.getShort(offset + 4) != 0);
        entity.setLastModified(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Statistic entity, long rowId) {
        // The SQLite rowid equals the INTEGER PRIMARY KEY _id, so storing it lets later updates
        // and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Statistic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Statistic entity) {
        // The entity must not be null here, unlike in getKey; a null id means the entity has not
        // been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
