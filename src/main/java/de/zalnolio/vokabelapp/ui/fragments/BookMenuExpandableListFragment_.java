/*
 * Extends BookMenuExpandableListFragment to supply preferences, backend, fragment arguments, saved
 * state and view bindings, and to run chapter loading off the main thread. onCreate installs this
 * fragment's notifier while init_ registers for view callbacks, reads the bookId and chapterId
 * arguments and restores saved fields. After the view exists, onViewCreated leads to
 * onViewChanged, which binds the chapter image, progress bar and pager buttons before calling
 * afterViews. Background loading reports success or failure back on the main thread.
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

public final class BookMenuExpandableListFragment_ extends BookMenuExpandableListFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; listeners registered while it is installed are called from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; null before creation and after onDestroyView, so lookups then
     * return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier for the duration of init_ makes the registration
        // there land on onViewChangedNotifier_; restoring the previous one keeps later
        // registrations elsewhere from being captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A missing view yields null instead of an exception, leaving the matching binding null.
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
        // Dropping the view references after the view is destroyed stops the fragment from keeping
        // stale views; they are bound again on the next onViewChanged.
        contentView_ = null;
        _chapterImage = null;
        _progressBar = null;
    }

    /**
     * Runs before super.onCreate. Saved state is applied after arguments, so after recreation the
     * saved _bookId and _chapterId replace the argument values.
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
        // Starts the bindings now that contentView_ is stored and lookups can find views.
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
                    BookMenuExpandableListFragment_.this.pagerNextItem();
                }
            });
        }
        if (view_pager_previous_button!= null) {
            view_pager_previous_button.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BookMenuExpandableListFragment_.this.pagerPreviousItem();
                }
            });
        }
        // afterViews runs last, after both pager buttons have their listeners.
        this.afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Only keys that are present overwrite a field, so absent arguments leave the current
            // value.
            if (args_.containsKey("bookId")) {
                _bookId = ((Integer) args_.getSerializable("bookId"));
            }
            if (args_.containsKey("chapterId")) {
                _chapterId = ((Integer) args_.getSerializable("chapterId"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_currentChapterPosition", _currentChapterPosition);
        outState.putSerializable("_bookId", _bookId);
        // _chapterId is saved with the book and position so a recreated fragment keeps them; a
        // missing position reads back as 0.
        outState.putSerializable("_chapterId", _chapterId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        _currentChapterPosition = savedInstanceState.getInt("_currentChapterPosition");
        _bookId = ((Integer) savedInstanceState.getSerializable("_bookId"));
        _chapterId = ((Integer) savedInstanceState.getSerializable("_chapterId"));
    }

    @Override
    public void getChaptersForBookInBackgroundSucceeded(final List<ChapterItem> chapterList) {
        // Hands the result to the superclass handler on the main thread with no delay, so view
        // updates happen there rather than on the loader thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuExpandableListFragment_.super.getChaptersForBookInBackgroundSucceeded(chapterList);
            }
        }, 0);
    }

    @Override
    public void getChaptersForBookInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuExpandableListFragment_.super.getChaptersForBookInBackgroundFailed();
            }
        }, 0);
    }

    @Override
    public void getChaptersForBookInBackground(final Integer bookId) {
        // The superclass loader runs on a background executor; a throwable is passed to the
        // default uncaught exception handler rather than being lost in the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    BookMenuExpandableListFragment_.super.getChaptersForBookInBackground(bookId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
