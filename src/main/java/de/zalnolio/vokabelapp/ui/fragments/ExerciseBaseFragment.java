/*
 * Base fragment with empty click hooks for showing a solution and for evaluating.
 */
package de.zalnolio.vokabelapp.ui.fragments;

public class ExerciseBaseFragment extends BaseFragment {

  public void onShowSolutionClicked() {
  }

  public void onEvaluateClicked() {
  }
}
