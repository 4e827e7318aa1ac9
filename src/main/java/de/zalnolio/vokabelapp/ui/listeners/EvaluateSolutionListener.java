/*
 * Callback that receives whether an evaluated answer was right.
 */
package de.zalnolio.vokabelapp.ui.listeners;

public interface EvaluateSolutionListener {

    void onEvaluate(boolean isAnswerRight);
}
