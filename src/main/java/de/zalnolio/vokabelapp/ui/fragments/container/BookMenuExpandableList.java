/*
 * Shows the categories of one chapter of a book as an animated expandable list and opens the
 * vocable screen when a child row is tapped. afterViews builds the lists and adapters and then
 * asks the backend for the book's chapters. On success the chapters become ChapterItems and the
 * category list is built for the stored pager position, which then queries the backend for the
 * expandable groups. While the fragment is started, each ChapterPagerChangeEvent rebuilds the
 * lists for the new position. The load methods here call the backend directly;
 * BookMenuExpandableList_ moves them onto a background thread and posts their results back to the
 * UI thread.
 */
package de.zalnolio.vokabelapp.ui.fragments.container;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.model.CategoryItem;
import de.zalnolio.vokabelapp.model.ChapterItem;
import de.zalnolio.vokabelapp.model.DefaultListItemSuccess;
import de.zalnolio.vokabelapp.model.GroupItem;
import de.zalnolio.vokabelapp.model.IDefaultListItem;
import de.zalnolio.vokabelapp.ui.activities.VocableActivity_;
import de.zalnolio.vokabelapp.ui.adapter.CategoryListAdapter;
import de.zalnolio.vokabelapp.ui.adapter.ExpandableListAdapter;
import de.zalnolio.vokabelapp.ui.controls.AnimatedExpandableListView;
import de.zalnolio.vokabelapp.ui.events.ChapterPagerChangeEvent;
import de.zalnolio.vokabelapp.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookMenuExpandableList extends BaseFragment {

    /**
     * Filled by BookMenuExpandableList_ from the "bookId" fragment argument or from saved state.
     */
    public int _bookId;
    protected IBackend _backend;
    /**
     * Assigned by BookMenuExpandableList_ just before afterViews runs, so it must not be null
     * there.
     */
    protected AnimatedExpandableListView _expandableListView;

    private ExpandableListAdapter _expandableListAdapter;

    /**
     * Last pager position seen, saved with the instance state; the chapter load uses it to pick
     * which chapter's categories to show.
     */
    public int _curenPagerPosition;
    protected List<ChapterItem> _chapterItemList;
    /**
     * Categories of the shown chapter; child clicks index into it by group position, so its order
     * must match the groups the list shows.
     */
    protected List<CategoryItem> _categoryItemList;
    protected List<GroupItem> _expandableList;
    protected List<IDefaultListItem> _categoryDefaultItemList;
    protected CategoryListAdapter _categoryListAdapter;

    /**
     * The lists are created before the adapters because each adapter is handed the same list
     * instance, and later refreshes change those lists in place with clear and addAll.
     */
    public void afterViews() {
        _chapterItemList = new ArrayList<>();
        _categoryItemList = new ArrayList<>();
        _expandableList = new ArrayList<>();
        _categoryDefaultItemList = new ArrayList<>();
        _categoryListAdapter = new CategoryListAdapter(getActivity(), _categoryDefaultItemList);

        _expandableListAdapter = new ExpandableListAdapter(getActivity());
        _expandableListAdapter.setData(_expandableList);
        _expandableListView.setAdapter(_expandableListAdapter);
        _expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (_expandableListView.isGroupExpanded(groupPosition)) {
                    _expandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    _expandableListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so only the animated expand or collapse runs
                // and not the list's default one.
                return true;
            }
        });
        _expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Example: group 1, child 2 reads the third vocable of the second category and
                // passes its id on.
                int vokaId = _categoryItemList.get(groupPosition).getVocableList().get(childPosition).getId();

                onExpandableChildItemClicked(vokaId);

                return false;
            }
        });

        // In BookMenuExpandableList_ this returns at once and the result arrives later on the UI
        // thread.
        getChaptersForBookInBackground(_bookId);
    }

    @Subscribe
    public void onChapterPagerChangeEvent(ChapterPagerChangeEvent event) {

        // The position is also stored so that a chapter load finishing later builds this page
        // rather than an older one.
        createCategoryList(event.getPosition());
        _curenPagerPosition = event.getPosition();
    }

    /**
     * Any exception from the backend goes to the failure callback; the success callback runs only
     * when the query returned.
     */
    public void getChaptersForBookInBackground(Integer bookId) {
        try {
            List<Chapter> result = _backend.getChaptersForBook(bookId);
            getChaptersForBookInBackgroundSucceeded(result);
        }catch(Exception e) {
            getChaptersForBookInBackgroundFailed();
        }
    }

    public void getChaptersForBookInBackgroundFailed() {

    }

    public void getChaptersForBookInBackgroundSucceeded(List<Chapter> result) {
        // Clearing and refilling keeps the same list instance. addAll copies every element of
        // Guava's transformed view into it.
        _chapterItemList.clear();

        _chapterItemList.addAll(Collections2.transform(result, new Function<Chapter, ChapterItem>() {
            @Override
            public ChapterItem apply(Chapter c) {
                return ChapterItem.fromDatabase(c);
            }
        }));

        // Example: a pager event for position 2 arrives before the chapters; createCategoryList
        // returns early but 2 is stored, so this call builds chapter 2.
        createCategoryList(_curenPagerPosition);
    }

    private void createCategoryList(int position) {
        // Does nothing until chapters are loaded; position must be a valid index into
        // _chapterItemList, or get throws.
        if(_chapterItemList != null && _chapterItemList.size() != 0) {
            _categoryDefaultItemList.clear();

            // A new list, not a refill: a query still running on the background thread keeps
            // reading the list it was started with.
            _categoryItemList = new ArrayList<>(_chapterItemList.get(position).getCategoryList());

            Integer count;
            for(CategoryItem curItem : _categoryItemList) {

                // A category with a null or empty vocable list gets a null count; one with 3
                // vocables gets 3.
                count = null;
                if(curItem.getVocableList() != null && curItem.getVocableList().size() > 0) {
                    count = curItem.getVocableList().size();
                }

                _categoryDefaultItemList.add(new DefaultListItemSuccess(
                        curItem.getName(),
                        count,
                        curItem.getId()));
            }

            _categoryListAdapter.notifyDataSetChanged();
            // The group query reads the category list that was just built.
            getExpandableListInBackground();
        }
    }

    public void getExpandableListInBackground() {
        try {
            List<GroupItem> result = _backend.getExpandableListItems(_categoryItemList);
            getExpandableListInBackgroundSucceeded(result);
        }catch(Exception e) {
            getExpandableListInBackgroundFailed();
        }
    }

    public void getExpandableListInBackgroundFailed() {

    }

    /**
     * Replaces the contents of the list the adapter holds, then redraws it.
     */
    public void getExpandableListInBackgroundSucceeded(List<GroupItem> result) {
        _expandableList.clear();
        _expandableList.addAll(result);
        _expandableListAdapter.notifyDataSetChanged();
    }

    private void onExpandableChildItemClicked(int vocableId) {
        Intent intent = getVocableActivityIntent(vocableId);
        // The vocable screen receives the extras "vocableId" and "trainingMode" set to -1.
        intent.putExtra("trainingMode", -1);
        startActivity(intent);
    }

    private Intent getVocableActivityIntent(int id) {
        Intent intent = new Intent(getActivity(), VocableActivity_.class);
        intent.putExtra("vocableId", id);
        return intent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // greenrobot EventBus throws when an object registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering in onStop means pager events are not handled while the fragment is
        // stopped.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
