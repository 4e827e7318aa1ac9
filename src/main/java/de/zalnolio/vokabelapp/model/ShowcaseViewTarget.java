/*
 * Bundles a showcase ViewTarget with the header, details and dismiss-button texts shown for it.
 * The fields are not final, but no setters exist, so the values still come only from the
 * constructor.
 */
package de.zalnolio.vokabelapp.model;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ShowcaseViewTarget {

    private ViewTarget _target;
    private String _headerContent;
    private String _detailsContent;
    private String _dismissButtonText;

    /**
     * Arguments are stored by reference as passed, and nulls are accepted.
     */
    public ShowcaseViewTarget(ViewTarget viewTarget, String headerContent, String detailsContent, String dismissButtonText){
        this._target = viewTarget;
        this._headerContent = headerContent;
        this._detailsContent = detailsContent;
        this._dismissButtonText = dismissButtonText;
    }

    public ViewTarget getTarget() {
        return _target;
    }

    public String getHeaderContent() {
        return _headerContent;
    }

    public String getDetailsContent() {
        return _detailsContent;
    }

    public String getDismissButtonText() {
        return _dismissButtonText;
    }
}
