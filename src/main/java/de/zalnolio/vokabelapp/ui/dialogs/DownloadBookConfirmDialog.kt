/*
 * Confirms a book download and tells the user its size before anything starts. The header text
 * comes from a LanguageUtils template for selectedLanguage, and the item's size, formatted by
 * NumberUtils.getFormattedMbFromByte, fills its placeholder. Choosing download passes the same
 * BookOverviewItem to the callback and closes the dialog. Cancel and the close icon only close it,
 * and the dialog can still be cancelled with the back button.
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
import de.zalnolio.vokabelapp.business.BookOverviewItem
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils
import de.zalnolio.vokabelapp.ui.utils.NumberUtils

class DownloadBookConfirmDialog(private val context: Activity, private val item: BookOverviewItem, private val selectedLanguage: String, private val callback: (item: BookOverviewItem) -> Unit) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is requested before setContentView, the only point at which Android accepts window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_download_book_confirm)
        val window = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val wlp = window.attributes
            wlp.gravity = Gravity.CENTER
        }

        // item.size goes through NumberUtils.getFormattedMbFromByte. If the template has no
        // matching placeholder, String.format ignores the extra argument.
        findViewById<TextView>(R.id.header).text = String.format(LanguageUtils.getLanguageStringFromResource(context, R.string.txt_description_download, selectedLanguage), NumberUtils.getFormattedMbFromByte(item.size))
        findViewById<Button>(R.id.buttonDownload).apply{
            text = LanguageUtils.getLanguageStringFromResource(this@DownloadBookConfirmDialog.context, R.string.button_yes_download, selectedLanguage)
            setOnClickListener{
                callback.invoke(item)
                dismiss()
            }
        }

        findViewById<Button>(R.id.buttonCancelExit).apply{
            text = LanguageUtils.getLanguageStringFromResource(this@DownloadBookConfirmDialog.context, R.string.button_no_download, selectedLanguage)
            setOnClickListener{
                dismiss()
            }
        }
        findViewById<ImageButton>(R.id.button_close).setOnClickListener{
            dismiss()
        }
    }
}
