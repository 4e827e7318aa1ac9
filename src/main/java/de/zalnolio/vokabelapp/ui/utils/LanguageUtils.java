/*
 * Turns language tags into display names and locales, and reads a string resource in a given
 * language without changing the activity's locale. The methods branch on the API level, because
 * Locale.forLanguageTag exists only from Lollipop on.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public final class LanguageUtils {

    public static String getLanguageNameForLanguageTag(String languageTag) {
        if(languageTag == null) {
            return "";
        }
        String languageName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The name is given in its own language: "de" gives "Deutsch", and "fr" gives
            // "français", which becomes "Français" below.
            languageName = Locale.forLanguageTag(languageTag).getDisplayLanguage(Locale.forLanguageTag
                    (languageTag));
        } else {
            // Before Lollipop, the whole tag is used as the language code and named in the
            // device's default locale.
            languageName = new Locale(languageTag).getDisplayName();
        }
        // Names of one character or none are upper-cased as a whole; longer names get only their
        // first letter capitalized.
        languageName = languageName.length() <= 1 ? languageName.toUpperCase() :
                languageName.substring(0, 1).toUpperCase() + languageName.substring(1);
        return languageName;
    }

    private static Locale getLocalForLanguageTag(String languageTag) {
        if(languageTag == null) {
            return new Locale("en-GB");
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Locale.forLanguageTag(languageTag);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before Lollipop, the tag is cut to its first two characters, or to one below
                // Jelly Bean, and used as the language code.
                return new Locale(languageTag.substring(0, 2));
            } else {
                return new Locale(languageTag.substring(0, 1));
            }
        }
    }

    @SuppressLint("NewApi")
    public static String getLanguageStringFromResource(Activity activity, int resource, String languageTag) {
        // A missing activity or tag gives an empty string.
        if(activity == null || languageTag == null) {
            return "";
        }
        Locale defaultLocale = Locale.GERMANY;
        // A copy of the activity's configuration, so the activity keeps its own locale.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(defaultLocale);
        } else {
            configuration.locale = defaultLocale;
        }

        // The German default set above is replaced here by the requested locale.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(LanguageUtils.getLocalForLanguageTag(languageTag));
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                configuration.locale = Locale.forLanguageTag(languageTag);
            } else {
                configuration.locale = LanguageUtils.getLocalForLanguageTag(languageTag);
            }
        }

        // The language is set before this line because the Resources object is created from the
        // configuration here. A configuration context has its own assets, so the activity's
        // shared assets keep their locale.
        Resources resources = activity.createConfigurationContext(configuration).getResources();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(defaultLocale);
        } else {
            configuration.locale = defaultLocale;
        }

        // Android picks the resource folder matching the chosen locale, for example a values-fr
        // variant for "fr".
        return resources.getString(resource);
    }
}
