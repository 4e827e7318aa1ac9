/*
 * Maps Book objects to the BOOK table for greenDAO's AbstractDao. It creates and drops the table,
 * writes entity fields into insert and update statements, and builds entities back from cursor
 * rows. Properties, createTable, bindValues (position = ordinal + 1) and readEntity (offset +
 * ordinal) share one column order, so all four must change together. After a load or insert,
 * attachEntity hands the session to each Book so that its chapter list can load.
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
 * DAO for table "BOOK".
 */
public class BookDao extends AbstractDao<Book, Long> {

    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; id maps to _id, which SQLite treats as an
         * alias of the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "Description", false, "DESCRIPTION");
        public final static Property Language = new Property(3, String.class, "Language", false, "LANGUAGE");
        public final static Property LastSelectedChapterPosition = new Property(4, Integer.class, "LastSelectedChapterPosition", false, "LAST_SELECTED_CHAPTER_POSITION");
        public final static Property HighestSelectedChapterId = new Property(5, Long.class, "HighestSelectedChapterId", false, "HIGHEST_SELECTED_CHAPTER_ID");
        /**
         * Declared as a Date but stored in an INTEGER column as milliseconds.
         */
        public final static Property LastSync = new Property(6, java.util.Date.class, "LastSync", false, "LAST_SYNC");
    }

    private DaoSession daoSession;

    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column except _id carries a constraint, so every other Book field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"DESCRIPTION\" TEXT," + // 2: Description
                "\"LANGUAGE\" TEXT," + // 3: Language
                "\"LAST_SELECTED_CHAPTER_POSITION\" INTEGER," + // 4: LastSelectedChapterPosition
                "\"HIGHEST_SELECTED_CHAPTER_ID\" INTEGER," + // 5: HighestSelectedChapterId
                "\"LAST_SYNC\" INTEGER);"); // 6: LastSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Clearing first matters because the statement is reused. A null field is skipped below,
        // and without the reset it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so on insert SQLite picks a new row id.
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, Description);
        }
 
        String Language = entity.getLanguage();
        if (Language != null) {
            stmt.bindString(4, Language);
        }
 
        Integer LastSelectedChapterPosition = entity.getLastSelectedChapterPosition();
        if (LastSelectedChapterPosition != null) {
            stmt.bindLong(5, LastSelectedChapterPosition);
        }
 
        Long HighestSelectedChapterId = entity.getHighestSelectedChapterId();
        if (HighestSelectedChapterId != null) {
            stmt.bindLong(6, HighestSelectedChapterId);
        }
 
        java.util.Date LastSync = entity.getLastSync();
        if (LastSync != null) {
            // Written as getTime() milliseconds, matching the new Date(long) in readEntity.
            stmt.bindLong(7, LastSync.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Makes the same bindings as the DatabaseStatement overload, for Android's own statement
        // type; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, Description);
        }
 
        String Language = entity.getLanguage();
        if (Language != null) {
            stmt.bindString(4, Language);
        }
 
        Integer LastSelectedChapterPosition = entity.getLastSelectedChapterPosition();
        if (LastSelectedChapterPosition != null) {
            stmt.bindLong(5, LastSelectedChapterPosition);
        }
 
        Long HighestSelectedChapterId = entity.getHighestSelectedChapterId();
        if (HighestSelectedChapterId != null) {
            stmt.bindLong(6, HighestSelectedChapterId);
        }
 
        java.util.Date LastSync = entity.getLastSync();
        if (LastSync != null) {
            stmt.bindLong(7, LastSync.getTime());
        }
    }

    @Override
    protected final void attachEntity(Book entity) {
        // Base registration runs first; then the session is set so that Book.getChapterList can
        // reach ChapterDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so the same code reads Book columns
        // placed anywhere in a wider joined row. For example, offset 3 reads NAME from column 4.
        Book entity = new Book( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Language
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // LastSelectedChapterPosition
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // HighestSelectedChapterId
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // LastSync
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Overwrites every field of an existing Book from the row, and sets fields back to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastSelectedChapterPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHighestSelectedChapterId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLastSync(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a Book inserted without an id gets
        // its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Book entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Book entity) {
        // Unlike getKey, this needs a non-null entity; it is true only once an id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
