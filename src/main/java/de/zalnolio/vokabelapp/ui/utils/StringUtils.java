/*
 * Formats percentages, chapter counts and progress titles for display.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.content.Context;

import de.zalnolio.vokabelapp.R;

import java.util.Locale;

public final class StringUtils {

    public static String getFormatedDecimalPercentStringFromDouble(Double value) {
        if(value == null) {
            // German format with grouping and no decimals: 1234.6 becomes "1.235%", and null gives
            // "0%".
            return (String.format(Locale.GERMANY, "%1$,.0f", 0d)) + "%";
        }
        return (String.format(Locale.GERMANY, "%1$,.0f", value)) + "%";
    }

    public static String getChapterCountString(Context context, int chapterCount) {
        if(context == null) {
            return "";
        }

        String countItem = "";
        // Only counts above one are inserted, as " - 3". Otherwise the template receives an empty
        // string.
        if(chapterCount > 1) {
            countItem = " - " + String.valueOf(chapterCount);
        }
        String template = context.getResources().getString(R.string.chapter_count);
        return String.format(template, countItem);
    }

    public static String getVocableTrainingTitle(int progress, int max, String template) {
        // progress is zero-based and shown one-based, so progress 0 with max 10 gives "1 / 10".
        return String.valueOf(progress + 1) + " / " + String.valueOf(max);
    }

    public static String getVocableEvaluateTitle(int vocableSize, int maxCount) {
        return String.valueOf(vocableSize) + " / " + String.valueOf(maxCount);
    }

}
