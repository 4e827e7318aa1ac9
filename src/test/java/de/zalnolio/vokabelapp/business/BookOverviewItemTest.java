/*
 * Tests BookOverviewItem, the model behind a row of the book overview: whether it offers an
 * update, which button icon it picks, and what the bound row layout shows while not downloaded,
 * while downloading and with newer server data. Setup stores book 2 with a known last sync time in
 * Backend's database and never stores book 1, so id 2 stands for a downloaded book and id 1 for
 * one not yet downloaded.
 */
package de.zalnolio.vokabelapp.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.zalnolio.vokabelapp.BR;
import de.zalnolio.vokabelapp.Backend;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.dataaccess.model.DaoSession;
import de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;

/** What a book row shows in each state, and when it offers an update. */
@RunWith(RobolectricTestRunner.class)
public class BookOverviewItemTest {

    /**
     * A fixed last sync time; the server dates below are placed one second around it.
     */
    private static final Date LAST_SYNC = new Date(1700000000000L);

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Field field = Backend.class.getDeclaredField("_daoSession");
        field.setAccessible(true);
        // Backend's private DAO session, reached by reflection, for a Backend bound to this
        // activity.
        DaoSession session = (DaoSession) field.get(Backend_.getInstance_(activity));
        // Book 2 is the only stored book, last synced at LAST_SYNC.
        session.getBookDao().insert(new Book(2L, "Deutsch unterwegs", "", "en-GB", null, null, LAST_SYNC));
    }

    private BookOverviewItem item(long id, Date serverUpdatedOn) {
        // Only the id and the server's change date vary; "DEUTSCH" is the name the row shows as
        // its title.
        return new BookOverviewItem(id, activity, new Fragment(), "DEUTSCH", 1000L, false, serverUpdatedOn, Collections.emptyList());
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerChangedTheBookAfterTheLastSync() {
        // A server date one second after the last sync offers the update and shows the renew icon.
        BookOverviewItem changed = item(2, new Date(LAST_SYNC.getTime() + 1000));
        assertTrue(changed.getShowAsUpdate());
        assertEquals(R.drawable.ic_autorenew_black_24dp, (int) changed.getButtonDrawable());

        // A server date equal to the last sync, earlier, or unknown offers no update and shows the
        // delete icon.
        for (Date notLater : new Date[]{LAST_SYNC, new Date(LAST_SYNC.getTime() - 1000), null}) {
            BookOverviewItem current = item(2, notLater);
            assertFalse(current.getShowAsUpdate());
            assertEquals(R.drawable.ic_delete_black_24dp, (int) current.getButtonDrawable());
        }

        // A book not yet stored shows the download icon, whatever the server date.
        BookOverviewItem notDownloaded = item(1, new Date());
        assertFalse(notDownloaded.getShowAsUpdate());
        assertEquals(R.drawable.ic_file_download_black_24dp, (int) notDownloaded.getButtonDrawable());
    }

    @Test
    public void theRowShowsNameOrLanguageChangeUpdateLabelDimmingAndProgressPerState() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_book_overview, null, false);
        // The test reads the generated view fields of the v21 binding, so that class is what has
        // to come back.
        assertTrue(binding instanceof ItemBookOverviewBindingV21Impl);
        ItemBookOverviewBindingV21Impl row = (ItemBookOverviewBindingV21Impl) binding;
        // The update label is reached as the second child of the image view's parent.
        View updateLabel = ((ViewGroup) row.imageView.getParent()).getChildAt(1);

        BookOverviewItem notDownloaded = item(1, new Date());
        // setVariable returns true only when the layout uses the variable id the item reports.
        assertTrue(binding.setVariable(notDownloaded.getBindingResourceId(), notDownloaded));
        binding.executePendingBindings();
        assertEquals("DEUTSCH", row.titleTextView.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorGrayDark), row.titleTextView.getCurrentTextColor());
        // Not downloaded: the title is gray, the image dimmed to 0.3, the update label gone and
        // the progress bar invisible.
        assertEquals(0.3f, row.imageView.getAlpha(), 0.001f);
        assertEquals(View.GONE, updateLabel.getVisibility());
        assertEquals(View.INVISIBLE, row.progressBar.getVisibility());

        notDownloaded.setDownloadState(true);
        binding.executePendingBindings();
        // The download state only shows up once pending bindings are run again.
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        notDownloaded.setDownloadState(false);

        BookOverviewItem changed = item(2, new Date(LAST_SYNC.getTime() + 1000));
        binding.setVariable(BR.overViewItem, changed);
        binding.executePendingBindings();
        // With newer server data the row shows "Sprache ändern" in place of the name, in the
        // primary color, with the image fully opaque and the update label visible.
        assertEquals("Sprache ändern", row.titleTextView.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), row.titleTextView.getCurrentTextColor());
        assertEquals(1f, row.imageView.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, updateLabel.getVisibility());
    }
}
