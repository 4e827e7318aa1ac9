/*
 * Shows a full-screen confirmation before the app switches to another language, with every text
 * looked up through LanguageUtils for selectedLanguage. onCreate builds the view once. Confirming
 * calls the callback with selectedLanguage and closes the dialog, while the cancel and close
 * buttons only close it.
 */
package de.zalnolio.vokabelapp.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import de.zalnolio.vokabelapp.R
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils

class ChangeLanguageConfirmDialog(private val context: Activity, val selectedLanguage:String, private val callback: (selectedLanguage:String) -> Unit) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView, because Android rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_change_language_confirm)
        val window = window
        if (window != null) {
            // The window fills the screen, and the translucent theme passed to the constructor
            // keeps whatever lies behind it visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val wlp = window.attributes
            wlp.gravity = Gravity.CENTER
        }

       findViewById<TextView>(R.id.textView_description).text = LanguageUtils.getLanguageStringFromResource(context, R.string.txt_description_change_language, selectedLanguage)
        findViewById<Button>(R.id.button_yes_download).apply{
            text = LanguageUtils.getLanguageStringFromResource(this@ChangeLanguageConfirmDialog.context, R.string.button_yes_download, selectedLanguage)
            // The callback runs before dismiss, so the dialog is still showing when the caller
            // reacts to the choice.
            setOnClickListener{
                callback.invoke(selectedLanguage)
                dismiss()
            }
        }

        findViewById<Button>(R.id.buttonCancelExit).apply{
            text = LanguageUtils.getLanguageStringFromResource(this@ChangeLanguageConfirmDialog.context, R.string.button_no_download, selectedLanguage)
            setOnClickListener{
                dismiss()
            }
        }
        findViewById<ImageButton>(R.id.button_close).setOnClickListener{
            dismiss()
        }
    }

}
