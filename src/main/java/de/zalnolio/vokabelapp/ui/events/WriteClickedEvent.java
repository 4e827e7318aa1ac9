/*
 * Fieldless marker event; its type alone carries the meaning here.
 */
package de.zalnolio.vokabelapp.ui.events;

public class WriteClickedEvent {

}
