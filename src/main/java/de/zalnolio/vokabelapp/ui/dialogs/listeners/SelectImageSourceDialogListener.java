/*
 * Callbacks for the three choices offered by SelectImageSourceDialog.
 */
package de.zalnolio.vokabelapp.ui.dialogs.listeners;

public interface SelectImageSourceDialogListener {

    void onCameraSelected();

    void onGallerySelected();

    void onDeleteSelected();
}
