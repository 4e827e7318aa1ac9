/*
 * Drives ExerciseActivity_ under Robolectric through a full category session, random sessions of
 * book 1, fragment views made anew, and two exercise widgets built on their own. Each test starts
 * from the singletons reset and book 1 inserted through the backend. It then starts the activity
 * with intent extras and uses waitFor until an expected word is shown, since the session is not
 * ready right after setup. The click, tap and drag helpers each end by idling the main looper, so
 * work they post has run before the next assertion. Views are found by their shown text, colours
 * are read from ColorDrawable backgrounds, and daoSession reaches the backend's session by
 * reflection to count statistic rows.
 */
package de.zalnolio.vokabelapp.ui.activities;

import static de.zalnolio.vokabelapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.dataaccess.model.DaoSession;
import de.zalnolio.vokabelapp.model.ChoiceOptionListItem;
import de.zalnolio.vokabelapp.model.IDefaultListItem;
import de.zalnolio.vokabelapp.model.PairOptionListItem;
import de.zalnolio.vokabelapp.ui.adapter.ChoiceOptionListAdapter;
import de.zalnolio.vokabelapp.ui.controls.ExercisePairItemContainer;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.ui.events.NewSessionEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Exercises of book 1 (downloaded from the stub server), category "Frühstück": multiple choice,
 * find pairs, bring in order, fill the gap, then the evaluation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class ExerciseActivityTest {

    /**
     * Backend singleton got after the reset in setUp; tests use it to seed book 1, set the chapter
     * of a random session and read saved knowledge values back.
     */
    private Backend_ backend;

    @Before
    public void setUp() throws Exception {
        // Called before getInstance_ below, so the backend this test uses is got only after the
        // reset.
        TestSupport.resetSingletons();
        TestSupport.server();
        backend = Backend_.getInstance_(RuntimeEnvironment.getApplication());
        // blockingFirst waits for the insert's first emission, so book 1 is stored before any
        // activity of the test is built.
        backend.insertNewBook(1, "en-GB").blockingFirst();
    }

    @Test
    public void categorySessionRunsEveryExerciseTypeAndEndsOnTheEvaluation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity_.class);
        // The same category id is read back through getExerciseListForCategory at the end to check
        // knowledge values.
        intent.putExtra("categoryId", 111);
        // setup() takes the activity through create, start and resume, so its views exist when it
        // returns.
        ExerciseActivity_ activity = Robolectric.buildActivity(ExerciseActivity_.class, intent).setup().get();
        View frame = activity.findViewById(R.id.frame);
        // The first card is not guaranteed to be shown right after setup, so the test polls until
        // the option Butter appears in the exercise frame.
        waitFor(() -> text(frame, "Butter") != null);
        // Each of the three action buttons must show an image, not just exist.
        for (int id : new int[] {R.id.btnEvaluate, R.id.btnShowSolution, R.id.btnNextCard}) {
            assertNotNull(((ImageButton) activity.findViewById(id)).getDrawable());
        }

        // Multiple choice: evaluating with nothing chosen does nothing; a wrong choice shows red, then the solution.
        click(activity, R.id.btnEvaluate);
        // Evaluate still being visible shows the empty evaluation was ignored.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEvaluate).getVisibility());
        ListView options = activity.findViewById(R.id.peopleList);
        options.performItemClick(options.getChildAt(0), 0, 0); // Kaffee (right)
        options.performItemClick(options.getChildAt(1), 1, 0); // Brot (wrong)
        // Evaluates with both Kaffee and Brot chosen, so one of the choices is wrong.
        click(activity, R.id.btnEvaluate);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnShowSolution).getVisibility());
        // color() casts the row background to ColorDrawable, so this assertion also fails if the
        // Brot row has no plain colour at all.
        assertEquals(activity.getColor(R.color.colorRed), color(options.getChildAt(1)));
        click(activity, R.id.btnShowSolution);
        // Showing the solution marks row 2, which was never chosen, green.
        assertEquals(activity.getColor(R.color.colorGreen), color(options.getChildAt(2))); // Tee
        click(activity, R.id.btnNextCard);

        // Find pairs: taps fill the slots der/das/die with Butter/Kaffee/Brot, two drags put them right.
        waitFor(() -> text(frame, "der") != null);
        // Each tap fills the next free slot, so the order of the three taps decides which word
        // lands beside which article.
        tap(text(frame, "Butter"));
        tap(text(frame, "Kaffee"));
        tap(text(frame, "Brot"));
        // The drop target is the parent of the word's text view, the slot row holding Butter, not
        // the text view itself.
        drag(activity, text(frame, "Kaffee"), (View) text(frame, "Butter").getParent());
        drag(activity, text(frame, "Butter"), (View) text(frame, "Brot").getParent());
        click(activity, R.id.btnEvaluate);
        // Next card becoming visible straight after Evaluate, with no step through the solution,
        // means the pairs were graded right.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNextCard).getVisibility());
        // Graded rows show article and word in one text view, so the search is for the joined
        // text.
        assertTrue(text(frame, "der Kaffee") != null && text(frame, "die Butter") != null);
        click(activity, R.id.btnNextCard);

        // Bring in order: tap the words in order.
        waitFor(() -> text(frame, "trinke") != null);
        // These words are clicked with performClick rather than tapped with touch events.
        for (String word : new String[]{"Ich", "trinke", "einen", "Kaffee"}) {
            text(frame, word).performClick();
        }
        click(activity, R.id.btnEvaluate);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNextCard).getVisibility());
        click(activity, R.id.btnNextCard);

        // Fill the gap: the chosen word goes into the sentence.
        waitFor(() -> text(frame, "schlafe") != null);
        // Fill the gap uses the same list id as multiple choice, so the list is looked up again
        // for the new fragment.
        ListView gapOptions = activity.findViewById(R.id.peopleList);
        gapOptions.performItemClick(gapOptions.getChildAt(0), 0, 0); // trinke
        // Idling lets the chosen word reach the sentence before it is read.
        idle();
        // The sentence text is the first child of the label group.
        TextView sentence = (TextView) ((ViewGroup) activity.findViewById(R.id.txtItemLabelSingleChoice)).getChildAt(0);
        assertTrue(sentence.getText().toString().contains("trinke"));
        click(activity, R.id.btnEvaluate);
        click(activity, R.id.btnNextCard);

        // The evaluation screen is polled for, as it does not replace the last exercise at once.
        waitFor(() -> activity.findViewById(R.id.rightSolution) != null);
        // Right answers over exercises shown: one of the four was judged wrong.
        assertEquals("3 / 4", ((TextView) activity.findViewById(R.id.rightSolution)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnEvaluate).getVisibility());

        // Each answer changed the knowledge value (right: +0.5 or more) and added a statistic row.
        for (ExerciseItem item : backend.getExerciseListForCategory(111)) {
            // Exercise 1115 is the only one that must stay below 0.5; every other exercise of the
            // category must reach at least 0.5.
            assertEquals(item.getId() != 1115, item.getKnowledgeValue() >= 0.5f);
        }
        // Four rows, one per exercise answered in this session.
        assertEquals(4, daoSession().getStatisticDao().count());

        // "Next session", shown beside OK, starts the set again and leaves no sticky NewSessionEvent to replay; Back ends it.
        assertTrue(activity.findViewById(R.id.buttonNextSession).getWidth() > 0);
        activity.findViewById(R.id.buttonNextSession).performClick();
        waitFor(() -> text(frame, "Butter") != null && text(frame, "Brot") != null);
        // Checked only after the new session shows Butter and Brot, so the restart has already
        // been handled.
        assertNull(EventBus.getDefault().getStickyEvent(NewSessionEvent.class));
        activity.onBackPressed();
        waitFor(activity::isFinishing);
    }

    @Test
    public void randomSessionTakesTheExercisesOfTheChaptersReachedAndSetsBackTheRest() throws Exception {
        // Chapter position 1 of book 1 gives sixteen exercises in the random session.
        ExerciseActivity_ activity = startRandomSession(1);
        assertEquals(16, activity._exerciseCount);

        // The window is 0..9: Next answers each (wrong); OK on the evaluation sets back each exercise after it.
        for (int i = 0; i < 10; i++) {
            click(activity, R.id.btnNextCard);
        }
        waitFor(() -> activity.findViewById(R.id.buttonOk) != null);
        // Snapshot of the in-memory knowledge values before OK, compared below with what the
        // backend has stored afterwards.
        float[] answered = new float[16];
        for (int i = 0; i < 16; i++) {
            answered[i] = activity._exerciseList.get(i).getKnowledgeValue();
        }
        activity.findViewById(R.id.buttonOk).performClick();
        waitFor(activity::isFinishing);
        // For indices 0 to 9 the stored value must equal the snapshot and for 10 to 15 it must
        // differ: exercise 3 keeps its answered value, while exercise 12, never shown, is stored
        // with a value other than the one held in memory.
        for (int i = 0; i < 16; i++) {
            float saved = backend.getExerciseById(activity._exerciseList.get(i).getId()).getKnowledgeValue();
            assertEquals("exercise " + i, i >= 10, saved != answered[i]);
        }
    }

    @Test
    public void randomSessionShorterThanItsWindowCountsTheExercisesShown() throws Exception {
        // Chapter position 0 gives eight exercises, fewer than the ten of the window.
        ExerciseActivity_ activity = startRandomSession(0);
        assertEquals(8, activity._exerciseCount);
        for (int i = 0; i < 8; i++) {
            click(activity, R.id.btnNextCard);
        }
        waitFor(() -> activity.findViewById(R.id.rightSolution) != null);
        // Eight answers, all wrong through Next: the total is the eight shown, not the window size
        // of ten.
        assertEquals("0 / 8", ((TextView) activity.findViewById(R.id.rightSolution)).getText().toString());
    }

    @Test
    public void pairsAndOrderShowTheirWordsAgainWhenTheirViewIsMadeAnew() {
        // Each word is one the exercise at that start index shows once its view exists.
        String[] words = {"Butter", "trinke"}; // exercise 1 finds pairs, exercise 2 brings in order
        for (int start = 1; start <= 2; start++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity_.class);
            intent.putExtra("categoryId", 111);
            // startIndex opens the category session at that exercise instead of at the first.
            intent.putExtra("startIndex", start);
            ExerciseActivity_ activity = Robolectric.buildActivity(ExerciseActivity_.class, intent).setup().get();
            View frame = activity.findViewById(R.id.frame);
            String word = words[start - 1];
            waitFor(() -> text(frame, word) != null);
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment exercise = manager.findFragmentById(R.id.frame);
            // Detach then attach, each committed at once, destroys the fragment's view and builds
            // a new one while keeping the fragment, so the word must be shown again on the new
            // view.
            manager.beginTransaction().detach(exercise).commitNow();
            manager.beginTransaction().attach(exercise).commitNow();
            waitFor(() -> text(frame, word) != null);
        }
    }

    @Test
    public void pairRowsAreGradedAgainstTheirOwnLabelBesideAWordWithoutOne() {
        // Setting the container as a plain activity's content attaches it to a window, so taps
        // reach it without ExerciseActivity_.
        ExercisePairItemContainer pairs = new ExercisePairItemContainer(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pairs);
        // One-element array the lambda can write into; it stays null if the listener is never
        // called, which the assertion would catch.
        Boolean[] right = new Boolean[1];
        pairs.setEvaluateSolutionListener(isRight -> right[0] = isRight);
        // Tee is the word with an empty label; Kaffee pairs with der and Brot with das.
        pairs.setDragItems(pairs.getContext(), new ArrayList<>(Arrays.asList(new PairOptionListItem(1, "", "Tee", 1, 1),
                new PairOptionListItem(2, "der", "Kaffee", 2, 2), new PairOptionListItem(3, "das", "Brot", 3, 3))), null, 0, false, false);
        // Tapping Kaffee then Brot fills the slots in that order.
        tap(text(pairs, "Kaffee"));
        tap(text(pairs, "Brot"));
        pairs.checkSolution(); // with no show-solution listener set
        assertEquals(Boolean.TRUE, right[0]);
        // The graded row shows Kaffee joined with its own label der.
        assertNotNull(text(pairs, "der Kaffee"));
    }

    @Test
    public void evaluatedChoiceRowReusedForAnUnselectedOptionDropsItsColour() {
        // Kaffee is built with both trailing flags true and Brot with both false; Kaffee's row is
        // then reused for Brot.
        List<IDefaultListItem> options = Arrays.asList(new ChoiceOptionListItem(1, "Kaffee", 1, true, true),
                new ChoiceOptionListItem(2, "Brot", 2, false, false));
        ChoiceOptionListAdapter adapter = new ChoiceOptionListAdapter(RuntimeEnvironment.getApplication(), options, true, false);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A null convertView makes the adapter inflate a new row for Kaffee, which comes back
        // green.
        View row = adapter.getView(0, null, list);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorGreen), color(row));
        // Passing the green row as convertView for Brot checks that recycling clears the colour
        // rather than carrying it over.
        assertFalse(adapter.getView(1, row, list).getBackground() instanceof ColorDrawable);
    }

    /** A random session of book 1 up to the given chapter position, as its book menu starts it. */
    private ExerciseActivity_ startRandomSession(int chapterPosition) {
        // Stores book 1 as the last selected book, since the random intent carries no book or
        // category.
        new AppPreferences_(RuntimeEnvironment.getApplication()).edit().lastSelectedBook().put(1).apply();
        backend.setChapterForSelectedBook(chapterPosition);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity_.class);
        intent.putExtra("random", true);
        ExerciseActivity_ activity = Robolectric.buildActivity(ExerciseActivity_.class, intent).setup().get();
        // Polls until an exercise fragment sits in the frame, so callers can click straight away.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        return activity;
    }

    private static void click(ExerciseActivity_ activity, int id) {
        // Idling after the click lets handlers it posted run before the caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void tap(View view) {
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): down at 0 ms and up at
        // 10 ms on the same point (1, 1) make a short tap rather than a long press or a move.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A press on a placed word starts the drag; the window then gets the drag events a user's drop gives. */
    private static void drag(ExerciseActivity_ activity, View word, View target) {
        // Only ACTION_DOWN is sent, with no up, so the press stays on the word.
        word.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View decor = activity.getWindow().getDecorView();
        int[] at = new int[2];
        // Window coordinates of the target; the drop goes 5 pixels right and down of its top-left
        // corner, inside it.
        target.getLocationInWindow(at);
        // Every drag event carries the word as local state, so receivers can tell which word is
        // dragged.
        decor.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(word).build());
        // dispatchDragEvent returns whether a view took the drop; that result is handed on in
        // ACTION_DRAG_ENDED, as a real drop would report it.
        boolean dropped = decor.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(at[0] + 5).setY(at[1] + 5).setLocalState(word).build());
        decor.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setResult(dropped).setLocalState(word).build());
        idle();
    }

    /**
     * Depth-first search returning the first shown TextView whose text equals the given string;
     * hidden views are skipped, and null means no shown match.
     */
    private static TextView text(View view, String text) {
        // contentEquals compares characters, so styled text such as a Spannable matches too.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the background is not a plain colour, or NullPointerException
     * if there is none.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private DaoSession daoSession() throws Exception {
        // _daoSession is declared on Backend_'s superclass, so it must be looked up there;
        // getDeclaredField on Backend_ would not find it.
        Field field = backend.getClass().getSuperclass().getDeclaredField("_daoSession");
        field.setAccessible(true);
        return (DaoSession) field.get(backend);
    }

    private static void idle() {
        // Five steps of 50 ms advance the main looper by 250 ms in all, running tasks as they fall
        // due, including ones posted with short delays.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
