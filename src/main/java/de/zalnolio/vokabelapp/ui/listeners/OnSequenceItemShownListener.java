/*
 * Callback given a ShowcaseView builder together with its sequence position.
 */
package de.zalnolio.vokabelapp.ui.listeners;

import com.github.amlcurran.showcaseview.ShowcaseView;

public interface OnSequenceItemShownListener {
    void onShow(ShowcaseView.Builder showcaseViewBuilder, int currentPosition);
}
