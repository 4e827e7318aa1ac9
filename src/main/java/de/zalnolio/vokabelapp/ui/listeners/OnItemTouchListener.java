/*
 * Callbacks for touching an item at a position and for its info action.
 */
package de.zalnolio.vokabelapp.ui.listeners;

import android.view.View;

import de.zalnolio.vokabelapp.model.IMenuItem;

public interface OnItemTouchListener {
    void onTouch(View view, int position);
    void onInfoClicked(IMenuItem item);
}
