/*
 * Fieldless marker event whose type alone signals a refresh.
 */
package de.zalnolio.vokabelapp.ui.events;

public class RefreshAfterBookUpdateEvent {
}
