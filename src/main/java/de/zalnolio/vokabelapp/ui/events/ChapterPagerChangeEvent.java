/*
 * Carries the chapter pager's new tab position, fixed when the event is built.
 */
package de.zalnolio.vokabelapp.ui.events;

public class ChapterPagerChangeEvent {

    private int _position;

    public ChapterPagerChangeEvent(int position) {
        _position = position;
    }

    public int getPosition() {
        return _position;
    }
}
