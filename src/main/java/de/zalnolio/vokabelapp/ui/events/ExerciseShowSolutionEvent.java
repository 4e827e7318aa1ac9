/*
 * Fieldless marker event; only its type carries meaning, no data.
 */
package de.zalnolio.vokabelapp.ui.events;

public class ExerciseShowSolutionEvent {
}
