/*
 * Callback notified when an item gains or loses focus.
 */
package de.zalnolio.vokabelapp.ui.listeners;

public interface OnItemFocusChangeListener {
    void onItemFocusChange(boolean hasFocus);
}
