/*
 * Contract for setting a download's total size and tracking a registered state.
 */
package de.zalnolio.vokabelapp.ui.handler;

public interface IDownloadStateHandler {
    void register();

    void setBookSize(long size);

    void unregister();

    boolean isRegistered();
}
