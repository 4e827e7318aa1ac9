/*
 * Event type exposing a title accessor while storing no fields itself.
 */
package de.zalnolio.vokabelapp.ui.events;

public class NewMessageReceivedEvent {

    public String getTitle() {
        throw null;
    }


}
