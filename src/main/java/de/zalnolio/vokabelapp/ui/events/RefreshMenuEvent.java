/*
 * Carries whether a book is active plus its id; the id is a boxed Integer, so it may be null.
 */
package de.zalnolio.vokabelapp.ui.events;

public class RefreshMenuEvent {

    private boolean _bookIsActive;
    private Integer _bookId;

    public RefreshMenuEvent(boolean bookIsActive, Integer bookId) {
        _bookIsActive = bookIsActive;
        _bookId = bookId;

    }

    public boolean isBookIsActive() {
        return _bookIsActive;
    }

    public Integer getBookId() {
        return _bookId;
    }
}
