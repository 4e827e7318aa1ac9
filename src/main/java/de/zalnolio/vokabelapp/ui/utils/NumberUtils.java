package de.zalnolio.vokabelapp.ui.utils;

import java.util.Locale;

public final class NumberUtils {

    /**
     * 1,572,864 bytes give "1,50" (megabytes with two decimals, German format).
     */
    public static String getFormattedMbFromByte(long bytes) {
        return String.format(Locale.GERMANY, "%.2f", bytes / (1024.0 * 1024.0));
    }
}
