/*
 * Asks for confirmation before a book is deactivated, and shows the message and buttons in
 * bookLanguage through LanguageUtils. Back presses and outside touches cannot cancel the dialog,
 * so only the yes, no and close buttons end it. Only the yes button passes the BookOverviewItem to
 * the callback.
 */
package de.zalnolio.vokabelapp.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import de.zalnolio.vokabelapp.R
import de.zalnolio.vokabelapp.business.BookOverviewItem
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils

class DeactivateBookDialog(private val context: Activity, private val item: BookOverviewItem, private val bookLanguage: String, private val callback: (BookOverviewItem) -> Unit) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * This is read only when onCreate builds the message, so it must be set before the dialog is
     * first shown. A null value is formatted as the text null.
     */
    var bookTitle:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_deactivate_book)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.setCancelable(false)
        val wlp: WindowManager.LayoutParams = window?.attributes!!
        wlp.gravity = Gravity.CENTER
        // The changed attributes are written back so that the window applies the centred gravity.
        window?.attributes = wlp

        // The placeholder in the localized template is filled with bookTitle.
        findViewById<TextView>(R.id.txtDeactivateBookConfirm).text = String.format(LanguageUtils.getLanguageStringFromResource(context, R.string.txt_dialog_deactivate_book, bookLanguage), bookTitle)

        findViewById<Button>(R.id.button_yes_delete).apply{
            text = LanguageUtils.getLanguageStringFromResource(this@DeactivateBookDialog.context, R.string.button_yes_delete, bookLanguage)
            setOnClickListener{
                callback.invoke(item)
                dismiss()
            }
        }

        findViewById<Button>(R.id.buttonCancelExit).apply{
            text = LanguageUtils.getLanguageStringFromResource(this@DeactivateBookDialog.context, R.string.button_no_delete, bookLanguage)
            setOnClickListener{
                dismiss()
            }
        }

        findViewById<ImageButton>(R.id.button_close).setOnClickListener{
           dismiss()
        }
    }

}
