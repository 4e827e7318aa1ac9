/*
 * Hosts a book's default list on a chapter pager screen: it sets toolbar, drawer and the book name
 * as title, then hands a BookMenuDefaultList_ with the book id and exercise flag to setFragment
 * under tag BookMenuDefaultList. Each resume calls setChapterPager for the book, and pager
 * position changes are posted on the default EventBus as ChapterPagerChangeEvent.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.ui.events.ChapterPagerChangeEvent;
import de.zalnolio.vokabelapp.ui.fragments.container.BookMenuDefaultList_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_base)
public class BookMenuDefaultListFragment extends ChapterPagerBaseFragment {

    @FragmentArg
    public Integer _bookId;

    @FragmentArg
    public boolean _isExercise;


    @AfterViews
    public void afterViews() {

        setupToolbar();
        setUpNavigation();
        setTitle(_backend.getBookNameById(_bookId));

        Bundle bundle = new Bundle();
        // putInt unboxes _bookId, so the argument must be non-null here.
        bundle.putInt("bookId", _bookId);
        bundle.putBoolean("isExercise", _isExercise);

        //attach fragment to fragment container
        Fragment fragment = new BookMenuDefaultList_();
        fragment.setArguments(bundle);
        setFragment(fragment, "BookMenuDefaultList");
    }

    @Override
    public void onResume() {
        super.onResume();
        setChapterPager(_bookId);
    }

    /**
     * when the chapter navigator gets changed - used by ChapterPagerBaseFragment.java
     *
     * @param position - tabPosition
     */
    @Override
    public void onPagerPositionUpdate(int position) {

        // Listeners for ChapterPagerChangeEvent receive only the tab position.
        EventBus.getDefault().post(new ChapterPagerChangeEvent(position));

    }
}
