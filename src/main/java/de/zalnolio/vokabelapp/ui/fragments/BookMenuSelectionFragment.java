/*
 * Chapter-pager screen for one book: it shows a BookMenuSelectionList_ child for that book under
 * the book's name and posts each pager position change as a ChapterPagerChangeEvent.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.zalnolio.vokabelapp.ui.events.ChapterPagerChangeEvent;
import de.zalnolio.vokabelapp.ui.fragments.container.BookMenuSelectionList_;

import org.greenrobot.eventbus.EventBus;

public class BookMenuSelectionFragment extends ChapterPagerBaseFragment {

    public Integer _bookId;

    public void afterViews() {
        setupToolbar();
        setUpNavigation();
        setTitle(_backend.getBookNameById(_bookId));
        Bundle args = new Bundle();
        // _bookId must be non-null here, since putInt unboxes it.
        args.putInt("bookId", _bookId);
        Fragment fragment = new BookMenuSelectionList_();
        fragment.setArguments(args);
        setFragment(fragment, "BookMenuSelectionList");

        // Reaching this screen clears the first-start flag; apply writes it asynchronously.
        _preferences.edit().isFirstAppStart().put(false).apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        setChapterPager(_bookId);
    }

    @Override
    public void onPagerPositionUpdate(int position) {
        EventBus.getDefault().post(new ChapterPagerChangeEvent(position));
    }
}
