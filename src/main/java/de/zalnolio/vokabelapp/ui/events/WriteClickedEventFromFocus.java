package de.zalnolio.vokabelapp.ui.events;

/**
 * Marker event; receivers get no arguments, only the event type.
 */
public class WriteClickedEventFromFocus {
    //no parameters needed

}
