/*
 * Shows a full-screen dialog for choosing one of a book's languages and returns the chosen
 * language code through the callback. The init block starts a coroutine in the dialog's own
 * lifecycle scope. That coroutine loads the menu items from the backend off the main thread, fills
 * the shared languages list and refreshes the adapter. onCreate binds that adapter to the ListView
 * and wires the cancel button and item clicks.
 */
package de.zalnolio.vokabelapp.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import de.zalnolio.vokabelapp.Backend_
import de.zalnolio.vokabelapp.IBackend
import de.zalnolio.vokabelapp.R
import de.zalnolio.vokabelapp.model.IMenuItem
import de.zalnolio.vokabelapp.model.LanguageItem
import de.zalnolio.vokabelapp.model.MenuItemActive
import de.zalnolio.vokabelapp.model.MenuItemDefault
import de.zalnolio.vokabelapp.ui.adapter.MenuItemArrayAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectLanguageDialog(context: Activity, val bookId: Int, private val callback: (selectedLanguage: String) -> Unit): Dialog(context, android.R.style.Theme_Translucent_NoTitleBar), LifecycleOwner {

    /**
     * Backs getLifecycle, which lifecycleScope in the init block relies on to host the loading
     * coroutine.
     */
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    // Languages shown in the list
    private val languages = ArrayList<IMenuItem>()

    // Adapter used to show the language list
    private val adapter = MenuItemArrayAdapter(context, languages, false, false)

    // Access to backend
    val backend: IBackend? = Backend_.getInstance_(context)

    // ---------------------------------------------------
    // onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_select_language)
        // set the dialog to full width and height
        window?.run {
            // MATCH_PARENT in both directions makes the dialog cover the whole window instead of
            // wrapping its content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            attributes.gravity = Gravity.CENTER
        }
        // allocate adapter to language list
        val languageList: ListView = findViewById(R.id.languageList)
        languageList.adapter = adapter

        // set button listeners
        val buttonCancel: ImageButton = this.findViewById(R.id.buttonCancel)
        buttonCancel.setOnClickListener { this.dismiss() }

        languageList.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            // the book's current language is listed as a MenuItemActive, the others as MenuItemDefault
            val singleLanguage = parent.getItemAtPosition(position)
            callback(if (singleLanguage is MenuItemActive) singleLanguage.languageCode else (singleLanguage as MenuItemDefault).languageCode)
            // The callback runs before dismiss, so the caller receives the code while the dialog
            // still exists.
            this@SelectLanguageDialog.dismiss()
        }
    }

    // ---------------------------------------------------
    // load languages into the list
    init {
        this.lifecycleScope.launch(Dispatchers.Main) {
            val progressBar: ProgressBar = findViewById(R.id.progressBar)
            progressBar.visibility = View.VISIBLE
            // async runs getLanguages, which switches to background dispatchers, so await suspends
            // the main-thread coroutine without blocking the UI.
            val languagesDeferred = this.async { getLanguages() }
            // The adapter holds this same list object, so it is mutated in place and then
            // announced with notifyDataSetChanged.
            this@SelectLanguageDialog.languages.clear()
            this@SelectLanguageDialog.languages.addAll(languagesDeferred.await())
            this@SelectLanguageDialog.adapter.notifyDataSetChanged()
            progressBar.visibility = View.GONE
        }
    }

    // ---------------------------------------------------
    // getLanguages
    private suspend fun getLanguages(): List<IMenuItem> = withContext(Dispatchers.Default) {
        // With a null backend, book is null, the mapping below yields an empty list, and the
        // dialog shows no languages.
        val book = withContext(Dispatchers.IO) {
            this@SelectLanguageDialog.backend?.getBookById(this@SelectLanguageDialog.bookId)
        }
        val languagesForBook = withContext(Dispatchers.IO) {
            // Null or empty entries are dropped, so a language list of "de", "" and null becomes
            // just "de".
            book?.languageList?.filter { !it.isNullOrEmpty() }
        }
        val languageItemsForBook = languagesForBook?.map { LanguageItem.fromBookLanguage(it) } ?: emptyList()

        // The book's id is passed along with its languages; a null backend gives an empty result.
        return@withContext this@SelectLanguageDialog.backend?.getLanguagesForMenu(languageItemsForBook, this@SelectLanguageDialog.bookId) ?: emptyList()
    }

    override fun getLifecycle(): Lifecycle {
        return this.lifecycleRegistry
    }
}
