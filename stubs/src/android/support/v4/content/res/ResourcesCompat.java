package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Shim: ShowcaseView 5.4.3 was built against the old support library (support-v4 23.1.1, which
 * clashes with androidx). Its bytecode still calls this class; it delegates to androidx.core.
 */
public final class ResourcesCompat {
    private ResourcesCompat() {}

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
