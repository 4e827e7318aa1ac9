/*
 * Mutable holder for a fragment and its tag, filled through setters after construction; both stay
 * null until set, and getFragmentTag returns what setFrgamentTag stored.
 */
package de.zalnolio.vokabelapp.ui.events;

import androidx.fragment.app.Fragment;

public class SwitchBookDetailsFragmentEvent {

    private Fragment _fragment;
    private String _frgamentTag;

    public Fragment getFragment() {
        return _fragment;
    }

    public void setFragment(Fragment fragment) {
        _fragment = fragment;
    }

    public String getFragmentTag() {
        return _frgamentTag;
    }

    public void setFrgamentTag(String frgamentTag) {
        _frgamentTag = frgamentTag;
    }

}
