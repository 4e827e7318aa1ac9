/*
 * Adds the dependency wiring that BookMenuDefaultList needs. onCreate injects the backend, the
 * bookId and isExercise arguments and saved state. onViewCreated then looks up the category
 * ListView, routes its item clicks to onListItemClicked and calls afterViews. Chapter loading is
 * split across threads: getChaptersForBookInBackground runs the base query on a background
 * executor. Because the base method calls the success and failure methods virtually, those calls
 * reach the overrides here, which post the base handlers to the UI thread. As a result, list
 * mutation and notifyDataSetChanged happen on the UI thread.
 */
package de.zalnolio.vokabelapp.ui.fragments.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.model.IDefaultListItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The Class BookMenuDefaultList_.
 */
public final class BookMenuDefaultList_
    extends BookMenuDefaultList
    implements HasViews, OnViewChangedListener
{

    /** The content view. */
    private View contentView_;

    /** The on view changed notifier. */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current during init_ ties registerOnViewChangedListener
        // to onViewChangedNotifier_. The previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.view.HasViews#internalFindViewById(int)
     */
    @Override
    public <T extends View>
            T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_book_menu_default_list is inflated only when the base class supplies no
            // view, and it is not attached to the container.
            contentView_ = inflater.inflate(R.layout.fragment_book_menu_default_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The list view is released with the content view, so a re-created view gets a fresh
        // lookup in onViewChanged.
        _categoryListView = null;
    }

    /**
     * Injects arguments, backend and restores the saved state.
     *
     * @param savedInstanceState the saved instance state
     */
    private void init_(Bundle savedInstanceState) {
        AppPreferences_ _preferences = new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments come before saved state, so saved values win on recreation.
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, and through it afterViews, once the view has been created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.view.OnViewChangedListener#onViewChanged(org.androidannotations.api.view.HasViews)
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        _categoryListView = ((ListView) hasViews.internalFindViewById(R.id.categoryList));
        if (_categoryListView!= null) {
            _categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked entry is fetched from the list's adapter at the tapped position
                    // and cast to IDefaultListItem before being handed to the base click logic.
                    BookMenuDefaultList_.this.onListItemClicked(((IDefaultListItem) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        afterViews();
    }

    /**
     * Inject fragment arguments_.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("bookId")) {
                // bookId is read with getInt, so callers must put it as an int; a missing key
                // leaves _bookId at its current value.
                _bookId = args_.getInt("bookId");
            }
            if (args_.containsKey("isExercise")) {
                _isExercise = args_.getBoolean("isExercise");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved keys carry a leading underscore, distinct from the argument keys read in
        // injectFragmentArguments_.
        outState.putInt("_bookId", _bookId);
        outState.putBoolean("_isExercise", _isExercise);
    }

    /**
     * Restore saved instance state_.
     *
     * @param savedInstanceState the saved instance state
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key yields 0 for _bookId and false for _isExercise.
        _bookId = savedInstanceState.getInt("_bookId");
        _isExercise = savedInstanceState.getBoolean("_isExercise");
    }

    /* (non-Javadoc)
     * @see de.zalnolio.vokabelapp.ui.fragments.container.BookMenuDefaultList#getChaptersForBookInBackgroundSucceeded(java.util.List)
     */
    @Override
    public void getChaptersForBookInBackgroundSucceeded(final List<Chapter> chapterList) {
        // chapterList is captured by the runnable, and the base handler runs on the UI thread with
        // zero delay because it mutates adapter-backed lists.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookMenuDefaultList_.super.getChaptersForBookInBackgroundSucceeded(chapterList);
            }

        }
        , 0);
    }

    /* (non-Javadoc)
     * @see de.zalnolio.vokabelapp.ui.fragments.container.BookMenuDefaultList#getChaptersForBookInBackgroundFailed()
     */
    @Override
    public void getChaptersForBookInBackgroundFailed() {
        // The failure handler is posted to the UI thread in the same way as the success handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookMenuDefaultList_.super.getChaptersForBookInBackgroundFailed();
            }

        }
        , 0);
    }

    /* (non-Javadoc)
     * @see de.zalnolio.vokabelapp.ui.fragments.container.BookMenuDefaultList#getChaptersForBookInBackground(java.lang.Integer)
     */
    @Override
    public void getChaptersForBookInBackground(final Integer bookId) {
        // afterViews' call lands here, so the backend query runs off the UI thread. Its result
        // comes back through the UI-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BookMenuDefaultList_.super.getChaptersForBookInBackground(bookId);
                }
                catch (Throwable e) {
                    // Any Throwable from the query or from scheduling the callbacks goes to the
                    // default uncaught-exception handler rather than being lost on the worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
