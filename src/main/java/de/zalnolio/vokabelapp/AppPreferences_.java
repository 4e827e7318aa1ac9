/*
 * Wraps the context's default SharedPreferences and exposes each app setting as a typed field
 * object with a fixed key and a default that is returned when the key is absent. Reads go through
 * the accessor methods on this class. Writes can be batched through edit(), which returns an
 * editor over the same SharedPreferences. Because both sides address values by string key, an
 * editor method only changes what a reader sees when its key string matches the reader's key
 * exactly.
 */
package de.zalnolio.vokabelapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences_
    extends SharedPreferencesHelper
{


    public AppPreferences_(Context context) {
        // Backed by the default preferences file, so these values are shared with any other code
        // that reads PreferenceManager's default preferences for the same app.
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public AppPreferences_.AppPreferencesEditor_ edit() {
        // Each call builds a new editor over the same SharedPreferences rather than reusing one.
        return new AppPreferences_.AppPreferencesEditor_(getSharedPreferences());
    }

    public BooleanPrefField isSoundEnabled() {
        return booleanField("isSoundEnabled", false);
    }

    public IntPrefField lastSelectedBook() {
        // When nothing is stored under "lastSelectedBook" the value read is -1.
        return intField("lastSelectedBook", -1);
    }

    public BooleanPrefField showAllBooks() {
        return booleanField("showAllBooks", false);
    }

    public LongPrefField firstAppStartDate() {
        // A reading of 0L means no start date has been stored yet.
        return longField("firstAppStartDate", 0L);
    }

    public BooleanPrefField isFirstAppStart() {
        // Defaults to true, so a fresh install reads as a first start until false is written under
        // this key, for example through the editor's isFirstAppStart().
        return booleanField("isFirstAppStart", true);
    }

    public BooleanPrefField dataMigrationSucceeded() {
        return booleanField("dataMigrationSucceeded", false);
    }

    public BooleanPrefField isPushActivated() {
        // Unlike the other flags, this one reads as true when unset.
        return booleanField("isPushActivated", true);
    }

    public BooleanPrefField messageHasShown() {
        return booleanField("messageHasShown", false);
    }

    public StringPrefField messageTitle() {
        // An absent title reads as the empty string, never as null.
        return stringField("messageTitle", "");
    }

    public StringPrefField selectedLanguage() {
        return stringField("selectedLanguage", "");
    }

    /**
     * Editor whose field objects carry this editor type as their generic parameter, so their
     * setters hand back the same editor and writes can be chained on it.
     */
    public static final class AppPreferencesEditor_
        extends EditorHelper<AppPreferences_.AppPreferencesEditor_>
    {


        AppPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public IntPrefEditorField<AppPreferences_.AppPreferencesEditor_> lastSelectedBook() {
            // The key must be exactly "lastSelectedBook", as the reader uses, or the write lands
            // under a key that the reader never reads.
            return intField("lastSelectedBook");
        }

        public LongPrefEditorField<AppPreferences_.AppPreferencesEditor_> firstAppStartDate() {
            return longField("firstAppStartDate");
        }

        public BooleanPrefEditorField<AppPreferences_.AppPreferencesEditor_> isFirstAppStart() {
            return booleanField("isFirstAppStart");
        }

        public BooleanPrefEditorField<AppPreferences_.AppPreferencesEditor_> dataMigrationSucceeded() {
            return booleanField("dataMigrationSucceeded");
        }

    }

}
