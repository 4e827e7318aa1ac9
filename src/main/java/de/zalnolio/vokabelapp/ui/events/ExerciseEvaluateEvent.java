/*
 * Carries one boolean result for an exercise, set once in the constructor.
 */
package de.zalnolio.vokabelapp.ui.events;

public class ExerciseEvaluateEvent {

    private boolean _solution;

    public ExerciseEvaluateEvent(boolean solution) {
        _solution = solution;

    }

    public boolean isSolution() {
        return _solution;
    }
}
