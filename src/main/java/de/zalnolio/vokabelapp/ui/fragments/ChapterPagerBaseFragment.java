/*
 * Shows a book's chapters in a ViewPager together with the image of the selected chapter.
 * setChapterPager stores the book id, shows the progress bar and loads the chapters from the
 * backend. The result refills the shared item list and restores the backend's stored chapter or
 * falls back to chapter 0; it then hides the progress bar and loads the image. Each page change
 * writes the new position to the backend, calls the onPagerPositionUpdate hook and refreshes the
 * image.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.model.ChapterItem;
import de.zalnolio.vokabelapp.ui.adapter.ChapterViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChapterPagerBaseFragment extends BaseFragment {

  public Integer _bookId;

  protected IBackend _backend;
  public AppPreferences_ _preferences;

  protected ImageView _chapterImage;

  protected ViewPager _viewPager;
  protected int _currentChapterPosition;
  protected ChapterViewPagerAdapter _pagerAdapter;
  protected List<ChapterItem> _chapterItemList;
  protected ProgressBar _progressBar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chapter_base, container, false);

    _viewPager = view.findViewById(R.id.pager);
    _chapterItemList = new ArrayList<ChapterItem>();
    // The adapter gets the same list object that the success callback later clears and refills in
    // place before notifying the adapter.
    _pagerAdapter = new ChapterViewPagerAdapter(getActivity(), _chapterItemList);
    _viewPager.setAdapter(_pagerAdapter);

    _viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int position) {
        _currentChapterPosition = position;

        _backend.setChapterForSelectedBook(position);
        onPagerPositionUpdate(_currentChapterPosition);
        setChapterImage();
      }
    });

    return view;
  }


  public void pagerNextItem() {
    // ViewPager limits the index to the adapter's range, so on the last page (or the first, for
    // previous) the call leaves the page unchanged.
    _viewPager.setCurrentItem(_viewPager.getCurrentItem() + 1);
  }

  public void pagerPreviousItem() {
    _viewPager.setCurrentItem(_viewPager.getCurrentItem() - 1);
  }

  public void getChaptersForBookInBackground(Integer bookId) {
    // Runs on the calling thread. A null chapter list or a failing conversion throws inside the
    // try, so the failure callback runs instead; an empty list succeeds with no items.
    try {
      List<Chapter> chapterList = _backend.getChaptersForBook(bookId);
      List<ChapterItem> chapterItemList = new ArrayList<ChapterItem>();

      for (Chapter c : chapterList) {
        ChapterItem chapterItem = ChapterItem.fromDatabase(c);
        chapterItemList.add(chapterItem);
      }

      getChaptersForBookInBackgroundSucceeded(chapterItemList);

    } catch (Exception e) {
      getChaptersForBookInBackgroundFailed();
    }
  }


  public void getChaptersForBookInBackgroundSucceeded(List<ChapterItem> chapterList) {
    _chapterItemList.clear();
    _chapterItemList.addAll(chapterList);
    _pagerAdapter.notifyDataSetChanged();

    int currentChapterInBook = _backend.getChapterForSelectedBook();
    // -1 from the backend means no stored chapter. A stored index is used as is: 3 with five
    // chapters shows the fourth page and its image. Without one, an empty list clears the image
    // and a non-empty list starts at chapter 0.
    if (currentChapterInBook != -1) {
      _currentChapterPosition = currentChapterInBook;
      _viewPager.setCurrentItem(_currentChapterPosition);
      _backend.setChapterForSelectedBook(_currentChapterPosition);
      onPagerPositionUpdate(_currentChapterPosition);

    } else if (chapterList.size() == 0) {
      // With no chapters and no stored position no chapter is shown: the previous image is
      // cleared, and the progress bar is hidden below.
      if (_chapterImage != null) {
        _chapterImage.setImageDrawable(null);
      }

    } else {
      _currentChapterPosition = 0;
      _viewPager.setCurrentItem(0);
      _backend.setChapterForSelectedBook(0);
      onPagerPositionUpdate(0);
    }

    if (_progressBar != null) {
      _progressBar.setVisibility(View.GONE);
    }
    setChapterImage();
  }

  public void getChaptersForBookInBackgroundFailed() {
    if (_progressBar != null) {
      _progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Empty hook that receives the new index after each page selection and after a load that picks a
   * position.
   */
  public void onPagerPositionUpdate(int position) {

  }

  private void setChapterImage() {
    // Leaves the image untouched when the position is not an index into the list, which covers
    // every empty list.
    if ((_chapterItemList.size() == 0 && _currentChapterPosition == 0) || _currentChapterPosition >= _chapterItemList.size()) {
      return;
    }

    ChapterItem chapterItem = _chapterItemList.get(_currentChapterPosition);
    Long chapterId = (long) chapterItem.getId();
    File chapterImageFile = _backend.getChapterImageFile(chapterId);

    if (chapterImageFile != null && _chapterImage != null) {
      // Uri.fromFile encodes a plus in the path as %2B, and this turns it back: a path ending in
      // a+b.jpg gives a%2Bb.jpg and then a+b.jpg again.
      String imagePath = Uri.fromFile(chapterImageFile).toString().replace("%2B", "+");
      ImageLoader imageLoader = ImageLoader.getInstance();
      imageLoader.displayImage(imagePath, _chapterImage);

    } else if (_chapterImage != null) {
      _chapterImage.setImageDrawable(null);
    }
  }

  public void setChapterPager(int bookId) {
    _bookId = bookId;

    // Either callback hides the bar again; the null check covers calls made before the view is
    // bound.
    if (_progressBar != null) {
      _progressBar.setVisibility(View.VISIBLE);
    }
    getChaptersForBookInBackground(_bookId);
  }

  public void setFragment(Fragment fragment, String tag) {
    FragmentManager manager = getChildFragmentManager();
    FragmentTransaction t = manager.beginTransaction();
    // commit schedules the replacement on the child fragment manager rather than running it at
    // once.
    t.replace(R.id.content_frame, fragment, tag);
    t.commit();
  }
}
