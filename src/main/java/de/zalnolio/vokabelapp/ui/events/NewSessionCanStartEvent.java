/*
 * Carries a start index, an end index and a mode as plain ints, fixed at construction; the code
 * applies no range or ordering check between the two indices.
 */
package de.zalnolio.vokabelapp.ui.events;

public class NewSessionCanStartEvent {

    private int _startIndex;
    private int _endIndex;
    private int _mode;

    public NewSessionCanStartEvent(int startIndex, int endIndex, int mode) {
        _startIndex = startIndex;
        _endIndex = endIndex;
        _mode = mode;
    }

    public int getStartIndex() {
        return _startIndex;
    }

    public int getEndIndex() {
        return _endIndex;
    }

    public int getMode() {
        return _mode;
    }
}
