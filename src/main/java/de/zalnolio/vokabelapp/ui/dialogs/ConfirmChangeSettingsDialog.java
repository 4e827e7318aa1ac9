/*
 * Full-screen, non-cancelable dialog that asks the user to confirm a settings change for one menu
 * item. The caller supplies a callback at construction and sets the item with setItem before the
 * dialog is shown and answered. Every visible label is loaded through the user's selected
 * language, read from the backend preferences. Yes hands the stored item to the callback, while No
 * and the close button just dismiss the dialog.
 */
package de.zalnolio.vokabelapp.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.zalnolio.vokabelapp.Backend;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils;

public class ConfirmChangeSettingsDialog extends Dialog {

    private Activity _context;
    private IConfirmSettings _callback;
    private IMenuItem _item;

    public ConfirmChangeSettingsDialog(final @NonNull Activity context, final @NonNull IConfirmSettings callback) {
        // The translucent no-title theme, together with the match-parent layout set in onCreate,
        // lets the dialog cover the whole screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        _callback = callback;
        _context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_settings);

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Back presses and outside taps will not close the dialog, so only the No and close
        // buttons dismiss it.
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        final TextView info = findViewById(R.id.txtDescriptionChangeSettings);
        info.setText(getLanguageString(R.string.txt_description_change_settings));


        final Button yes = findViewById(R.id.btnYes);
        yes.setText(getLanguageString(R.string.button_yes_change_settings));
        // Yes does not dismiss the dialog here; it passes whatever item setItem stored, which is
        // null if setItem was never called.
        yes.setOnClickListener(view -> _callback.onConfirm(_item));

        final Button no = findViewById(R.id.btnNo);
        no.setText(getLanguageString(R.string.button_no_change_settings));
        no.setOnClickListener(view -> this.dismiss());

        final ImageButton close = findViewById(R.id.btnClose);
        close.setOnClickListener(view -> this.dismiss());
    }

    /**
     * Fetches the backend on each call and resolves the resource in the currently selected
     * language, so labels follow that preference at the time onCreate runs.
     */
    private String getLanguageString(final int resId){
        final Backend backend = Backend_.getInstance_(_context);
        return LanguageUtils.getLanguageStringFromResource(_context, resId, backend.getPreferences().selectedLanguage().get());
    }

    public void setItem(final IMenuItem item) {
        _item = item;
    }


    public interface IConfirmSettings {
        void onConfirm(IMenuItem item);
    }
}
