/*
 * Entry point to the schema at version 4: it creates or drops all thirteen tables through each
 * DAO's static methods, and registers each DAO class so that sessions can be opened. OpenHelper
 * ties the schema version to Android's open helper and builds every table when a new database is
 * created, while DevOpenHelper rebuilds them on upgrade. A DaoMaster is built on an open Database,
 * and newSession then creates DaoSession objects from the per-DAO configs it registered.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper; a stored version lower than this triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate passes false here, so a table that already exists makes creation fail instead
        // of being skipped silently.
        BookDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        ChoiceDao.createTable(db, ifNotExists);
        ExerciseDao.createTable(db, ifNotExists);
        InitialSortItemDao.createTable(db, ifNotExists);
        PairDao.createTable(db, ifNotExists);
        SortDao.createTable(db, ifNotExists);
        SortItemDao.createTable(db, ifNotExists);
        SortListDao.createTable(db, ifNotExists);
        StatisticDao.createTable(db, ifNotExists);
        TranslationDao.createTable(db, ifNotExists);
        VocableDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper passes true so that tables which are missing do not abort the drop.
        BookDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        ChoiceDao.dropTable(db, ifExists);
        ExerciseDao.dropTable(db, ifExists);
        InitialSortItemDao.dropTable(db, ifExists);
        PairDao.dropTable(db, ifExists);
        SortDao.dropTable(db, ifExists);
        SortItemDao.dropTable(db, ifExists);
        SortListDao.dropTable(db, ifExists);
        StatisticDao.dropTable(db, ifExists);
        TranslationDao.dropTable(db, ifExists);
        VocableDao.dropTable(db, ifExists);
    }
    
    /**
     * Handles only fresh databases; subclasses must supply onUpgrade themselves.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false because a new database cannot hold these tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // After dropping, onCreate rebuilds the tables at the current schema, so existing rows
            // do not survive the upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, which DaoSession clones; a DAO left
        // out here makes the DaoSession constructor fail with a NullPointerException when it calls
        // clone on the missing entry.
        registerDaoClass(BookDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(ChoiceDao.class);
        registerDaoClass(ExerciseDao.class);
        registerDaoClass(InitialSortItemDao.class);
        registerDaoClass(PairDao.class);
        registerDaoClass(SortDao.class);
        registerDaoClass(SortItemDao.class);
        registerDaoClass(SortListDao.class);
        registerDaoClass(StatisticDao.class);
        registerDaoClass(TranslationDao.class);
        registerDaoClass(VocableDao.class);
    }
    
    public DaoSession newSession() {
        // The session scope makes rows loaded with the same key within one session resolve to the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to turn
        // off entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
