/*
 * Provides a static initialize hook taking the Application; its body is empty.
 */
package de.zalnolio.vokabelapp;

import android.app.Application;

public class CrashReporter {
    public static void initialize(Application application){
    }
}
