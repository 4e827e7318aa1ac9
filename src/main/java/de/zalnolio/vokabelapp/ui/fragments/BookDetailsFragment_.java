/*
 * Subclass that wires BookDetailsFragment's annotations into the fragment lifecycle. onCreate
 * injects arguments and the backend and restores saved fields; onCreateView inflates the layout;
 * onViewCreated binds the view fields and then calls afterViews; onDestroyView clears every view
 * reference. The background and UI-thread methods are overridden to run the superclass bodies on
 * BackgroundExecutor or UiThreadExecutor, so calls made in the superclass get the thread switch
 * without further code.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.BookItem;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookDetailsFragment_
    extends BookDetailsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so init_ registers this fragment on its own notifier,
        // then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after onDestroyView clears it.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the layout is inflated here without attaching it
        // to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_book_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling the fields lets late background results see null views and skip them.
        _coverImageView = null;
        _txtBookDescription = null;
        _progressBar = null;
        _imageSrcContent = null;
        _webLink = null;
    }

    private void init_(Bundle savedInstanceState) {
        new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        // Runs after argument injection, so saved values such as _bookId override the arguments on
        // recreation.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls afterViews once per created
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        _coverImageView = ((ImageView) hasViews.internalFindViewById(R.id.coverImageView));
        _txtBookDescription = ((TextView) hasViews.internalFindViewById(R.id.txt_book_description));
        _progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
        _imageSrcContent = ((TextView) hasViews.internalFindViewById(R.id.imageSrcContent));
        _webLink = ((TextView) hasViews.internalFindViewById(R.id.web_link));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Only present keys are applied; an absent key leaves its field unchanged.
            if (args_.containsKey("bookId")) {
                _bookId = ((Integer) args_.getSerializable("bookId"));
            }
            if (args_.containsKey("bookName")) {
                _bookName = args_.getString("bookName");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved keys carry an underscore prefix, separate from the argument keys bookId and
        // bookName.
        bundle.putSerializable("_bookId", _bookId);
        bundle.putString("_bookName", _bookName);
        // Saving the loaded book lets getBookInBackground skip the backend after recreation.
        bundle.putSerializable("_currentBookItem", _currentBookItem);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the argument values stand.
        if (savedInstanceState == null) {
            return ;
        }
        _bookId = ((Integer) savedInstanceState.getSerializable("_bookId"));
        _bookName = savedInstanceState.getString("_bookName");
        _currentBookItem = ((BookItem) savedInstanceState.getSerializable("_currentBookItem"));
    }

    @Override
    public void getBookInBackgroundSucceeded(final BookItem book) {
        // Posts the superclass body to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookDetailsFragment_.super.getBookInBackgroundSucceeded(book);
            }

        }
        , 0L);
    }

    @Override
    public void getBookInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookDetailsFragment_.super.getBookInBackgroundFailed();
            }

        }
        , 0L);
    }

    @Override
    public void getBookInBackground() {
        // Runs the superclass fetch on BackgroundExecutor with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BookDetailsFragment_.super.getBookInBackground();
                } catch (Throwable e) {
                    // The superclass already catches Exception, so whatever reaches here goes to
                    // the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
