/*
 * Mutable holder for a fragment and its tag, filled through setters after no-argument
 * construction; either value stays null until its setter runs.
 */
package de.zalnolio.vokabelapp.ui.events;

import androidx.fragment.app.Fragment;

public class SwitchBookMenuFragmentEvent {


    private Fragment _fragment;
    private String _fragmentTag;

    public Fragment getFragment() {
        return _fragment;
    }

    public void setFragment(Fragment fragment) {
        _fragment = fragment;
    }

    public String getFragmentTag() {
        return _fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        _fragmentTag = fragmentTag;
    }
}
