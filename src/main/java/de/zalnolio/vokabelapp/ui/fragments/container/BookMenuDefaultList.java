/*
 * Shows the categories of one chapter of a book as a list, with each entry counting either its
 * vocables or its exercises depending on _isExercise. afterViews binds empty lists to the adapter
 * and requests the book's chapters. On success the chapters are converted to ChapterItem and the
 * chapter the backend remembers as selected is displayed. Chapter pager events, received between
 * onStart and onStop, switch the displayed chapter and store the new position in the backend.
 * Clicking a category either posts an event that swaps in a mode-selection fragment or starts the
 * exercise activity.
 */
package de.zalnolio.vokabelapp.ui.fragments.container;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.model.CategoryItem;
import de.zalnolio.vokabelapp.model.ChapterItem;
import de.zalnolio.vokabelapp.model.DefaultListItemSuccess;
import de.zalnolio.vokabelapp.model.IDefaultListItem;
import de.zalnolio.vokabelapp.ui.activities.ExerciseActivity_;
import de.zalnolio.vokabelapp.ui.adapter.CategoryListAdapter;
import de.zalnolio.vokabelapp.ui.events.ChapterPagerChangeEvent;
import de.zalnolio.vokabelapp.ui.events.SwitchBookMenuFragmentEvent;
import de.zalnolio.vokabelapp.ui.fragments.BaseFragment;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuSelectModeFragment_;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base list fragment for two types of lists: vocabulary lists & exercise lists.
 */
public class BookMenuDefaultList extends BaseFragment {

    /** The _backend. */
    protected IBackend _backend;

    /** The _category list view. */
    protected ListView _categoryListView;

    /** The _category list adapter. */
    protected CategoryListAdapter _categoryListAdapter;

    /** The _category item list. */
    protected List<CategoryItem> _categoryItemList;

    /** The _chapter item list. */
    protected List<ChapterItem> _chapterItemList;

    /** The _category default item list. */
    protected List<IDefaultListItem> _categoryDefaultItemList;

    /** The book id. */
    public int _bookId;

    /** The is exercise flag */
    public boolean _isExercise;

    /**
     * After views.
     */
    public void afterViews() {
        _chapterItemList = new ArrayList<>();
        _categoryItemList = new ArrayList<>();
        _categoryDefaultItemList = new ArrayList<>();
        // The adapter keeps this list instance, and createCategoryList refills it in place before
        // calling notifyDataSetChanged, so the field must not be reassigned to a new list later.
        _categoryListAdapter = new CategoryListAdapter(getActivity(), _categoryDefaultItemList);
        // _categoryListView must already be set when afterViews runs.
        _categoryListView.setAdapter(_categoryListAdapter);
        getChaptersForBookInBackground(_bookId);
    }

    /**
     * On chapter pager change event.
     *
     * @param pagerChangeEvent the pager change event
     */
    @Subscribe
    public void onChapterPagerChangeEvent(ChapterPagerChangeEvent pagerChangeEvent) {
        // The pager position is forwarded unchanged, and positions beyond the loaded chapters are
        // ignored by createCategoryList.
        createCategoryList(pagerChangeEvent.getPosition());
    }

    /**
     * Gets the chapters for book in background.
     *
     * @param bookId the book id
     */
    public void getChaptersForBookInBackground(Integer bookId) {
        // Any exception from the backend query is routed to the failure callback, which does
        // nothing here, so the list stays empty.
        try {
            getChaptersForBookInBackgroundSucceeded(_backend.getChaptersForBook(bookId));
        } catch (Exception e) {
            getChaptersForBookInBackgroundFailed();
        }
    }

    /**
     * Gets the chapters for book in background failed.
     */
    public void getChaptersForBookInBackgroundFailed() {
        // ignored
    }

    /**
     * Gets the chapters for book in background succeeded.
     *
     * @param chapterList the chapter list
     */
    public void getChaptersForBookInBackgroundSucceeded(List<Chapter> chapterList) {
        _chapterItemList.clear();
        // Each Chapter is mapped through ChapterItem.fromDatabase in the backend's order, so a
        // list position equals the chapter's index. addAll copies Guava's lazy transformed view at
        // once.
        _chapterItemList.addAll(Collections2.transform(chapterList, input -> ChapterItem.fromDatabase(input)));
        // Displays the chapter position the backend has stored, which restores the previously
        // viewed chapter.
        createCategoryList(_backend.getChapterForSelectedBook());
    }

    /**
     * Creates the category list.
     *
     * @param position the position
     */
    private void createCategoryList(int position) {
        // Nothing changes when chapters have not been loaded or the position is past the end. For
        // example, with 3 chapters, position 3 returns early.
        if (_chapterItemList == null || _chapterItemList.size() == 0||position>=_chapterItemList.size()) {
            return;
        }
        // The position is stored only after the range check, so the backend keeps the last chapter
        // actually shown.
        _backend.setChapterForSelectedBook(position);
        _categoryItemList.clear();
        _categoryDefaultItemList.clear();
        _categoryItemList.addAll(_chapterItemList.get(position).getCategoryList());
        for (CategoryItem categoryItem : _categoryItemList) {
            // The count stays null when the relevant list is null or empty. For a category with 12
            // vocables and 5 exercises, the count is 12 when _isExercise is false and 5 when it is
            // true; the two checks test opposite flags, so at most one applies.
            Integer count = null;
            if (categoryItem.getVocableList() !=null && categoryItem.getVocableList().size() > 0 && !_isExercise) {
                count = categoryItem.getVocableList().size();
            }
            if (categoryItem.getExerciseList() != null && categoryItem.getExerciseList().size() > 0 && _isExercise) {
                count = categoryItem.getExerciseList().size();
            }
            _categoryDefaultItemList.add(new DefaultListItemSuccess(categoryItem.getName(), count, categoryItem.getId()));
        }
        _categoryListAdapter.notifyDataSetChanged();
    }

    /**
     * On list item clicked.
     *
     * @param item the item
     */
    public void onListItemClicked(IDefaultListItem item) {
        // Items that are not DefaultListItemSuccess are ignored in both modes.
        if (item instanceof DefaultListItemSuccess && !_isExercise) {
            DefaultListItemSuccess defaultListItemSuccess = (DefaultListItemSuccess) item;
            SwitchBookMenuFragmentEvent switchBookMenuFragmentEvent = new SwitchBookMenuFragmentEvent();
            BookMenuSelectModeFragment_ bookMenuSelectModeFragment_ = new BookMenuSelectModeFragment_();
            Bundle args = new Bundle();
            args.putInt("bookId", _bookId);
            args.putInt("categoryId", defaultListItemSuccess.getCategoryId());
            args.putString("categoryName", defaultListItemSuccess.getTitle());
            bookMenuSelectModeFragment_.setArguments(args);
            switchBookMenuFragmentEvent.setFragment(bookMenuSelectModeFragment_);
            switchBookMenuFragmentEvent.setFragmentTag("SelectModeFragment");
            // The fragment switch itself is performed by whichever subscriber handles
            // SwitchBookMenuFragmentEvent, using the tag "SelectModeFragment".
            EventBus.getDefault().post(switchBookMenuFragmentEvent);
        } else if (item instanceof DefaultListItemSuccess && _isExercise) {
            DefaultListItemSuccess defaultListItemSuccess = (DefaultListItemSuccess) item;
            startExerciceActivity(defaultListItemSuccess.getCategoryId());
        }
    }

    /**
     * Start exercice activity.
     *
     * @param categoryId the category id
     */
    private void startExerciceActivity(int categoryId) {
        Intent exerciceActivityIntent = new Intent(getActivity(), ExerciseActivity_.class);
        // The category id is passed as an int extra under "categoryId".
        exerciceActivityIntent.putExtra("categoryId", categoryId);
        this.startActivity(exerciceActivityIntent);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering on stop means pager events are not handled while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
