/*
 * Drives the book overview grid of MenuActivity_ the way a user would. Each test builds the
 * activity, waits until the grid shows both server books, then clicks through the language,
 * confirm and deactivate dialogs. It checks the outcome in the stored Book, the translations, the
 * book folder and the navigation drawer. Work that runs in the background is awaited by polling
 * with waitFor, and idle() drains the main looper so that effects posted by clicks actually run.
 * Per-item state such as download progress and the update flag is read from the backend's cached
 * BookOverviewItem list, not from the views.
 */
package de.zalnolio.vokabelapp.business;

import static de.zalnolio.vokabelapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.dataaccess.model.DaoSession;
import de.zalnolio.vokabelapp.ui.activities.MenuActivity_;
import de.zalnolio.vokabelapp.ui.dialogs.ChangeLanguageConfirmDialog;
import de.zalnolio.vokabelapp.ui.dialogs.DeactivateBookDialog;
import de.zalnolio.vokabelapp.ui.dialogs.DownloadBookConfirmDialog;
import de.zalnolio.vokabelapp.ui.dialogs.SelectLanguageDialog;
import de.zalnolio.vokabelapp.ui.fragments.BookDetailsFragment_;
import de.zalnolio.vokabelapp.ui.fragments.GridViewFragment;
import de.zalnolio.vokabelapp.ui.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/** The book overview's jobs, each driven from MenuActivity_'s first screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BookOverviewJobsTest {

    /**
     * Set by openOverview and null until then, so every helper that reads the activity needs
     * openOverview to have run first.
     */
    private MenuActivity_ menu;
    private Backend_ backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.resetSingletons();
        // Fetched only after resetSingletons, so the test holds the instance that exists after the
        // reset and not one left over from an earlier test.
        backend = Backend_.getInstance_(RuntimeEnvironment.getApplication());
    }

    @Test
    public void overviewListsTheServersActiveBooksWithCovers() {
        RecyclerView grid = openOverview();
        // Item 0 is the first server book and item 1 is the second; later tests rely on this order
        // through item(0) and row(0).
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("DEUTSCH IM ALLTAG", this.<TextView>view(0, R.id.titleTextView).getText().toString());
        assertEquals("DEUTSCH UNTERWEGS", this.<TextView>view(1, R.id.titleTextView).getText().toString());
        assertEquals(View.GONE, progressBarOf(grid).getVisibility());
        // Covers load asynchronously, so the test waits for the item's bitmap before it expects
        // the ImageView to hold a drawable.
        waitFor(() -> item(0).getBitmap() != null);
        assertNotNull(this.<ImageView>view(0, R.id.imageView).getDrawable());
    }

    @Test
    public void downloadInTheChosenLanguageStoresTheBookAndListsItInTheDrawer() throws Exception {
        storeOtherBook();
        openOverview();
        view(0, R.id.imageView).performClick();
        pickLanguage(0); // en-GB
        DownloadBookConfirmDialog confirm = latestDialog(DownloadBookConfirmDialog.class);
        // The header must end in a size with a comma decimal and exactly two decimals, for example
        // "(12,34 MB)".
        assertTrue(((TextView) confirm.findViewById(R.id.header)).getText().toString().matches(".*\\(\\d+,\\d\\d MB\\)"));
        confirm.findViewById(R.id.buttonDownload).performClick();
        // Lets the download click run as far as the permission request, which the next assertion
        // reads back from the activity's shadow.
        idle();
        // the app asked for the storage permission; the user grants it
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric only records the permission request, so the grant is handed to the grid
        // fragment's callback by hand, and only that call lets the download continue.
        gridFragment().onRequestPermissionsResult(300, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The progress flag must first turn on and then off; the progress bar is checked while the
        // flag is on, and the stored data only after it is off.
        waitFor(() -> item(0).getDownloadProgress());
        assertEquals(View.VISIBLE, view(0, R.id.progressBar).getVisibility());
        waitFor(() -> !item(0).getDownloadProgress());

        Book book = backend.getBookById(1L);
        assertEquals("en-GB", book.getLanguage());
        assertEquals("I drink a coffee.", backend.getTranslationForVocableId(1111).getTranslation());
        assertTrue(new File(FileUtils.getBookFolder(menu, 1L)).list().length > 0);
        // Once the book is downloaded, the row's title area offers a language change and its
        // action button shows the delete icon.
        assertEquals("Sprache ändern", this.<TextView>view(0, R.id.titleTextView).getText().toString());
        assertEquals(R.drawable.ic_delete_black_24dp, (int) item(0).getButtonDrawable());
        waitFor(() -> drawerTexts().contains("DEUTSCH IM ALLTAG"));
    }

    @Test
    public void downloadWithoutNetworkTellsTheUser() {
        openOverview();
        // Removing the active network before the tap makes the download path see no connection;
        // the toast and the absence of book 1 show that nothing was fetched or stored.
        shadowOf((ConnectivityManager) menu.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        view(0, R.id.imageView).performClick();
        pickLanguage(0);
        latestDialog(DownloadBookConfirmDialog.class).findViewById(R.id.buttonDownload).performClick();
        idle();
        assertEquals("Keine Netzwerkverbindung", ShadowToast.getTextOfLatestToast());
        assertNull(backend.getBookById(1L));
    }

    @Test
    public void updateOfAChangedBookKeepsItsLanguageAndEachOptionOnce() throws Exception {
        download(1, "fr-FR");
        storeOtherBook();
        Book book = backend.getBookById(1L);
        // Sets lastSync to the epoch and writes it back through the DAO; as the next assertions
        // show, the overview then flags the stored book as updatable.
        book.setLastSync(new Date(0));
        daoSession().getBookDao().update(book);
        // Records the pair count before the update, so the update can be shown not to duplicate
        // the exercise's pairs.
        int pairs = daoSession().getExerciseDao().load(1116L).getPairList().size();

        openOverview();
        assertTrue(item(0).getShowAsUpdate());
        ArrayList<View> badge = new ArrayList<>();
        row(0).findViewsWithText(badge, "Update verfügbar", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one "Update verfügbar" view in the row; the reference is kept so its visibility
        // can be checked after the update.
        assertEquals(1, badge.size());
        actionButton(0).performClick();
        waitFor(() -> item(0).getDownloadProgress());
        waitFor(() -> !item(0).getDownloadProgress());

        assertEquals("fr-FR", backend.getBookById(1L).getLanguage());
        assertEquals("Je bois un café.", backend.getTranslationForVocableId(1111).getTranslation());
        assertEquals(pairs, daoSession().getExerciseDao().load(1116L).getPairList().size());
        // One Sort row for exercise 1117 after the update proves that the update did not insert
        // the option a second time.
        assertEquals(1, daoSession().getSortDao().queryDeep("WHERE EXERCISE_ID = ?", "1117").size());
        assertFalse(item(0).getShowAsUpdate());
        // The badge is hidden through the main looper, so the queue is drained before its
        // visibility is read.
        idle();
        assertEquals(View.GONE, badge.get(0).getVisibility());
    }

    @Test
    public void changeOfLanguageFetchesTheNewTranslations() throws Exception {
        download(1, "en-GB");
        openOverview();
        // For a downloaded book, tapping the title opens the language picker, which is why the
        // list's second entry is chosen for the change.
        view(0, R.id.titleTextView).performClick();
        pickLanguage(1); // fr-FR
        latestDialog(ChangeLanguageConfirmDialog.class).findViewById(R.id.button_yes_download).performClick();
        // Waits on the stored language, which changes only after the new translations have been
        // fetched; the looper is idled afterwards for the queued UI work.
        waitFor(() -> "fr-FR".equals(backend.getBookById(1L).getLanguage()));
        idle();
        assertEquals("Je bois un café.", backend.getTranslationForVocableId(1111).getTranslation());
    }

    @Test
    public void deactivationDeletesTheBookAndItsFiles() throws Exception {
        download(1, "en-GB");
        openOverview();
        // For a downloaded book the action button opens the deactivate dialog, not the download
        // flow.
        actionButton(0).performClick();
        DeactivateBookDialog dialog = latestDialog(DeactivateBookDialog.class);
        assertTrue(((TextView) dialog.findViewById(R.id.txtDeactivateBookConfirm)).getText().toString().contains("DEUTSCH IM ALLTAG"));
        dialog.findViewById(R.id.button_yes_delete).performClick();
        waitFor(() -> backend.getBookById(1L) == null);
        ListView drawer = menu.findViewById(R.id.navigation_drawer_list_view);
        // Requiring a non-empty drawer keeps the check from passing early while the drawer is
        // still empty in the middle of a refresh.
        waitFor(() -> drawer.getAdapter().getCount() > 0 && !drawerTexts().contains("DEUTSCH IM ALLTAG"));
        assertFalse(new File(FileUtils.getBookFolder(menu, 1L)).exists());
        // After deactivation the row offers a download again.
        assertEquals(R.drawable.ic_file_download_black_24dp, (int) item(0).getButtonDrawable());
    }

    @Test
    public void infoOpensTheBooksDetails() {
        openOverview();
        ArrayList<View> found = new ArrayList<>();
        // The info button is found by its content description "Buchdetails" rather than by an id.
        row(0).findViewsWithText(found, "Buchdetails", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
        // The details fragment is looked up by its tag; the description and the cover load
        // asynchronously and are both awaited.
        BookDetailsFragment_ details = (BookDetailsFragment_) menu.getSupportFragmentManager().findFragmentByTag("BookDetailsFragment");
        TextView description = details.getView().findViewById(R.id.txt_book_description);
        waitFor(() -> description.getText().length() > 0);
        assertEquals("Wörter und Sätze für jeden Tag (A1).", description.getText().toString());
        ImageView cover = details.getView().findViewById(R.id.coverImageView);
        waitFor(() -> cover.getDrawable() != null);
    }

    // --- helpers: drive the app as a user would ---

    private RecyclerView openOverview() {
        // setup() takes the activity through create, start and resume, so the grid fragment is
        // attached before the polling starts.
        menu = Robolectric.buildActivity(MenuActivity_.class).setup().get();
        RecyclerView grid = menu.findViewById(R.id.gridView);
        // A view holder for position 1 is also awaited, so that row(1) and view(1, …) find a
        // laid-out row.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        return grid;
    }

    private void download(int bookId, String language) throws Exception {
        // Continues only after insertNewBook's observable has emitted its first item, so the book
        // is stored before the test goes on.
        backend.insertNewBook(bookId, language).blockingFirst();
    }

    /** A second stored book: finishing a download then refreshes the drawer instead of opening the only book. */
    private void storeOtherBook() throws Exception {
        daoSession().getBookDao().insert(new Book(2L, "Deutsch unterwegs", "", "en-GB", null, null, new Date()));
    }

    private DaoSession daoSession() throws Exception {
        // Reads Backend's private _daoSession through reflection to reach the DAOs directly;
        // getDeclaredField is called on Backend, the class that declares the field, because it
        // would not find it on Backend_.
        Field field = de.zalnolio.vokabelapp.Backend.class.getDeclaredField("_daoSession");
        field.setAccessible(true);
        return (DaoSession) field.get(backend);
    }

    private void pickLanguage(int position) {
        SelectLanguageDialog dialog = latestDialog(SelectLanguageDialog.class);
        ListView list = dialog.findViewById(R.id.languageList);
        // Waits until both languages are listed, so the position passed in is valid.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(position);
        idle();
    }

    private <T extends Dialog> T latestDialog(Class<T> type) {
        // Drains the main looper first, so a dialog whose showing was posted is already the latest
        // one; the method fails unless that dialog has the requested type and is showing.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    private GridViewFragment gridFragment() {
        return (GridViewFragment) menu.getSupportFragmentManager().findFragmentByTag("ActivateBookFragment");
    }

    private BookOverviewItem item(int position) {
        // Reads the model behind a grid position from the backend's cached list; the cast fails if
        // that entry is not a BookOverviewItem.
        return (BookOverviewItem) backend.getCachedBooks().get(position);
    }

    private View row(int position) {
        RecyclerView grid = menu.findViewById(R.id.gridView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // call would then throw; openOverview waits for both rows for this reason.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int position, int id) {
        return (T) row(position).findViewById(id);
    }

    private View actionButton(int position) {
        ArrayList<View> found = new ArrayList<>();
        // The content description "Buch aktivieren" can match more than one view, so only an
        // ImageButton among the matches is returned.
        row(position).findViewsWithText(found, "Buch aktivieren", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (view instanceof android.widget.ImageButton) return view;
        }
        throw new AssertionError("no action button");
    }

    private static View progressBarOf(RecyclerView grid) {
        android.view.ViewGroup root = (android.view.ViewGroup) grid.getParent();
        // Takes the child at index 1 of the grid's parent as the progress bar; if the layout's
        // child order changes, this returns a different view.
        return root.getChildAt(1);
    }

    private String drawerTexts() {
        ListView drawer = menu.findViewById(R.id.navigation_drawer_list_view);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Only MenuItemActive entries add their title, each followed by a newline, so
            // contains() checks match book titles and never the drawer's fixed entries.
            texts.append(drawer.getAdapter().getItem(i) instanceof de.zalnolio.vokabelapp.model.MenuItemActive
                    ? ((de.zalnolio.vokabelapp.model.MenuItemActive) drawer.getAdapter().getItem(i)).getTitle() + "\n" : "");
        }
        return texts.toString();
    }

    private static void idle() {
        // Runs every task already queued on the main looper; effects that clicks post do not run
        // without this.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
