/*
 * Carries a byte count as a long, fixed at construction.
 */
package de.zalnolio.vokabelapp.ui.events;

public class TransferedBytesEvent {

    private long _size;

    public TransferedBytesEvent(long size) {
        _size = size;
    }

    public long getSize() {
        return _size;
    }
}
