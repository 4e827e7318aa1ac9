/*
 * Shows one book as a data-binding list row with its cover image, an action icon (download, update
 * or delete), an opacity and a download progress value. updateUI works out availability, icon and
 * opacity again from the backend's lookup of the book by id after each operation. Taps go through
 * dialogs for choosing a language and confirming, then reach RxJava backend calls. These run on a
 * new thread and report on the main thread to one of four observers, which reset the state and
 * refresh the row. While the item is registered on EventBus, download progress arrives as events,
 * and setDownloadState switches that registration on and off.
 */
package de.zalnolio.vokabelapp.business

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import de.zalnolio.vokabelapp.BR
import de.zalnolio.vokabelapp.Backend_
import de.zalnolio.vokabelapp.R
import de.zalnolio.vokabelapp.net.JBook
import de.zalnolio.vokabelapp.ui.activities.MenuActivity
import de.zalnolio.vokabelapp.ui.dialogs.ChangeLanguageConfirmDialog
import de.zalnolio.vokabelapp.ui.dialogs.DeactivateBookDialog
import de.zalnolio.vokabelapp.ui.dialogs.DownloadBookConfirmDialog
import de.zalnolio.vokabelapp.ui.dialogs.SelectLanguageDialog
import de.zalnolio.vokabelapp.ui.events.RefreshAfterBookUpdateEvent
import de.zalnolio.vokabelapp.ui.events.RefreshMenuAfterDeleteEvent
import de.zalnolio.vokabelapp.ui.events.SwitchBookDetailsFragmentEvent
import de.zalnolio.vokabelapp.ui.events.UpdateDownloadStateEvent
import de.zalnolio.vokabelapp.ui.fragments.BaseFragment
import de.zalnolio.vokabelapp.ui.fragments.BookDetailsFragment_
import de.zalnolio.vokabelapp.ui.utils.DateUtils
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils
import de.zalnolio.vokabelapp.ui.utils.NetworkUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime

/**
 * One row for one book id. When context is null, the image load, the dialogs and most click
 * handlers do nothing. languageList is accepted but never stored.
 */
class BookOverviewItem(val id: Long, private val context: Activity?, val fragment: Fragment, private val name: String, val size: Long,
                       inProgress: Boolean, private var updatedOn: Date?, languageList: List<String>) : BaseObservable(), IListItem {

    val isBookAvailable: ObservableField<Boolean>
    val observableName: ObservableField<String>
    var bitmap: Bitmap? = null
    /**
     * Created on the first language change and reused after that; changeLanguageObserver dismisses
     * it on both success and error.
     */
    private var changingProgressDialog: ProgressDialog? = null
    /**
     * Holds one of three drawable ids picked by setButtonDrawable, and onButtonClicked compares
     * against it to decide what a tap means.
     */
    var buttonDrawable: Int? = null
        private set
    var alpha: Float = 0f
        private set
    /**
     * The last positive value from UpdateDownloadStateEvent; it goes back to 0 whenever the
     * download state is switched off.
     */
    var progress = 0
    /**
     * True while a create or update is running; while it holds, setButtonDrawable leaves the icon
     * as it is.
     */
    var downloadProgress = false
        private set
    var showAsUpdate = false
        private set
    private val backend: Backend_
    /**
     * Remembered between the permission request and permissionObserver's onComplete, which creates
     * the book in this language.
     */
    private var selectedLanguage = "de-DE"
    /**
     * While true, onButtonClicked ignores taps; it is set by createNewBook, onUpdateClicked or
     * updateProgress and cleared by resetDownloadState.
     */
    var inProgress : Boolean = false
            private set

    /**
     * Each observer is built once in init and reused for every subscription of its kind.
     */
    private lateinit var permissionObserver: Observer<Void>
    private lateinit var downloadObserver: Observer<Any>
    private lateinit var deleteObserver: Observer<Any>
    private lateinit var changeLanguageObserver: Observer<Any>

    init {
        this.backend = Backend_.getInstance_(context)

        this.observableName = ObservableField(name)
        this.isBookAvailable = ObservableField(this.backend.getBookById(id) == null)
        this.inProgress = inProgress

        updateUI()

        if (context != null) {
            val downloadImageUrl = NetworkUtils.getRootUrl() + "/book/{bookId}/image"
            // For example, with id 7 the template becomes the root URL followed by
            // "/book/7/image".
            val fullImagePath = downloadImageUrl.replace("{bookId}", id.toString())
            // Both Glide caches are skipped, so the image is fetched again each time an item is
            // created; the 200x400 result is stored and published through BR.bitmap.
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(fullImagePath)
                    .into(object : SimpleTarget<Bitmap>(200, 400) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            bitmap = resource
                            notifyPropertyChanged(BR.bitmap)
                        }
                    })
        }

        // Subscribed to backend.permissionPublisher: completion creates the book with
        // selectedLanguage, and an error shows the error toast.
        permissionObserver = object : Observer<Void> {
            override fun onSubscribe(@NonNull d: Disposable) {}

            override fun onNext(@NonNull aVoid: Void) {}

            override fun onError(@NonNull e: Throwable) {
                showErrorMessage()
            }

            override fun onComplete() {
                createNewBook(selectedLanguage)
            }
        }

        // Shared by createNewBook and onUpdateClicked; both outcomes clear the busy state before
        // the UI is refreshed.
        downloadObserver = object : Observer<Any> {
            override fun onSubscribe(@NonNull d: Disposable) {}

            override fun onNext(@NonNull any: Any) {}

            override fun onError(@NonNull e: Throwable) {
                resetDownloadState()
                updateUI()
                showErrorMessage()
            }

            override fun onComplete() {
                resetDownloadState()
                // With more than one stored book only the drawer is refreshed. With exactly one,
                // this book is the first, so it is set up and the drawer opens on its id. With
                // zero, neither branch runs.
                if (backend.allBooksFromDataBase.size > 1) {
                    (fragment as BaseFragment).refreshNavigationDrawer(false, null)
                }

                if (backend.allBooksFromDataBase.size == 1) {
                    backend.setupNewBook(this@BookOverviewItem.id)
                    (fragment as BaseFragment).refreshNavigationDrawer(true, this@BookOverviewItem.id.toInt())
                }

                // Posted sticky so that subscribers registering later still receive it.
                EventBus.getDefault().postSticky(RefreshAfterBookUpdateEvent())
                updateUI()
            }
        }

        deleteObserver = object : Observer<Any> {
            override fun onSubscribe(@NonNull d: Disposable) {}

            override fun onNext(@NonNull any: Any) {}

            override fun onComplete() {
                updateUI()
            }

            override fun onError(@NonNull e: Throwable) {
                showErrorMessage()
            }
        }

        // Handles the result of onConfirmLanguageChange and dismisses the progress dialog shown
        // there on either outcome.
        changeLanguageObserver = object : Observer<Any> {
            override fun onSubscribe(@NonNull d: Disposable) {}

            override fun onNext(@NonNull any: Any) {}

            override fun onError(@NonNull e: Throwable) {
                if (changingProgressDialog != null)
                    changingProgressDialog!!.dismiss()
                showErrorMessage()
            }

            override fun onComplete() {
                if (changingProgressDialog != null)
                    changingProgressDialog!!.dismiss()
                updateUI()
            }
        }
    }

    /**
     * Marks a download already running outside this item. Only true registers for progress events
     * and switches the download state on; false just clears the flag.
     */
    fun updateProgress(inProgress: Boolean) {
        this.inProgress = inProgress
        if (this.inProgress) {
            setDownloadState(true)
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
    }

    /**
     * setDownloadState(false) also unregisters from EventBus and zeroes progress; the extra
     * assignments repeat that for clarity of state.
     */
    private fun resetDownloadState() {
        setDownloadState(false)
        progress = 0
        inProgress = false
    }

    private fun showErrorMessage() {
        Toast.makeText(context, context?.getString(R.string.message_error_loading_data), Toast.LENGTH_SHORT).show()
    }

    /**
     * Click on the whole row. A book that is not stored goes through language selection and then
     * the download confirmation. A stored book becomes the last selected book, with the chapter
     * list cleared only when the selection changes, and then its menu fragment is opened.
     */
    fun onBookClicked(v: View) {
        val activity = context as MenuActivity
        val fragment = fragment as BaseFragment
        if (isBookAvailable.get() == false) {
            val selectLanguageDialog = SelectLanguageDialog(context, id.toInt(), callback = {
                selectedLanguage ->
                showDownloadConfirmDialog(selectedLanguage)
            })
            selectLanguageDialog.show()
        } else {
            // Any exception while opening the book is swallowed, so the row simply stays where it
            // is.
            try {
                val openedBookId = backend.preferences.lastSelectedBook().get()
                if (openedBookId == null || openedBookId != id.toInt()) {
                    backend.preferences.edit().lastSelectedBook().put(id.toInt()).apply()
                    backend.removeChapterList()
                }

                activity.switchToFragment("BookMenuFragment", id.toInt())
                activity.closeNavigationDrawer()
            } catch (e: Exception) {
            }

        }

    }

    /**
     * The item is marked busy and the icon frozen before subscribing, so taps are ignored until
     * downloadObserver resets the state.
     */
    private fun createNewBook(selectedLanguage: String) {
        inProgress = true
        setDownloadState(true)
        updateUI()
        backend.insertNewBook(id.toInt(), selectedLanguage)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadObserver)
    }

    private fun onUpdateClicked() {
        inProgress = true
        setDownloadState(true)
        updateUI()
        backend.updateBook(id.toInt())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadObserver)
    }

    /**
     * Lets the user pick another language for a stored book, then asks for confirmation.
     */
    private fun onChangeLanguageClicked() {
        if (context == null)
            return

        val selectLanguageDialog = SelectLanguageDialog(context, id.toInt(), callback = { selectedLanguage ->
            showLanguageChangeConfirmDialog(selectedLanguage)
        })
        selectLanguageDialog.show()
    }

    private fun showLanguageChangeConfirmDialog(selectedLanguage: String?) {
        if (context == null)
            return

        val confirmDialog = ChangeLanguageConfirmDialog(context, selectedLanguage!!, callback = { newLanguage ->
            onConfirmLanguageChange(newLanguage)
        })
        confirmDialog.show()
    }


    /**
     * The result is delivered on the main thread, which is still running this method, so the
     * progress dialog is always shown before either observer callback can dismiss it.
     */
    private fun onConfirmLanguageChange(newLanguage: String?) {
        backend.changeLanguageObservable(id.toInt(), newLanguage)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeLanguageObserver)

        if (changingProgressDialog == null) {
            changingProgressDialog = ProgressDialog(context, R.style.CustomAlertDialogStyle)
            changingProgressDialog?.setCancelable(false)
        }

        changingProgressDialog?.setMessage(LanguageUtils.getLanguageStringFromResource(context, R.string.txt_changing_language, newLanguage))
        changingProgressDialog?.show()
    }

    /**
     * The book must be stored (book!!); the delete icon is only chosen in setButtonDrawable when
     * it is.
     */
    private fun onDeleteClicked() {
        if (context == null)
            return

        val book = backend.getBookById(id)
        val deactivateBookDialog = DeactivateBookDialog(context, this, book!!.language, callback = { newItem ->
            onConfirmDeleteClicked(newItem)
        })
        deactivateBookDialog.bookTitle = name
        deactivateBookDialog.show()
    }


    /**
     * newItem is only checked for null; the deletion always uses this item's own id.
     */
    private fun onConfirmDeleteClicked(newItem: BookOverviewItem?) {
        if (context == null || newItem == null)
            return

        backend.deleteBook(id.toInt())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteObserver)
    }

    /**
     * Taps are ignored with no context, while an operation runs, or while the backend's
     * downloadStateHandler is registered. A title tap on a stored book changes the language.
     * Otherwise the current icon selects update or delete, with update checked first. A book that
     * is not stored starts the download flow.
     */
    fun onButtonClicked(view: View) {
        if (context == null || inProgress)
            return

        if (backend.downloadStateHandler.isRegistered)
            return

        if (isBookAvailable.get() == true && view.id == R.id.titleTextView) {
            onChangeLanguageClicked()
        }
        else if (isUpdateAvailable && buttonDrawable != null && buttonDrawable!! == R.drawable.ic_autorenew_black_24dp) {
            onUpdateClicked()
        }
        else if (isBookAvailable.get() == true && buttonDrawable != null && buttonDrawable!! == R.drawable.ic_delete_black_24dp) {
            onDeleteClicked()
        }
        else if (backend.getBookById(id) == null) {
            //Buch wurde gelöscht, oder gar nicht erst geladen
            val selectLanguageDialog = SelectLanguageDialog(context, id.toInt(), callback = { selectedLanguage ->
                showDownloadConfirmDialog(selectedLanguage)
            })
            selectLanguageDialog.show()
        }
    }

    /**
     * A null language from the selection dialog ends the flow without showing anything.
     */
    private fun showDownloadConfirmDialog(selectedLanguage: String?) {
        if (context == null)
            return

        if (selectedLanguage != null) {
            val downloadBookConfirmDialog = DownloadBookConfirmDialog(context, this, selectedLanguage, callback = {
                onConfirmDownloadClicked(selectedLanguage)
            })
            downloadBookConfirmDialog.show()
        }
    }

    /**
     * Posts an event that carries a new details fragment with the book's id and name as arguments;
     * it works even without a context.
     */
    fun onInfoClicked(view: View) {
        val event = SwitchBookDetailsFragmentEvent()
        val bookDetailsFragment = BookDetailsFragment_()
        val bundle = Bundle()
        bundle.putInt("bookId", id.toInt())
        bundle.putString("bookName", name)
        bookDetailsFragment.arguments = bundle

        event.setFragment(bookDetailsFragment)
        event.setFrgamentTag("BookDetailsFragment")
        EventBus.getDefault().post(event)
    }

    /**
     * The network is checked before permissions, so without a connection only a toast appears and
     * no permission is requested.
     */
    private fun onConfirmDownloadClicked(selectedLanguage: String) {
        if (context == null)
            return

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show()
            return
        }

        checkExternalStoragePermission(selectedLanguage)
    }

    /**
     * The language is saved first because permissionObserver reads it once the permission result
     * arrives.
     */
    private fun checkExternalStoragePermission(selectedLanguage: String) {
        this.selectedLanguage = selectedLanguage

        // Subscribes only if the publisher has no observer at all, so an observer subscribed
        // earlier by any item keeps receiving the result.
        if (!backend.permissionPublisher.hasObservers()) {
            backend.permissionPublisher
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permissionObserver)
        }

        val neededPermissions = ArrayList<String>()

        if (context == null) throw NullPointerException()

        // WRITE_EXTERNAL_STORAGE is only added to the list when it is not yet granted and the SDK
        // is at least JELLY_BEAN.
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        // The book is created by permissionObserver once the permission result arrives
        if (neededPermissions.size > 0) {
            val permissions = neededPermissions.toTypedArray()
            // Request code 300. Below M no request is issued here and the book is not created on
            // this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.requestPermissions(permissions, 300)
            }
        } else {
            createNewBook(selectedLanguage)
        }
    }

    /**
     * true registers on EventBus once; false zeroes progress and unregisters. Either way
     * downloadProgress is published through BR.downloadProgress.
     */
    fun setDownloadState(downloadProviderState: Boolean) {
        //StateHandler
        if (downloadProviderState) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } else {
            progress = 0
            EventBus.getDefault().unregister(this)
        }

        this.downloadProgress = downloadProviderState
        notifyPropertyChanged(BR.downloadProgress)
    }

    @Subscribe
    fun onNewDownloadStateReceived(event: UpdateDownloadStateEvent) {
        // Values of 0 or below are dropped, so events can only raise the shown progress, never
        // reset it.
        if (event.downloadState <= 0) {
            return
        }

        updateProgressBar(event.downloadState)
    }

    /**
     * Posted to the UI thread because the subscriber uses the default EventBus thread mode, which
     * delivers on the posting thread.
     */
    private fun updateProgressBar(progress: Int) {
        if (context != null) {
            context.runOnUiThread(object : Runnable {
                override fun run() {
                    this@BookOverviewItem.progress = progress
                    notifyPropertyChanged(BR.progress)
                }
            })
        }
    }

    /**
     * Steps run in order: availability, icon, then alpha. RefreshMenuAfterDeleteEvent is posted on
     * every call, not only after a delete.
     */
    private fun updateUI() {
        this.isBookAvailable.set(isBookAvailableInDb)
        setButtonDrawable()
        setAlpha()
        EventBus.getDefault().post(RefreshMenuAfterDeleteEvent())
    }

    fun setAlpha() {
        // A book that is not stored is drawn at 0.3 opacity, a stored one fully opaque.
        this.alpha = if (isBookAvailableInDb) 1.0f else 0.3f
        notifyPropertyChanged(BR.alpha)
    }

    /**
     * Precedence: not stored gives download; stored with a newer server date gives update;
     * otherwise delete. Only the last two set showAsUpdate to true in the update case.
     */
    fun setButtonDrawable() {
        if (downloadProgress) {
            return
        }
        if (!isBookAvailableInDb) {
            buttonDrawable = R.drawable.ic_file_download_black_24dp
            showAsUpdate = false
        } else if (isUpdateAvailable) {
            buttonDrawable = R.drawable.ic_autorenew_black_24dp
            showAsUpdate = true
        } else {
            buttonDrawable = R.drawable.ic_delete_black_24dp
            showAsUpdate = false
        }

        notifyPropertyChanged(BR.buttonDrawable)
        notifyPropertyChanged(BR.showAsUpdate)
    }

    /**
     * Asks the backend on every read, so it always reflects the current database.
     */
    private val isBookAvailableInDb: Boolean
        get() = backend.getBookById(id) != null

    /**
     * false when no server date is known. For example, lastSync earlier than updatedOn gives true,
     * while equal times give false because isBefore is strict.
     */
    private val isUpdateAvailable: Boolean
        get() {
            if (updatedOn == null)
                return false

            val book = backend.getBookById(id)
            return book != null && book.lastSync != null && DateTime(book.lastSync).isBefore(DateTime(updatedOn))
        }


    /**
     * Identifies this item's binding variable and row layout for the list adapter through
     * IListItem.
     */
    override val bindingResourceId: Int get() {
        return BR.overViewItem
    }

    override val layoutResource: Int get() {
        return R.layout.item_book_overview
    }

    /**
     * Only the icon is refreshed here; availability and alpha keep their last values.
     */
    fun updateItem() {
        setButtonDrawable()
    }

    companion object {

        /**
         * Throws NullPointerException when book or its languageList is null; id and bookSize must
         * also be non-null. The name is upper-cased, updatedOn is parsed by DateUtils, and the
         * item starts not in progress.
         */
        fun fromJson(activity: Activity?, fragment: Fragment, book: JBook?): BookOverviewItem {
            if (book?.languageList == null)
                throw NullPointerException()

            return BookOverviewItem(book.id!!, activity, fragment, book.name.toUpperCase(), book.bookSize!!, false, DateUtils.formatAPIDate(book.updatedOn), book.languageList)
        }
    }

}
