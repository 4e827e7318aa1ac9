/*
 * Exercises MenuActivity_ with books 1 and 2 stored through insertNewBook and book 1 preselected.
 * The tests cover drawer switching and fixed entries, back handling, chapter paging per book, the
 * category, mode, word list and random screens, hints, drawer row recycling, language-specific
 * strings and the composition of random sets. start() builds the activity through a kept
 * controller and waits for the drawer and the play button. tearDown destroys that activity and
 * stops the image loader between tests. Background work is awaited either with waitFor polling or
 * with idle(millis), which advances the main looper's clock and also sleeps in real time.
 */
package de.zalnolio.vokabelapp.ui.activities;

import static de.zalnolio.vokabelapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.model.MenuItemActive;
import de.zalnolio.vokabelapp.model.MenuItemDefault;
import de.zalnolio.vokabelapp.ui.adapter.MenuItemArrayAdapter;
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A book's menu with books 1 (en-GB) and 2 (fr-FR) downloaded from the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BookMenuTest {

    private Backend_ backend;
    private AppPreferences_ prefs;
    /**
     * Kept so that tearDown can destroy the activity and the hints test can recreate it.
     */
    private ActivityController<MenuActivity_> controller;
    private MenuActivity_ menu;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        backend = Backend_.getInstance_(context);
        backend.insertNewBook(1, "en-GB").blockingFirst();
        backend.insertNewBook(2, "fr-FR").blockingFirst();
        prefs = new AppPreferences_(context);
        // Written before any test starts the menu, so the menu opens on book 1 and the first-start
        // flag reads false.
        prefs.edit().lastSelectedBook().put(1).isFirstAppStart().put(false).apply();
    }

    /** A menu left running would get the next test's events; the drawer's queued cover loads would delay the next test's. */
    @After
    public void tearDown() {
        // The controller stays null in tests that never call start(), such as the random set test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ImageLoader.getInstance().stop();
    }

    @Test
    public void drawerSwitchesBooksAndOpensFixedEntriesAndBackLeaves() {
        start();
        ListView drawer = menu.findViewById(R.id.navigation_drawer_list_view);
        assertEquals("DEUTSCH UNTERWEGS", rowText(drawer, 1));
        assertEquals("Impressum", rowText(drawer, 5));
        // Row 1 is book 2; the switch is awaited through the app bar title and then confirmed by
        // the stored preference.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        waitFor(() -> title().equals("DEUTSCH UNTERWEGS"));
        assertEquals(2, (int) prefs.lastSelectedBook().get());
        drawer.performItemClick(drawer.getChildAt(5), 5, 5);
        // Row 5 is Impressum, and tapping it starts ImprintActivity_.
        assertEquals(ImprintActivity_.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        click(R.id.button_for_wordlist);
        waitFor(() -> menu.getSupportFragmentManager().getBackStackEntryCount() == 1);
        // A book list that the menu gets while stopped leaves its fragments and back stack alone.
        controller.pause().stop();
        menu.refreshNavigationDrawer(true, 1);
        // The refresh applies asynchronously, so the test waits until the selected book is written
        // before restarting the menu.
        waitFor(() -> prefs.lastSelectedBook().get() == 1);
        controller.restart().resume();
        assertEquals(1, menu.getSupportFragmentManager().getBackStackEntryCount());
        // The first back press pops the word list fragment, the second only shows the toast, and
        // the third finishes the activity.
        menu.onBackPressed();
        waitFor(() -> menu.getSupportFragmentManager().getBackStackEntryCount() == 0);
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        assertEquals("Zum Beenden noch einmal Zurück drücken", ShadowToast.getTextOfLatestToast());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void pagingCountsChaptersAndEachBookKeepsItsChapter() {
        start();
        ViewPager pager = menu.findViewById(R.id.pager);
        click(R.id.view_pager_next_button);
        // After one page forward, book 1 reads "Kapitel - 2".
        waitFor(() -> text(R.id.book_selection_chapter_count).equals("Kapitel - 2"));
        ListView drawer = menu.findViewById(R.id.navigation_drawer_list_view);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        // Book 2 opens on page 0 with the plain "Kapitel" label; switching back to book 1 must
        // restore page 1.
        waitFor(() -> title().equals("DEUTSCH UNTERWEGS") && text(R.id.book_selection_chapter_count).equals("Kapitel"));
        assertEquals(0, ((ViewPager) menu.findViewById(R.id.pager)).getCurrentItem());
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        waitFor(() -> ((ViewPager) menu.findViewById(R.id.pager)).getCurrentItem() == 1
                && text(R.id.book_selection_chapter_count).equals("Kapitel - 2"));
    }

    @Test
    public void categoryLeadsToModeScreenOrToItsExercises() {
        start();
        click(R.id.button_book_selection_play);
        ListView categories = waitForList();
        assertEquals("Frühstück (4)", rowText(categories, 0));
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        waitFor(() -> menu.findViewById(R.id.mode_fast_button) != null);
        click(R.id.mode_fast_button);
        Intent vocables = shadowOf(menu).getNextStartedActivity();
        assertEquals(VocableActivity_.class.getName(), vocables.getComponent().getClassName());
        // The default of -9 makes a missing extra fail; the fast mode sends training mode 1 for
        // category 111.
        assertEquals(1, vocables.getIntExtra("trainingMode", -9));
        assertEquals(111, vocables.getIntExtra("categoryId", -9));

        // Two back presses leave the mode screen and the category list and return to the main
        // buttons.
        menu.onBackPressed();
        menu.onBackPressed();
        waitFor(() -> menu.findViewById(R.id.button_for_exercises) != null);
        click(R.id.button_for_exercises);
        categories = waitForList();
        // The second category opens ExerciseActivity_ directly, with no mode screen in between.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent exercises = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExerciseActivity_.class.getName(), exercises.getComponent().getClassName());
        assertEquals(112, exercises.getIntExtra("categoryId", -9));
    }

    @Test
    public void wordListOpensOneWord() {
        start();
        click(R.id.button_for_wordlist);
        waitFor(() -> menu.findViewById(R.id.animated_expandable_list_view) != null
                && ((ListView) menu.findViewById(R.id.animated_expandable_list_view)).getCount() == 2);
        ListView words = menu.findViewById(R.id.animated_expandable_list_view);
        assertEquals("Frühstück", rowText(words, 0));
        words.performItemClick(words.getChildAt(0), 0, 0);
        waitFor(() -> words.getCount() == 6);
        // Row 1 is the first child of the expanded group; it opens that word with training mode -1
        // and the id of category 111's first vocable.
        words.performItemClick(words.getChildAt(1), 1, 1);
        Intent word = shadowOf(menu).getNextStartedActivity();
        assertEquals(VocableActivity_.class.getName(), word.getComponent().getClassName());
        assertEquals(-1, word.getIntExtra("trainingMode", -9));
        assertEquals(backend.getVocableListForCategory(111).get(0).getId().intValue(), word.getIntExtra("vocableId", -9));
    }

    @Test
    public void randomWordsStartInTheChosenModeAndRandomExercisesStart() {
        start();
        click(R.id.random_list);
        waitFor(() -> menu.findViewById(R.id.switch_audio_settings) != null);
        boolean sound = prefs.isSoundEnabled().get();
        click(R.id.switch_audio_settings);
        // The switch flips the stored sound preference at once.
        assertEquals(!sound, prefs.isSoundEnabled().get());
        click(R.id.mode_intensive_button);
        Intent vocables = shadowOf(menu).getNextStartedActivity();
        assertTrue(vocables.getBooleanExtra("random", false));
        // The intensive mode sends training mode 2 with the random flag.
        assertEquals(2, vocables.getIntExtra("trainingMode", -9));

        menu.onBackPressed();
        waitFor(() -> menu.findViewById(R.id.random_exercise) != null);
        click(R.id.random_exercise);
        Intent exercises = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExerciseActivity_.class.getName(), exercises.getComponent().getClassName());
        assertTrue(exercises.getBooleanExtra("random", false));
    }

    @Test
    public void hintsShowOnceInTheBookLanguageAndAgainOnRequest() {
        start();
        for (int i = 0; i < 5; i++) {
            // Each hint's dismiss button is its first child; book 1 is en-GB, and the button reads
            // "Got it".
            Button dismiss = (Button) ((ViewGroup) waitForHint()).getChildAt(0);
            assertEquals("Got it", dismiss.getText().toString());
            dismiss.performClick();
            // Gives each dismissal time to finish before the next hint is looked for.
            idle(1000);
        }
        assertNull(visibleHint(menu.getWindow().getDecorView()));
        // A recreated activity must not show the hints again; menu is replaced because the old
        // instance is gone.
        menu = controller.recreate().get();
        idle(1000);
        assertNull(visibleHint(menu.getWindow().getDecorView()));
        // This button brings the hints back on request.
        click(R.id.btn_start_show_for_chapter);
        waitForHint();
    }

    @Test
    public void drawerRowsWithNavigationShowOnlyTheirOwnCodeAndPassOnTapsToTheList() {
        start();
        ListView drawer = menu.findViewById(R.id.navigation_drawer_list_view);
        // Two active books, one with a language code and one without, then a default entry with a
        // code and Impressum at index 3.
        List<IMenuItem> items = new ArrayList<>(Arrays.asList(new MenuItemActive(1, "A", "en-GB"), new MenuItemActive(2, "B"),
                new MenuItemDefault(null, "Englisch", "en-GB", 0L), new MenuItemDefault("Impressum", 5)));
        MenuItemArrayAdapter adapter = new MenuItemArrayAdapter(menu, items, true, true);
        for (int i = 0; i < 4; i += 2) { // a row recycled for an item without a code shows none
            // For i = 0 and 2, the row built for the item with a code is recycled for the next
            // item, which has none, and must not keep the code visible.
            View row = adapter.getView(i + 1, adapter.getView(i, null, drawer), drawer);
            assertNotEquals(View.VISIBLE, row.findViewById(R.id.txtLangCode).getVisibility());
        }
        drawer.setAdapter(adapter);
        idle(100);
        View imprint = drawer.getChildAt(3);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up event five pixels inside the Impressum row must reach the list as a
            // tap, which then starts ImprintActivity_.
            drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, imprint.getLeft() + 5, imprint.getTop() + 5, 0));
        }
        idle(500);
        assertEquals(ImprintActivity_.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStringInAnotherLanguageLeavesTheMenusOwnLanguage() {
        start();
        String own = menu.getString(R.string.show_case_dismiss_button_text);
        assertEquals("Compris", LanguageUtils.getLanguageStringFromResource(menu, R.string.show_case_dismiss_button_text, "fr-FR"));
        // Fetching a French string must leave the menu's own resources and its Locale.US
        // configuration unchanged.
        assertEquals(own, menu.getString(R.string.show_case_dismiss_button_text));
        assertEquals(Locale.US, menu.getResources().getConfiguration().getLocales().get(0));
    }

    /** Vocables and exercises of a random set come from the chapters up to the chosen one. */
    @Test
    public void randomSetCoversAllCategoriesOfChaptersUpToTheChosenOne() {
        assertEquals(Set.of(111L, 112L), categories(backend.getRandomVocableListForBook(1, 0), null));
        assertEquals(7, backend.getRandomVocableListForBook(1, 0).size());
        assertEquals(Set.of(111L, 112L, 121L, 122L), categories(backend.getRandomVocableListForBook(1, 1), null));
        assertEquals(Set.of(111L, 112L), categories(null, backend.getRandomExerciseListForBook(1, 0)));
        assertEquals(16, backend.getRandomExerciseListForBook(1, 1).size());
    }

    private static Set<Long> categories(java.util.List<Vocable> vocables, java.util.List<Exercise> exercises) {
        // A TreeSet makes the comparison independent of order and duplicates; a null list is
        // skipped, so either list can be checked on its own.
        Set<Long> ids = new TreeSet<>();
        if (vocables != null) vocables.forEach(v -> ids.add(v.getCategoryId()));
        if (exercises != null) exercises.forEach(e -> ids.add(e.getCategoryId()));
        return ids;
    }

    private void start() {
        controller = Robolectric.buildActivity(MenuActivity_.class).setup();
        menu = controller.get();
        // Waits until the drawer has laid out 7 rows and the play button exists, as the tests
        // index drawer rows directly.
        waitFor(() -> ((ListView) menu.findViewById(R.id.navigation_drawer_list_view)).getChildCount() == 7
                && menu.findViewById(R.id.button_book_selection_play) != null);
    }

    private ListView waitForList() {
        // Waits for the category list with its two categories, so rows 0 and 1 can be clicked.
        waitFor(() -> menu.findViewById(R.id.categoryList) != null
                && ((ListView) menu.findViewById(R.id.categoryList)).getCount() == 2);
        return menu.findViewById(R.id.categoryList);
    }

    private View waitForHint() {
        waitFor(() -> visibleHint(menu.getWindow().getDecorView()) != null);
        return visibleHint(menu.getWindow().getDecorView());
    }

    /**
     * A depth-first search that skips invisible subtrees and returns the first ShowcaseView it
     * finds.
     */
    private static View visibleHint(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ShowcaseView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleHint(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
    }

    private String text(int id) {
        TextView view = menu.findViewById(id);
        // Returns an empty string for a missing view, so conditions polled through waitFor do not
        // throw while the screen is changing.
        return view == null ? "" : view.getText().toString();
    }

    private String title() {
        return text(R.id.appbar_title);
    }

    private static String rowText(ListView list, int position) {
        View row = list.getChildAt(position);
        // A row is either a TextView itself or holds one with id text1.
        return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.text1))).getText().toString();
    }

    private static void idle(long millis) {
        // idleFor advances the looper's clock and runs the tasks due in that span; the real sleep
        // of half the span lets work on other threads advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
