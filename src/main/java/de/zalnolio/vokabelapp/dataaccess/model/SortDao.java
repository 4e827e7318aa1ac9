/*
 * Maps Sort objects to rows of the SORT table, which holds only an id and an EXERCISE_ID, with the
 * same bind and read pattern as the other DAOs. It keeps the session it was built with and hands
 * it to every Sort it attaches. That session is what lets Sort.getInitialItems and
 * Sort.getSolutionItems query their item DAOs on first access. It builds no cached query of its
 * own, and queryDeep forwards to queryRaw.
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

/**
 * DAO for table "SORT".
 */
public class SortDao extends AbstractDao<Sort, Long> {

    public static final String TABLENAME = "SORT";

    /**
     * Properties of entity Sort.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExerciseId = new Property(1, long.class, "ExerciseId", false, "EXERCISE_ID");
    }

    /**
     * Needed by attachEntity; without it an attached Sort would throw the detached-entity
     * DaoException when its item lists are first read.
     */
    private DaoSession daoSession;

    public SortDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXERCISE_ID\" INTEGER NOT NULL );"); // 1: ExerciseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Sort entity) {
        // Only the id can be null; the clear leaves an unbound id as NULL, so SQLite assigns one
        // on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getExerciseId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sort entity) {
        // Same two slots as the DatabaseStatement overload, for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getExerciseId());
    }

    @Override
    protected final void attachEntity(Sort entity) {
        // The base attach runs first, then the session goes to the entity for its lazy item-list
        // lookups.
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
    public Sort readEntity(Cursor cursor, int offset) {
        // Column offset holds the id and offset plus 1 holds the ExerciseId; a NULL id becomes
        // null.
        Sort entity = new Sort( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // ExerciseId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sort entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExerciseId(cursor.getLong(offset + 1));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Sort entity, long rowId) {
        // Writing rowId into the entity gives later getInitialItems and getSolutionItems calls the
        // id they query by.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Sort entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Sort entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** A raw-style query where you can pass any WHERE clause and arguments. Sort has no to-one relation, so nothing is joined. */
    public List<Sort> queryDeep(String where, String... selectionArg) {
        // queryRaw appends the where text to this table's SELECT, so it should begin with WHERE;
        // each ? is filled from selectionArg in order.
        return queryRaw(where, selectionArg);
    }

}
