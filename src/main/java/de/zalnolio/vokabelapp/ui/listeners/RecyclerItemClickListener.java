/*
 * Callback for a click on a list item view at a position.
 */
package de.zalnolio.vokabelapp.ui.listeners;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(View item, int position);
}
