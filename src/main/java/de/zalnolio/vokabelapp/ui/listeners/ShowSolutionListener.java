/*
 * Callback that requests the solution to be shown.
 */
package de.zalnolio.vokabelapp.ui.listeners;

public interface ShowSolutionListener {

    void onShowSolution();
}
