/*
 * Migrates the schema from version 3 to 4 by adding three integer columns to BOOK inside one
 * transaction.
 */
package de.zalnolio.vokabelapp.dataaccess;

import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgrader {

    private static final String TAG = "DatabaseUpgrader";

    public static void upgradeToVersion4(Database database) {
        try {

            Log.d(TAG, "upgradeToVersion4()");
            database.beginTransaction();

            database.execSQL("ALTER TABLE BOOK ADD 'LAST_SELECTED_CHAPTER_POSITION' INTEGER;");
            database.execSQL("ALTER TABLE BOOK ADD 'HIGHEST_SELECTED_CHAPTER_ID' INTEGER;");
            database.execSQL("ALTER TABLE BOOK ADD 'LAST_SYNC' INTEGER;");

            // Marking success is what lets endTransaction commit all three ALTERs. If any ALTER
            // throws, this line is skipped and endTransaction rolls all of them back.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows after logging, so the caller's upgrade fails instead of going on with a
            // partial schema.
            throw e;

        } finally {
            database.endTransaction();
        }
    }

}
