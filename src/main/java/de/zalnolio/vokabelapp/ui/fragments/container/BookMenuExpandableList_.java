/*
 * Wires BookMenuExpandableList into the fragment lifecycle and threading. In onCreate it reads the
 * "bookId" argument, gets the backend instance and restores saved state. After the view is created
 * it looks up the animated list and calls afterViews. The four load overrides give this order:
 * chapter query on BackgroundExecutor, chapter success on UiThreadExecutor, group query in the
 * background, and group success on the UI thread, so the lists and adapters change only on the UI
 * thread.
 */
package de.zalnolio.vokabelapp.ui.fragments.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.model.GroupItem;
import de.zalnolio.vokabelapp.ui.controls.AnimatedExpandableListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookMenuExpandableList_
        extends BookMenuExpandableList
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while init_ runs, so registerOnViewChangedListener
        // attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fixed layout is inflated only when the parent class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_book_menu_expandable_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The list reference is dropped with the view; the next onViewCreated looks it up again
        // and runs afterViews again.
        _expandableListView = null;
    }

    /**
     * Arguments are read before saved state, so on recreation the saved _bookId replaces the
     * argument value.
     */
    private void init_(Bundle savedInstanceState) {
        new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call leads to onViewChanged, which is how afterViews is reached.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup must come before afterViews, which sets an adapter and listeners on this
        // view.
        _expandableListView = ((AnimatedExpandableListView) hasViews.internalFindViewById(R.id.animated_expandable_list_view));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("bookId")) {
                // If the key is missing, _bookId keeps its default of 0.
                _bookId = args_.getInt("bookId");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the pager position lets a recreated fragment load categories for the same page.
        outState.putInt("_curenPagerPosition", _curenPagerPosition);
        outState.putInt("_bookId", _bookId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState){
        if (savedInstanceState == null) {
            return ;
        }
        // getInt returns 0 for a missing key, so a bundle without these keys resets both fields to
        // 0.
        _curenPagerPosition = (savedInstanceState.getInt("_curenPagerPosition"));
        _bookId = (savedInstanceState.getInt("_bookId"));
    }

    @Override
    public void getChaptersForBookInBackgroundSucceeded(final List<Chapter> result) {
        // Posts the parent handler to the UI thread because it changes lists that adapters
        // display.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuExpandableList_.super.getChaptersForBookInBackgroundSucceeded(result);
            }
        }, 0L);
    }

    @Override
    public void getChaptersForBookInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuExpandableList_.super.getChaptersForBookInBackgroundFailed();
            }
        }, 0L);
    }

    @Override
    public void getExpandableListInBackgroundSucceeded(final List<GroupItem> result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuExpandableList_.super.getExpandableListInBackgroundSucceeded(result);
            }
        }, 0L);
    }

    @Override
    public void getExpandableListInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BookMenuExpandableList_.super.getExpandableListInBackgroundFailed();
            }
        }, 0L);
    }

    @Override
    public void getChaptersForBookInBackground(final Integer bookId) {
        // Runs the backend query off the UI thread. The parent method catches Exception itself;
        // any other Throwable that escapes goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BookMenuExpandableList_.super.getChaptersForBookInBackground(bookId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getExpandableListInBackground() {
        // Started from createCategoryList on the UI thread; the parent method reads
        // _categoryItemList when the task runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BookMenuExpandableList_.super.getExpandableListInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
