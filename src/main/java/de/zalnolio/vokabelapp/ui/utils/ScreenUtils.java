package de.zalnolio.vokabelapp.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class ScreenUtils {

    /**
     * Converts density-independent pixels to pixels for the context's display, rounded to the
     * nearest pixel. For example, 10 dp give 30 px at density 3.0.
     */
    public static int convertDpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * Converts pixels to density-independent pixels, rounded. It needs no Context, because it is
     * also used in static initialisers, so it reads the system display metrics.
     */
    public static int convertPxToDp(int px) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(px / metrics.density);
    }
}
