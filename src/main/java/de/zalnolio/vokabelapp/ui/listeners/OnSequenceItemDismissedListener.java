/*
 * Callback invoked when the ShowcaseView at a sequence position is dismissed.
 */
package de.zalnolio.vokabelapp.ui.listeners;

import com.github.amlcurran.showcaseview.ShowcaseView;

public interface OnSequenceItemDismissedListener {
    void onDismiss(ShowcaseView showcaseView, int currentPosition);
}
