/*
 * Carries a download state as a plain int code, fixed at construction.
 */
package de.zalnolio.vokabelapp.ui.events;

public class UpdateDownloadStateEvent {

    private int _downloadState;

    public UpdateDownloadStateEvent(int downloadState) {
        _downloadState = downloadState;
    }

    public int getDownloadState() {
        return _downloadState;
    }
}
