/*
 * Shows or hides the soft keyboard through an activity's InputMethodManager.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    /**
     * Hiding returns silently when the activity, the input service or the focused view is missing.
     * The focused view's window token tells the manager which window's keyboard to close.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null) {
            return;
        }
        View currentFocusView = activity.getCurrentFocus();
        if(currentFocusView == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity, EditText editText) {
        // Nothing here is null-checked. SHOW_IMPLICIT marks the request as not explicitly made by
        // the user.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
