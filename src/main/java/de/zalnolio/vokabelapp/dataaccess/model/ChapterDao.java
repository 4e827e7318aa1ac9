/*
 * Maps Chapter objects to the CHAPTER table for greenDAO. It creates and removes the table, binds
 * fields to statements, reads rows back and attaches the session. It also serves
 * Book.getChapterList with a query built once and reused, which selects chapters by BOOK_ID in
 * ORDER_NUMBER order. Properties, createTable, bindValues and readEntity share one column order,
 * so they must change together.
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
 * DAO for table "CHAPTER".
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Title = new Property(2, String.class, "Title", false, "TITLE");
        public final static Property OrderNumber = new Property(3, Integer.class, "OrderNumber", false, "ORDER_NUMBER");
        public final static Property ImageId = new Property(4, String.class, "ImageId", false, "IMAGE_ID");
        /**
         * A primitive long matching the NOT NULL BOOK_ID column; Book.getChapterList queries on
         * this link.
         */
        public final static Property BookId = new Property(5, long.class, "BookId", false, "BOOK_ID");
    }

    private DaoSession daoSession;

    /**
     * Shared across all books; built on the first call of _queryBook_ChapterList and then reused
     * with a new parameter.
     */
    private Query<Chapter> book_ChapterListQuery;

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_ID is NOT NULL, so a chapter row cannot be stored without a book id; the other
        // columns except _id accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"TITLE\" TEXT," + // 2: Title
                "\"ORDER_NUMBER\" INTEGER," + // 3: OrderNumber
                "\"IMAGE_ID\" TEXT," + // 4: ImageId
                "\"BOOK_ID\" INTEGER NOT NULL );"); // 5: BookId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Reset first, because null fields are skipped and would otherwise keep the values bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            stmt.bindLong(4, OrderNumber);
        }
 
        String ImageId = entity.getImageId();
        if (ImageId != null) {
            stmt.bindString(5, ImageId);
        }
        // Always bound: the primitive field cannot be null, so a Chapter with an unset BookId is
        // stored with 0.
        stmt.bindLong(6, entity.getBookId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Mirrors the DatabaseStatement overload; both must bind the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            stmt.bindLong(4, OrderNumber);
        }
 
        String ImageId = entity.getImageId();
        if (ImageId != null) {
            stmt.bindString(5, ImageId);
        }
        stmt.bindLong(6, entity.getBookId());
    }

    @Override
    protected final void attachEntity(Chapter entity) {
        // Base registration comes first, then the session that getCategoryList needs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; BOOK_ID has no isNull check because of its NOT
        // NULL constraint.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Title
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // OrderNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ImageId
            cursor.getLong(offset + 5) // BookId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Refreshes every field of an existing Chapter in place from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderNumber(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setImageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookId(cursor.getLong(offset + 5));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Assigns the row id SQLite chose, so a Chapter inserted with a null id now has one.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chapter entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Chapter entity) {
        // Needs a non-null entity; false until an id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "chapterList" to-many relationship of Book. */
    public List<Chapter> _queryBook_ChapterList(long BookId) {
        // Only building the shared query is synchronized; running it happens outside the lock.
        synchronized (this) {
            if (book_ChapterListQuery == null) {
                QueryBuilder<Chapter> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which setParameter fills on each call.
                queryBuilder.where(Properties.BookId.eq(null));
                // A raw ascending sort on ORDER_NUMBER of alias T; SQLite puts NULL order numbers
                // first.
                queryBuilder.orderRaw("T.'ORDER_NUMBER' ASC");
                book_ChapterListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query, so setting the parameter does not affect
        // other threads.
        Query<Chapter> query = book_ChapterListQuery.forCurrentThread();
        query.setParameter(0, BookId);
        // For BookId 2 this returns all chapters with BOOK_ID 2, ordered by order number, or an
        // empty list if the book has none.
        return query.list();
    }

}
