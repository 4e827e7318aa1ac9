/*
 * Drives VocableActivity_ in its training modes, 1 fast, 0 view, 2 write and -1 a single word,
 * either by an intent built here or by the intent the menu starts. setUp stores book 1, sets it
 * up, selects it and turns sound off. start builds the activity, polls until its card fragments
 * exist and idles 500 ms. Tests then click bar buttons and idle the main looper so the pager
 * moves. They check the evaluation screen, stored knowledge and statistics, or the menu state
 * after the session finishes.
 */
package de.zalnolio.vokabelapp.ui.activities;

import static de.zalnolio.vokabelapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.model.StatisticListItem;
import de.zalnolio.vokabelapp.ui.events.SessionFinishedEvent;
import de.zalnolio.vokabelapp.ui.events.SwitchBookMenuFragmentEvent;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuDefaultListFragment_;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuSelectionFragment_;
import de.zalnolio.vokabelapp.ui.fragments.EvaluationFragment_;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VocableActivityTest {

    /**
     * Backend singleton got after the reset; used to seed book 1 and read back vocables,
     * statistics and the chapter setting.
     */
    private Backend_ backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        backend = Backend_.getInstance_(app);
        // Waits for the book insert to emit before setupNewBook runs on it.
        backend.insertNewBook(1, "en-GB").blockingFirst();
        backend.setupNewBook(1L);
        new AppPreferences_(app).lastSelectedBook().put(1);
        new AppPreferences_(app).isSoundEnabled().put(false);
    }

    /**
     * Returns only after the card fragments exist and 500 ms more of main-looper time have run, so
     * callers can click the first card at once.
     */
    static VocableActivity_ start(Intent intent) {
        VocableActivity_ activity = Robolectric.buildActivity(VocableActivity_.class, intent).setup().get();
        waitFor(() -> activity._fragments.size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /**
     * categoryId is put only when given, so a random session's intent carries no category at all;
     * random is always put, true or false.
     */
    static Intent intent(int mode, Integer categoryId, boolean random) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VocableActivity_.class);
        intent.putExtra("trainingMode", mode);
        if (categoryId != null) intent.putExtra("categoryId", categoryId);
        intent.putExtra("random", random);
        return intent;
    }

    @Test
    public void fastModeJudgedCardsEndOnTheEvaluationAndChangeKnowledgeAndStatistics() {
        VocableActivity_ activity = start(intent(1, 111, false));
        // Category 111 gives four cards in fast mode.
        assertEquals(4, activity._fragments.size());
        // each action of the bar and the card's picture button shows its image
        for (int id : new int[] {R.id.btnGoBack, R.id.btnNextCard, R.id.btnShowSolution, R.id.btnWrite, R.id.btnEvaluate}) {
            assertNotNull(((ImageButton) activity.findViewById(id)).getDrawable());
        }
        // The card's picture button is looked up in the first fragment's view, not in the
        // activity's bar.
        assertNotNull(((ImageButton) activity._fragments.get(0).getView().findViewById(R.id.takePicture)).getDrawable());
        // Show solution then a self-assessment for each card: the first judged right and the other
        // three wrong, giving 1 / 4 below.
        for (int card = 0; card < 4; card++) {
            activity.findViewById(R.id.btnShowSolution).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.containerSelfAssessment).getVisibility());
            activity.findViewById(card == 0 ? R.id.btnSolutionRight : R.id.btnSolutionWrong).performClick();
            // Idling lets the pager move to the next card, or the last card open the evaluation,
            // before the next round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment evaluation = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertTrue(evaluation instanceof EvaluationFragment_);
        assertEquals("1 / 4", ((TextView) activity.findViewById(R.id.rightSolution)).getText().toString());
        // Vocable 1111 must have reached at least 0.5 after this session.
        assertTrue(backend.getVocableById(1111L).getKnowledgeValue() >= 0.5f);
        // A null period is passed; the first row must count all four cards shown.
        List<StatisticListItem> statistics = backend.getStatisticListByTimePeriod(null);
        assertEquals(4, (int) statistics.get(0).getCountDisplayedVocables());
    }

    @Test
    public void singleWordFromTheWordListShowsItsCardAndGoesBack() {
        Intent intent = intent(-1, null, false);
        intent.putExtra("vocableId", 1112);
        // Built directly rather than through start(), with one idle of the main looper before the
        // card is read.
        VocableActivity_ activity = Robolectric.buildActivity(VocableActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The visible texts under germanContent are joined, so the sentence is found even if it is
        // split across several views.
        assertTrue(text(activity.findViewById(R.id.germanContent)).contains("Das Brot ist frisch."));
        assertEquals("The bread is fresh.", ((TextView) activity.findViewById(R.id.languageContent)).getText().toString());
        activity.findViewById(R.id.btnGoBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewModeToTheLastCardEndsTheSessionAndTheMenuShowsTheCategoryListOnce() {
        // The session is started as a user would: play on the book, the first of the two
        // categories, then view mode.
        ActivityController<MenuActivity_> menu = Robolectric.buildActivity(MenuActivity_.class).setup();
        waitFor(() -> menu.get().findViewById(R.id.button_book_selection_play) != null);
        menu.get().findViewById(R.id.button_book_selection_play).performClick();
        waitFor(() -> menu.get().findViewById(R.id.categoryList) != null && ((ListView) menu.get().findViewById(R.id.categoryList)).getCount() == 2);
        ListView categories = menu.get().findViewById(R.id.categoryList);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        waitFor(() -> menu.get().findViewById(R.id.mode_view_button) != null);
        menu.get().findViewById(R.id.mode_view_button).performClick();
        // Pausing and stopping the menu stands for it being covered by the vocable activity it
        // starts.
        menu.pause().stop();

        VocableActivity_ activity = start(shadowOf(menu.get()).getNextStartedActivity());
        // In view mode each Next moves the pager by one; Next on card 3, the last, finishes the
        // activity instead.
        for (int card = 0; card < 4; card++) {
            assertEquals(card, activity._viewPager.getCurrentItem());
            activity.findViewById(R.id.btnNextCard).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());

        // Restart and resume as on return to the menu; the finished session must leave exactly one
        // back stack entry, the category list.
        menu.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = menu.get().getSupportFragmentManager();
        assertEquals(1, fragments.getBackStackEntryCount());
        assertTrue(fragments.findFragmentById(R.id.fragmentFrame) instanceof BookMenuDefaultListFragment_);
        // Back from the category list pops to the book menu, with one child in the frame and the
        // drawer unlocked again.
        menu.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragments.getBackStackEntryCount());
        assertEquals(1, ((ViewGroup) menu.get().findViewById(R.id.fragmentFrame)).getChildCount());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) menu.get().findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
        // No sticky session-finished or menu-switch event may be left on the bus.
        assertNull(EventBus.getDefault().getStickyEvent(SessionFinishedEvent.class));
        assertNull(EventBus.getDefault().getStickyEvent(SwitchBookMenuFragmentEvent.class));
        menu.pause().stop().destroy();
    }

    @Test
    public void writeModeCountsARightEntryAndAsksForSelfAssessmentAfterAWrongOne() {
        VocableActivity_ activity = start(intent(2, 111, false));
        // an empty entry is not evaluated
        activity.findViewById(R.id.btnWrite).performClick();
        activity.findViewById(R.id.btnEvaluate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEvaluate).getVisibility());

        // Fills the two gaps of card 0; this entry counts as right, as the count after Next shows.
        type(activity, 0, "trinke", "kaffee");
        activity.findViewById(R.id.btnEvaluate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNextCard).getVisibility());
        activity.findViewById(R.id.btnNextCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity._rightSolutionCount);

        activity.findViewById(R.id.btnWrite).performClick();
        // Card 1 gets words that do not fit its gaps.
        type(activity, 1, "Butter", "frisch");
        activity.findViewById(R.id.btnEvaluate).performClick();
        View card = activity._fragments.get(1).getView();
        // A wrong entry shows the solution sentence on the card and asks for a self-assessment
        // instead of moving on.
        assertEquals(View.VISIBLE, card.findViewById(R.id.solutionInfoContainer).getVisibility());
        assertEquals("Das Brot ist frisch.", ((TextView) card.findViewById(R.id.solutionImageText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerSelfAssessment).getVisibility());
        // Judged wrong: the pager moves to card 2 and the right count stays 1.
        activity.findViewById(R.id.btnSolutionWrong).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity._viewPager.getCurrentItem());
        assertEquals(1, activity._rightSolutionCount);
    }

    @Test
    public void randomSessionOfTheChaptersReachedEndsInTheBookMenu() {
        // Chapter position 1 sets how far through book 1 the random session draws from.
        backend.setChapterForSelectedBook(1);
        ActivityController<MenuActivity_> menu = Robolectric.buildActivity(MenuActivity_.class).setup();
        waitFor(() -> menu.get().findViewById(R.id.random_list) != null);
        // Random list from the book menu, then fast mode, as a user starts it.
        menu.get().findViewById(R.id.random_list).performClick();
        waitFor(() -> menu.get().findViewById(R.id.mode_fast_button) != null);
        menu.get().findViewById(R.id.mode_fast_button).performClick();
        menu.pause().stop();

        VocableActivity_ activity = start(shadowOf(menu.get()).getNextStartedActivity());
        // The session holds ten cards, the window size.
        assertEquals(10, activity._fragments.size());
        for (int card = 0; card < 10; card++) {
            activity.findViewById(R.id.btnShowSolution).performClick();
            activity.findViewById(R.id.btnSolutionRight).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // All ten cards were judged right.
        assertEquals("10 / 10", ((TextView) activity.findViewById(R.id.rightSolution)).getText().toString());
        activity.findViewById(R.id.buttonOk).performClick();
        waitFor(activity::isFinishing);

        menu.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK, the menu shows the book selection with an empty back stack; the fragment's
        // class name is the failure message.
        assertEquals(0, menu.get().getSupportFragmentManager().getBackStackEntryCount());
        Fragment shown = menu.get().getSupportFragmentManager().findFragmentById(R.id.fragmentFrame);
        assertTrue(shown.getClass().getSimpleName(), shown instanceof BookMenuSelectionFragment_);
        menu.pause().stop().destroy();
    }

    @Test
    public void randomSessionsFillTheWindowOfTenCardsByRepeatingExceptInViewMode() {
        // Fast random session with no category: ten cards, and card 7 repeats the vocable of card
        // 0, so seven vocables fill the window by starting over at card 7.
        VocableActivity_ fast = start(intent(1, null, true));
        assertEquals(10, fast._fragments.size());
        assertEquals(fast._fragments.get(0).getArguments().get("vocableId"), fast._fragments.get(7).getArguments().get("vocableId"));
        VocableActivity_ view = start(intent(0, null, true));
        // View mode does not repeat, so it shows only the seven.
        assertEquals(7, view._fragments.size());
    }

    /**
     * Joins the text of visible TextViews depth-first; a hidden TextView adds an empty string, and
     * views that are neither add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) builder.append(text(((ViewGroup) view).getChildAt(i)));
        return builder.toString();
    }

    /**
     * Puts word i into the i-th gap found depth-first under the card's germanContent; more words
     * than gaps throws IndexOutOfBoundsException.
     */
    static void type(VocableActivity_ activity, int card, String... words) {
        List<EditText> gaps = new ArrayList<>();
        gaps(activity._fragments.get(card).getView().findViewById(R.id.germanContent), gaps);
        for (int i = 0; i < words.length; i++) gaps.get(i).setText(words[i]);
    }

    private static void gaps(View view, List<EditText> gaps) {
        // Only AppCompatEditText views count as gaps; the search still goes into every ViewGroup,
        // gap or not.
        if (view instanceof AppCompatEditText) gaps.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) gaps(((ViewGroup) view).getChildAt(i), gaps);
    }
}
