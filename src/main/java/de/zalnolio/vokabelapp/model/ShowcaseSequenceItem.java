/*
 * Describes one step of a showcase sequence: the ViewTarget to highlight, plus the title, body and
 * dismiss-button text shown with it. All fields are final and set only here.
 */
package de.zalnolio.vokabelapp.model;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ShowcaseSequenceItem {

    private final ViewTarget _targetView;
    private final String _title;
    private final String _content;
    private final String _dismissText;

    /**
     * References are stored as passed, with no null checks.
     */
    public ShowcaseSequenceItem(ViewTarget targetView, String title, String content, String dismissText){
        _targetView = targetView;
        _title = title;
        _content = content;
        _dismissText = dismissText;
    }

    public ViewTarget getTargetView() {
        return _targetView;
    }

    public String getTitle() {
        return _title;
    }

    public String getContent() {
        return _content;
    }

    public String getDismissText() {
        return _dismissText;
    }
}
