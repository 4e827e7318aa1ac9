/*
 * Chapter-pager screen for one book: it titles itself with the book's name, shows a
 * BookMenuExpandableList_ child for that book, and broadcasts each pager position change as a
 * ChapterPagerChangeEvent on the default EventBus.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.zalnolio.vokabelapp.ui.events.ChapterPagerChangeEvent;
import de.zalnolio.vokabelapp.ui.fragments.container.BookMenuExpandableList_;

import org.greenrobot.eventbus.EventBus;

public class BookMenuExpandableListFragment extends ChapterPagerBaseFragment {

    public Integer _bookId;

    public Integer _chapterId;

    public void afterViews() {
        setupToolbar();
        setUpNavigation();
        setTitle(_backend.getBookNameById(_bookId));
        Bundle args = new Bundle();
        // _bookId must be set before afterViews runs, because putInt unboxes it.
        args.putInt("bookId", _bookId);
        Fragment fragment = new BookMenuExpandableList_();
        fragment.setArguments(args);
        setFragment(fragment, "BookMenuExpandableList");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the pager is set up again whenever the screen returns to the
        // foreground.
        setChapterPager(_bookId);
    }

    @Override
    public void onPagerPositionUpdate(int position) {
        EventBus.getDefault().post(new ChapterPagerChangeEvent(position));
    }
}
