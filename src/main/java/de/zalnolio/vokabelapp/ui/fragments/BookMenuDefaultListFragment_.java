/*
 * Extends BookMenuDefaultListFragment to supply preferences, backend, fragment arguments, saved
 * state and view bindings, and to move chapter loading off the main thread. During onCreate it
 * installs its own notifier so init_ can register the fragment for view callbacks. Once the view
 * exists, onViewCreated leads to onViewChanged, which binds the chapter image, progress bar and
 * pager buttons and then calls afterViews. Chapters load on a background executor, and the success
 * and failure callbacks run on the main thread.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ChapterItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookMenuDefaultListFragment_ extends BookMenuDefaultListFragment implements HasViews, OnViewChangedListener {

    /**
     * Owned by this fragment; listeners registered while it is the installed notifier are called
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is null before creation and after onDestroyView, and
     * then every view lookup yields null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own during init_, so the
        // registration there lands on onViewChangedNotifier_; the previous notifier is put back
        // afterwards so later registrations elsewhere are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing when there is no view, so bindings for absent ids stay
        // null.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references once the view is gone keeps the fragment from holding views
        // that are no longer shown; onViewChanged binds them again when a new view is created.
        contentView_ = null;
        _chapterImage = null;
        _progressBar = null;
    }

    /**
     * Runs before super.onCreate. Saved state is restored last, so it wins over arguments: an
     * argument bookId of 5 with a saved _bookId of 7 leaves _bookId at 7.
     */
    private void init_(Bundle savedInstanceState) {
        _preferences = new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        _chapterImage = (ImageView) hasViews.internalFindViewById(R.id.chapterImage);
        _progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar);
        View view_pager_next_button = hasViews.internalFindViewById(R.id.view_pager_next_button);
        View view_pager_previous_button = hasViews.internalFindViewById(R.id.view_pager_previous_button);
        if (view_pager_next_button!= null) {
            view_pager_next_button.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BookMenuDefaultListFragment_.this.pagerNextItem();
                }
            });
        }
        if (view_pager_previous_button!= null) {
            view_pager_previous_button.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BookMenuDefaultListFragment_.this.pagerPreviousItem();
                }
            });
        }
        // Called only after every binding and click listener is set, so afterViews can use them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each key is checked first, so a missing argument keeps the field's current value.
            if (args_.containsKey("bookId")) {
                _bookId = ((Integer) args_.getSerializable("bookId"));
            }
            if (args_.containsKey("isExercise")) {
                _isExercise = args_.getBoolean("isExercise");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under underscore-prefixed keys that restoreSavedInstanceState_ reads back; a
        // missing position reads back as 0.
        outState.putInt("_currentChapterPosition", _currentChapterPosition);
        outState.putSerializable("_bookId", _bookId);
        outState.putBoolean("_isExercise", _isExercise);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        _currentChapterPosition = savedInstanceState.getInt("_currentChapterPosition");
        _bookId = ((Integer) savedInstanceState.getSerializable("_bookId"));
        _isExercise = savedInstanceState.getBoolean("_isExercise");
    }

    @Override
    public void getChaptersForBookInBackgroundSucceeded(final List<ChapterItem> chapterList) {
        // The superclass handler is run on the main thread with no delay, so it may touch views
        // even though the loader calls it from the background.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuDefaultListFragment_.super.getChaptersForBookInBackgroundSucceeded(chapterList);
            }
        }, 0);
    }

    @Override
    public void getChaptersForBookInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuDefaultListFragment_.super.getChaptersForBookInBackgroundFailed();
            }
        }, 0);
    }

    @Override
    public void getChaptersForBookInBackground(final Integer bookId) {
        // The superclass loader runs on a background executor; any throwable is handed to the
        // default uncaught exception handler instead of ending silently in the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    BookMenuDefaultListFragment_.super.getChaptersForBookInBackground(bookId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
