/*
 * Callbacks for selection-mode changes, with a filter flag, and for focus changes.
 */
package de.zalnolio.vokabelapp.ui.listeners;

public interface SolutionListener {
    void onSelectionModeChanged(boolean show, boolean hasFilter);
    void onItemFocusChange(boolean hasFocus);
}
