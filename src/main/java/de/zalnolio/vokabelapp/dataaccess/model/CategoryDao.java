/*
 * Maps Category objects to the CATEGORY table: it creates and drops the table, binds fields into
 * statements, reads rows back and attaches the session. It also answers Chapter.getCategoryList
 * through a cached, parameterised query that picks categories by CHAPTER_ID in ORDER_NUMBER order.
 * Properties, createTable, bindValues and readEntity share one column order, so they must change
 * together.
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
 * DAO for table "CATEGORY".
 */
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property OrderNumber = new Property(2, Integer.class, "OrderNumber", false, "ORDER_NUMBER");
        public final static Property ImageId = new Property(3, String.class, "ImageId", false, "IMAGE_ID");
        /**
         * A primitive long, matching the NOT NULL column and the entity's long field.
         */
        public final static Property ChapterId = new Property(4, long.class, "ChapterId", false, "CHAPTER_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on first use and then reused for every chapter; only its parameter changes from call
     * to call.
     */
    private Query<Category> chapter_CategoryListQuery;

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAPTER_ID is NOT NULL, so every category row needs a chapter id; the other columns
        // except _id may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"ORDER_NUMBER\" INTEGER," + // 2: OrderNumber
                "\"IMAGE_ID\" TEXT," + // 3: ImageId
                "\"CHAPTER_ID\" INTEGER NOT NULL );"); // 4: ChapterId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Reset so that skipped null fields bind NULL, not a value left on the reused statement by
        // the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            stmt.bindLong(3, OrderNumber);
        }
 
        String ImageId = entity.getImageId();
        if (ImageId != null) {
            stmt.bindString(4, ImageId);
        }
        // Bound without a null check because the field is a primitive long; an unset ChapterId is
        // written as 0, not NULL.
        stmt.bindLong(5, entity.getChapterId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Keep identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            stmt.bindLong(3, OrderNumber);
        }
 
        String ImageId = entity.getImageId();
        if (ImageId != null) {
            stmt.bindString(4, ImageId);
        }
        stmt.bindLong(5, entity.getChapterId());
    }

    @Override
    protected final void attachEntity(Category entity) {
        // The session lets the loaded Category resolve its vocable and exercise lists.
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
    public Category readEntity(Cursor cursor, int offset) {
        // CHAPTER_ID is read without an isNull check because the column is NOT NULL; other columns
        // map NULL to null.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // OrderNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ImageId
            cursor.getLong(offset + 4) // ChapterId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setImageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterId(cursor.getLong(offset + 4));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Category entity, long rowId) {
        // Writes the SQLite row id into the entity, so a newly inserted Category gains its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Category entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Category entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "categoryList" to-many relationship of Chapter. */
    public List<Category> _queryChapter_CategoryList(long ChapterId) {
        // The lock only guards building the shared query once.
        synchronized (this) {
            if (chapter_CategoryListQuery == null) {
                QueryBuilder<Category> queryBuilder = queryBuilder();
                // eq(null) is a placeholder; setParameter below fills it with the chapter id at
                // index 0.
                queryBuilder.where(Properties.ChapterId.eq(null));
                // A raw ascending sort on ORDER_NUMBER of the table alias T; SQLite puts
                // categories with a NULL ORDER_NUMBER first.
                queryBuilder.orderRaw("T.'ORDER_NUMBER' ASC");
                chapter_CategoryListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot clash with another thread using the shared query.
        Query<Category> query = chapter_CategoryListQuery.forCurrentThread();
        query.setParameter(0, ChapterId);
        // For ChapterId 5 this returns every category with CHAPTER_ID 5, lowest order number
        // first, or an empty list if there are none.
        return query.list();
    }

}
