/*
 * Shows a full-screen, translucent dialog for choosing an image source and passes the user's
 * choice to a SelectImageSourceDialogListener. onCreate inflates the layout and wires the camera,
 * gallery and delete buttons to the listener, while the cancel button only dismisses. The delete
 * button's visibility follows _hasDeletableImage, which may be set before or after onCreate.
 */
package de.zalnolio.vokabelapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.ui.dialogs.listeners.SelectImageSourceDialogListener;

public class SelectImageSourceDialog extends Dialog {

    /**
     * Read by setButton; it may be set before the views exist.
     */
    private boolean _hasDeletableImage = false;
    private Button _buttonDelete;

    private SelectImageSourceDialogListener _listener = null;

    public void setSelectImageSourceDialogListener( SelectImageSourceDialogListener listener ) {
        _listener = listener;
    }

    public SelectImageSourceDialog( Context context ) {
        super( context, android.R.style.Theme_Translucent_NoTitleBar );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.dialog_select_image_source );
        getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        // Back press and outside touches don't close the dialog. Only the cancel button dismisses
        // it, and the three choice buttons leave it open.
        setCancelable( false );

        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes( wlp );

        Button camera_button = this.findViewById( R.id.buttonSelectFromCamera );
        // Each click is dropped when no listener is set.
        camera_button.setOnClickListener( view -> {
            if ( _listener != null )
                _listener.onCameraSelected();
        } );

        Button gallery_button = this.findViewById( R.id.buttonSelectFromGallery );
        gallery_button.setOnClickListener( view -> {
            if ( _listener != null )
                _listener.onGallerySelected();
        } );

        _buttonDelete = this.findViewById( R.id.buttonDeleteImage );
        setButton();
        _buttonDelete.setOnClickListener( view -> {
            if ( _listener != null )
                _listener.onDeleteSelected();
        } );

        ImageButton cancel_button = this.findViewById( R.id.buttonCancelImageDialog );
        cancel_button.setOnClickListener( view -> dismiss() );
    }

    public void setHasDeletableImage( boolean has_imagePath ) {
        _hasDeletableImage = has_imagePath;
        // Before onCreate the button has not been looked up yet, so only the flag is stored and
        // onCreate applies it later.
        if ( _buttonDelete == null )
            return;
        setButton();
    }

    private void setButton() {
        if ( !_hasDeletableImage )
            _buttonDelete.setVisibility( View.GONE );
        else
            _buttonDelete.setVisibility( View.VISIBLE );
    }
}
