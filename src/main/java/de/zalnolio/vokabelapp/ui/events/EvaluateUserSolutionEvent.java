/*
 * Fieldless marker event; only its type carries any meaning.
 */
package de.zalnolio.vokabelapp.ui.events;

public class EvaluateUserSolutionEvent {
}
