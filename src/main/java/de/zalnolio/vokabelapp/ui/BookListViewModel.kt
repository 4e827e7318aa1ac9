/*
 * Observable view model behind a book list. The constructor shows the backend's cached books at
 * once, calling updateItem on each, or shows the progress bar when the cache is null or empty. It
 * then subscribes to getBookOverviewItems, which runs on a new thread and delivers on the main
 * thread. Each emission replaces bookItems and notifies BR.items. An error or completion hides the
 * progress bar.
 */
package de.zalnolio.vokabelapp.ui

import android.app.Activity
import androidx.databinding.BaseObservable
import androidx.fragment.app.Fragment
import de.zalnolio.vokabelapp.BR
import de.zalnolio.vokabelapp.Backend_
import de.zalnolio.vokabelapp.business.BookOverviewItem
import de.zalnolio.vokabelapp.business.IListItem
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BookListViewModel(activity: Activity?, fragment: Fragment) : BaseObservable() {

    private val backend: Backend_
    private val itemsObserver: Observer<Any>

    /**
     * Starts false, and is set true only when no cached books can be shown.
     */
    var showProgressBar: Boolean = false
        /**
         * The ids passed to notifyPropertyChanged must match the generated binding ids,
         * or the layout won't refresh.
         */
        private set(value) {
            field = value
            // binding id of showProgressBar
            notifyPropertyChanged(BR.showProgressBar)
        }

    var bookItems: List<IListItem> = emptyList()
        private set(value) {
            field = value
            // binding id of items
            notifyPropertyChanged(BR.items)
        }

    /**
     * The binding reads this property, so the bookItems setter notifies BR.items rather than a
     * separate id.
     */
    val items: List<IListItem> get() = bookItems

    init {
        backend = Backend_.getInstance_(activity)
        itemsObserver = object : Observer<Any> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onNext(items: Any) {
                // Each emission must be a list of IListItem; the unchecked cast is not checked
                // element by element.
                @Suppress("UNCHECKED_CAST")
                bookItems = items as List<IListItem>
            }

            override fun onError(e: Throwable) {
                // The progress bar is cleared on failure, and the list keeps whatever it showed
                // before.
                showProgressBar = false
            }

            override fun onComplete() {
                showProgressBar = false
            }
        }
        // Null and empty caches are handled the same way: the list stays empty and the progress
        // bar shows.
        if (backend.cachedBooks != null) {
            @Suppress("UNCHECKED_CAST")
            val cachedBooks: List<IListItem> = backend.cachedBooks
            if (!cachedBooks.isEmpty()) {
                bookItems = cachedBooks
                // Every cached item must be a BookOverviewItem, or the cast in the loop throws.
                for (item in bookItems) {
                    (item as BookOverviewItem).updateItem()
                }
            } else {
                showProgressBar = true
            }
        } else {
            showProgressBar = true
        }

        // This runs even when the cache was shown, so fresh items later replace the cached ones.
        backend.getBookOverviewItems(activity, fragment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemsObserver)
    }
}
