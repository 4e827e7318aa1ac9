/*
 * Builds a TextView tagged "placeHolder" with equal top and bottom padding of 10dp, converted to
 * pixels for the given context.
 */
package de.zalnolio.vokabelapp.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zalnolio.vokabelapp.ui.utils.ScreenUtils;

public final class DropContainerPlaceholderFactory {
    private static int textViewVerticalPadding;
    private static LinearLayout.LayoutParams placeHolderLayoutParams;

    public static TextView create(Context context) {
        // Both static fields are overwritten on every call, so they hold values from the most
        // recent context passed in.
        textViewVerticalPadding = ScreenUtils.convertDpToPx(context, 10);
        placeHolderLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeHolderLayoutParams.weight = 1.0f;

        TextView placeHolder = new TextView(context);
        placeHolder.setTag("placeHolder");
        placeHolder.setPadding(0, textViewVerticalPadding, 0, textViewVerticalPadding);

        return placeHolder;
    }
}
