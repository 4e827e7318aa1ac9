/*
 * Carries two independent flags, whether the card may change and a solution flag, both fixed at
 * construction and exposed through getters only.
 */
package de.zalnolio.vokabelapp.ui.events;

public class IntensiveModeCardCanChangeEvent {

    private boolean _cardCanChange;
    private boolean _solution;

    public IntensiveModeCardCanChangeEvent(boolean cardCanChange, boolean solution) {
        _cardCanChange = cardCanChange;
        _solution = solution;
    }

    public boolean cardCanChange() {
        return _cardCanChange;
    }

    public boolean isSolution() {
        return _solution;
    }

}
