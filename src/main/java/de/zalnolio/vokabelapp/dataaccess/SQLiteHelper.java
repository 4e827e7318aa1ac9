package de.zalnolio.vokabelapp.dataaccess;

import android.content.Context;

import de.zalnolio.vokabelapp.dataaccess.model.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens "vocableApp.db" and creates or migrates the greenDAO schema.
 */
public class SQLiteHelper extends DaoMaster.DevOpenHelper {

	public SQLiteHelper(Context pContext) {
		super(pContext, "vocableApp.db", null);
	}

	@Override
	public void onCreate(Database db)
	{
		// ifNotExists is false, so creation fails if a table already exists.
		DaoMaster.createAllTables(db, false);
	}
	
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		// Drops with ifExists set and ignores drop errors, then recreates empty tables, which
		// already have the version 4 columns.
		if (oldVersion == 2) {
			try {
				DaoMaster.dropAllTables(db, true);
			} catch (Exception ex) {
			}
			
			DaoMaster.createAllTables(db, false);
			return;
		}

		// Otherwise only oldVersion 3 is accepted here, and the version 4 columns are added
		// regardless of newVersion.
		if (oldVersion != 3) {
			throw new IllegalStateException("onUpgrade() with unknown oldVersion" + oldVersion);
		}
        else {
            DatabaseUpgrader.upgradeToVersion4(db);
        }
    }
}
