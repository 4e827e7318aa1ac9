/*
 * Sets up a chapter pager fragment for a book through the AndroidAnnotations runtime. onCreate
 * injects preferences, backend and the bookId argument, then restores saved state, all before the
 * superclass onCreate runs. onViewCreated triggers onViewChanged, which finds views in the view
 * kept by onCreateView, wires the pager buttons and then calls afterViews. Chapter loading goes
 * through the superclass versions: the load runs on a background thread, and its success or
 * failure callbacks run on the UI thread.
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

public final class BookMenuSelectionFragment_ extends BookMenuSelectionFragment
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped for this instance's own, so registerOnViewChangedListener in
    // init_ attaches this fragment to it; the previous notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Returns null before onCreateView and after onDestroyView, so lookups then yield null and the
   * null checks in onViewChanged skip the wiring.
   */
  public<T extends View> T internalFindViewById(int id) {
    return (contentView_==null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // View references are dropped with the view; onViewChanged assigns them again when a new view
    // is created.
    _chapterImage = null;
    _progressBar = null;
  }

  private void init_(Bundle savedInstanceState) {
    _preferences = new AppPreferences_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    _backend = Backend_.getInstance_(getActivity());
    // Runs after injectFragmentArguments_, so after recreation the saved _bookId replaces the one
    // from the arguments.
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
    View view_pager_next = hasViews.internalFindViewById(R.id.view_pager_next_button);
    View view_pager_prev = hasViews.internalFindViewById(R.id.view_pager_previous_button);
    if (view_pager_next!= null) {
      view_pager_next.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          BookMenuSelectionFragment_.this.pagerNextItem();
        }
      }
      );
    }
    if (view_pager_prev!= null) {
      view_pager_prev.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          BookMenuSelectionFragment_.this.pagerPreviousItem();
        }
      }
      );
    }
    afterViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey("bookId")) {
        // The key is optional; without it _bookId keeps its current value.
        _bookId = ((Integer) args_.getSerializable("bookId"));
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("_currentChapterPosition", _currentChapterPosition);
    outState.putSerializable("_bookId", _bookId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    _currentChapterPosition = savedInstanceState.getInt("_currentChapterPosition");
    _bookId = ((Integer) savedInstanceState.getSerializable("_bookId"));
  }

  @Override
  public void getChaptersForBookInBackgroundSucceeded(final List<ChapterItem> chapterList) {
    // The superclass load calls this from its background thread, so the list and view updates of
    // the superclass version are posted to the UI thread with no delay.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        BookMenuSelectionFragment_.super.getChaptersForBookInBackgroundSucceeded(chapterList);
      }
    }
    , 0);

  }

  @Override
  public void getChaptersForBookInBackgroundFailed() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        BookMenuSelectionFragment_.super.getChaptersForBookInBackgroundFailed();
      }
    }
    , 0);

  }

  @Override
  public void getChaptersForBookInBackground(final Integer bookId) {
    // The superclass load runs as a BackgroundExecutor task. Anything it throws is handed to the
    // thread's default uncaught exception handler instead of staying inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          BookMenuSelectionFragment_.super.getChaptersForBookInBackground(bookId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

}
