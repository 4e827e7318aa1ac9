/*
 * Maps Pair objects to rows of the PAIR table and back through the greenDAO AbstractDao base
 * class. bindValues writes an entity into a statement, and readKey and readEntity read it from a
 * cursor, all using the Properties ordinals. New row ids are copied into the entity after insert,
 * and _queryExercise_PairList lists one exercise's pairs with a query it builds once and then
 * reuses.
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
 * DAO for table "PAIR".
 */
public class PairDao extends AbstractDao<Pair, Long> {

    public static final String TABLENAME = "PAIR";

    /**
     * Properties of entity Pair.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal order fixes both the cursor column (offset plus ordinal) and the bind slot
         * (ordinal plus one), so Text with ordinal 4 is bound at slot 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LabelOrderNumber = new Property(1, Integer.class, "LabelOrderNumber", false, "LABEL_ORDER_NUMBER");
        public final static Property Label = new Property(2, String.class, "Label", false, "LABEL");
        public final static Property TextOrderNumber = new Property(3, Integer.class, "TextOrderNumber", false, "TEXT_ORDER_NUMBER");
        public final static Property Text = new Property(4, String.class, "Text", false, "TEXT");
        public final static Property ExerciseId = new Property(5, long.class, "ExerciseId", false, "EXERCISE_ID");
    }

    /**
     * Built lazily, then shared by every call to _queryExercise_PairList; it is set under this
     * DAO's lock.
     */
    private Query<Pair> exercise_PairListQuery;

    public PairDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if PAIR already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only EXERCISE_ID is NOT NULL, matching the primitive long in Pair; the order numbers and
        // strings may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PAIR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LABEL_ORDER_NUMBER\" INTEGER," + // 1: LabelOrderNumber
                "\"LABEL\" TEXT," + // 2: Label
                "\"TEXT_ORDER_NUMBER\" INTEGER," + // 3: TextOrderNumber
                "\"TEXT\" TEXT," + // 4: Text
                "\"EXERCISE_ID\" INTEGER NOT NULL );"); // 5: ExerciseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAIR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Pair entity) {
        // A null Label, Text or order number is not bound at all, so this clear is what makes its
        // slot SQL NULL rather than a value left from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound lets SQLite choose the key on insert; updateKeyAfterInsert then
        // writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer LabelOrderNumber = entity.getLabelOrderNumber();
        if (LabelOrderNumber != null) {
            stmt.bindLong(2, LabelOrderNumber);
        }
 
        String Label = entity.getLabel();
        if (Label != null) {
            stmt.bindString(3, Label);
        }
 
        Integer TextOrderNumber = entity.getTextOrderNumber();
        if (TextOrderNumber != null) {
            stmt.bindLong(4, TextOrderNumber);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(5, Text);
        }
        stmt.bindLong(6, entity.getExerciseId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Pair entity) {
        // Same slots and null rules as the DatabaseStatement overload, for Android's
        // SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer LabelOrderNumber = entity.getLabelOrderNumber();
        if (LabelOrderNumber != null) {
            stmt.bindLong(2, LabelOrderNumber);
        }
 
        String Label = entity.getLabel();
        if (Label != null) {
            stmt.bindString(3, Label);
        }
 
        Integer TextOrderNumber = entity.getTextOrderNumber();
        if (TextOrderNumber != null) {
            stmt.bindLong(4, TextOrderNumber);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(5, Text);
        }
        stmt.bindLong(6, entity.getExerciseId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, so a query that selects other columns first can still find it;
        // SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Pair readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, the id comes from column 2, Label from 4 and ExerciseId from
        // 7; each nullable column is checked with isNull before it is read.
        Pair entity = new Pair( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // LabelOrderNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Label
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // TextOrderNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Text
            cursor.getLong(offset + 5) // ExerciseId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pair entity, int offset) {
        // Reuses the given instance and sets all six fields from the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabelOrderNumber(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTextOrderNumber(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExerciseId(cursor.getLong(offset + 5));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Pair entity, long rowId) {
        // The new _id equals rowId because an INTEGER PRIMARY KEY column is SQLite's rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Pair entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Pair entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "pairList" to-many relationship of Exercise. */
    public List<Pair> _queryExercise_PairList(long ExerciseId) {
        // Synchronised only around the one-time build, so concurrent first callers create a single
        // shared query.
        synchronized (this) {
            if (exercise_PairListQuery == null) {
                QueryBuilder<Pair> queryBuilder = queryBuilder();
                // eq(null) reserves parameter slot 0, which setParameter fills on each call.
                queryBuilder.where(Properties.ExerciseId.eq(null));
                exercise_PairListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so parameters set by concurrent callers
        // do not mix.
        Query<Pair> query = exercise_PairListQuery.forCurrentThread();
        query.setParameter(0, ExerciseId);
        // Every Pair whose EXERCISE_ID matches; an exercise without pairs gives an empty list.
        return query.list();
    }

}
