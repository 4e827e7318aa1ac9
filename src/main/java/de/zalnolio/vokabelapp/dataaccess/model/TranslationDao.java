/*
 * Maps Translation objects to rows of the TRANSLATION table through greenDAO's AbstractDao, keyed
 * by a nullable Long stored in the _id column. The Properties indexes, createTable, both
 * bindValues methods and both readEntity methods share one column order, with SQL parameter n
 * holding column n-1. On write, bindValues fills a cleared statement and leaves null fields
 * unbound so they are stored as SQL NULL. On read, readEntity turns each column back into a field
 * and maps NULL to null. After an insert the new row id is copied into the entity, and attached
 * entities receive the DaoSession given to the constructor.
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
 * DAO for table "TRANSLATION".
 */
public class TranslationDao extends AbstractDao<Translation, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it literally;
     * changing only one makes them disagree.
     */
    public static final String TABLENAME = "TRANSLATION";

    /**
     * Properties of entity Translation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal is the cursor offset that readEntity adds, and only Id is flagged as key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LanguageCode = new Property(1, String.class, "LanguageCode", false, "LANGUAGE_CODE");
        public final static Property Translation = new Property(2, String.class, "Translation", false, "TRANSLATION");
        public final static Property Advice = new Property(3, String.class, "Advice", false, "ADVICE");
    }

    /**
     * Stored only so that attachEntity can hand it to each entity.
     */
    private DaoSession daoSession;

    public TranslationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false SQLite
        // raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid alias, so an insert with
        // no bound id gets a fresh value, which updateKeyAfterInsert then writes back; the other
        // three columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANGUAGE_CODE\" TEXT," + // 1: LanguageCode
                "\"TRANSLATION\" TEXT," + // 2: Translation
                "\"ADVICE\" TEXT);"); // 3: Advice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Translation entity) {
        // The statement is reused across entities, so without clearing, a field skipped below as
        // null would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound inserts NULL into _id, so SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String LanguageCode = entity.getLanguageCode();
        if (LanguageCode != null) {
            stmt.bindString(2, LanguageCode);
        }
 
        String Translation = entity.getTranslation();
        if (Translation != null) {
            stmt.bindString(3, Translation);
        }
 
        String Advice = entity.getAdvice();
        if (Advice != null) {
            stmt.bindString(4, Advice);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Translation entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement
        // type; both must stay in step with the column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String LanguageCode = entity.getLanguageCode();
        if (LanguageCode != null) {
            stmt.bindString(2, LanguageCode);
        }
 
        String Translation = entity.getTranslation();
        if (Translation != null) {
            stmt.bindString(3, Translation);
        }
 
        String Advice = entity.getAdvice();
        if (Advice != null) {
            stmt.bindString(4, Advice);
        }
    }

    @Override
    protected final void attachEntity(Translation entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity each time it is attached.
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
    public Translation readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order; with offset 4, for example, _id is read from
        // cursor column 4 and Advice from column 7.
        Translation entity = new Translation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // LanguageCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Translation
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Advice
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Translation entity, int offset) {
        // Overwrites all four fields of an existing object instead of creating a new one, so no
        // stale value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLanguageCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdvice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Translation entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, which equals _id because _id aliases
        // it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Translation entity) {
        // A null entity yields a null key rather than a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Translation entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates through this DAO.
        return true;
    }
    
}
