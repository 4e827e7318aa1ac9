/*
 * Maps Choice entities to and from rows of the CHOICE table for greenDAO's AbstractDao base class.
 * The base class calls bindValues to fill insert and update statements in the column order of
 * Properties, and calls readKey and readEntity to rebuild entities from cursor rows starting at a
 * given column offset. attachEntity hands the session to each entity it manages, and
 * _queryExercise_ChoiceList lazily builds one shared query for the choices of an exercise, which
 * Exercise.getChoiceList uses. The static createTable and dropTable are driven by DaoMaster.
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
 * DAO for table "CHOICE".
*/
public class ChoiceDao extends AbstractDao<Choice, Long> {

    public static final String TABLENAME = "CHOICE";

    /**
     * Properties of entity Choice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal (0 to 4) is the column's position relative to the cursor offset in
         * readEntity, and is one less than its bind index in bindValues, so reordering a property
         * means changing all three places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "Text", false, "TEXT");
        public final static Property OrderNumber = new Property(2, Integer.class, "OrderNumber", false, "ORDER_NUMBER");
        /**
         * IsCorrectAnswer and ExerciseId are primitives, so they always have a value, matching
         * their NOT NULL columns; the other three may be null.
         */
        public final static Property IsCorrectAnswer = new Property(3, boolean.class, "IsCorrectAnswer", false, "IS_CORRECT_ANSWER");
        public final static Property ExerciseId = new Property(4, long.class, "ExerciseId", false, "EXERCISE_ID");
    }

    /**
     * Given to each attached entity so its lazy relations can query through this session.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then reused by every call of _queryExercise_ChoiceList.
     */
    private Query<Choice> exercise_ChoiceListQuery;

    public ChoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS "CHOICE" (...), while false lets the
        // statement fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so an insert that leaves it unbound gets a new row id, which
        // updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CHOICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT\" TEXT," + // 1: Text
                "\"ORDER_NUMBER\" INTEGER," + // 2: OrderNumber
                "\"IS_CORRECT_ANSWER\" INTEGER NOT NULL ," + // 3: IsCorrectAnswer
                "\"EXERCISE_ID\" INTEGER NOT NULL );"); // 4: ExerciseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHOICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Choice entity) {
        // Clearing first matters because statements are reused: a null Text or OrderNumber then
        // stays NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns the key on insert.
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
        // The boolean is stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(4, entity.getIsCorrectAnswer() ? 1L: 0L);
        stmt.bindLong(5, entity.getExerciseId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Choice entity) {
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
        stmt.bindLong(4, entity.getIsCorrectAnswer() ? 1L: 0L);
        stmt.bindLong(5, entity.getExerciseId());
    }

    @Override
    protected final void attachEntity(Choice entity) {
        super.attachEntity(entity);
        // After the base attach, the entity gets this session so its to-many getters can load
        // related rows.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at the given offset; a NULL column yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Choice readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order; with offset 0, Text comes from column 1 and
        // ExerciseId from column 4.
        Choice entity = new Choice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Text
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // OrderNumber
            cursor.getShort(offset + 3) != 0, // IsCorrectAnswer
            cursor.getLong(offset + 4) // ExerciseId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Choice entity, int offset) {
        // Refreshes an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsCorrectAnswer(cursor.getShort(offset + 3) != 0);
        entity.setExerciseId(cursor.getLong(offset + 4));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Choice entity, long rowId) {
        // The row id returned by the insert becomes the key, e.g. row 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Choice entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Choice entity) {
        // False for an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "ChoiceList" to-many relationship of Exercise. */
    public List<Choice> _queryExercise_ChoiceList(long ExerciseId) {
        // Synchronized so that two concurrent first callers build the query only once.
        synchronized (this) {
            if (exercise_ChoiceListQuery == null) {
                QueryBuilder<Choice> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which each call fills with setParameter.
                queryBuilder.where(Properties.ExerciseId.eq(null));
                exercise_ChoiceListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting the parameter here does
        // not disturb other threads using the shared query.
        Query<Choice> query = exercise_ChoiceListQuery.forCurrentThread();
        query.setParameter(0, ExerciseId);
        // Returns the choices whose EXERCISE_ID equals the argument; the list is empty when there
        // are none.
        return query.list();
    }

}
