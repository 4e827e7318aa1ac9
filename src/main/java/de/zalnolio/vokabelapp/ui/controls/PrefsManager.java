package de.zalnolio.vokabelapp.ui.controls;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the state of one showcase sequence, stored under its key in its own SharedPreferences
 * file. The status counts the items already dismissed; 0 means never started and
 * SEQUENCE_FINISHED means the whole sequence was shown.
 */
public class PrefsManager {

    private static final int SEQUENCE_NEVER_STARTED = 0;
    // A dismissed-item count never becomes negative, so -1 cannot be mistaken for progress.
    public static final int SEQUENCE_FINISHED = -1;

    private static final String PREFS_NAME = "showcase_sequence_prefs";
    private static final String STATUS_KEY_PREFIX = "status_";

    private Context _context;
    private String _showcaseKey;

    public PrefsManager(Context context, String showcaseKey) {
        _context = context;
        _showcaseKey = showcaseKey;
    }

    public int getSequenceStatus() {
        return getPreferences(_context).getInt(STATUS_KEY_PREFIX + _showcaseKey, SEQUENCE_NEVER_STARTED);
    }

    public void setSequenceStatus(int status) {
        getPreferences(_context).edit().putInt(STATUS_KEY_PREFIX + _showcaseKey, status).apply();
    }

    /**
     * Marks the sequence as shown completely, so a single-use sequence does not start again.
     */
    public void setFired() {
        setSequenceStatus(SEQUENCE_FINISHED);
    }

    /**
     * Removes the stored state of the key, so the sequence starts again from its first item.
     */
    public static void resetShowcase(Context context, String showcaseKey) {
        getPreferences(context).edit().remove(STATUS_KEY_PREFIX + showcaseKey).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
