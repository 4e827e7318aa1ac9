/*
 * Callback invoked after a dragged item has been dropped into a slot.
 */
package de.zalnolio.vokabelapp.ui.listeners;

public interface DropSortItemListener {

    void onDrop();
}
