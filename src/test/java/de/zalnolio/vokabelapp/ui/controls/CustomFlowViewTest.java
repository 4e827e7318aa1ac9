/*
 * Tests CustomFlowView's right/wrong decision for a word-order exercise with two accepted orders,
 * and the layout of an ExerciseSortItemContainer built in code. The evaluate helper builds a fresh
 * view per answer, so no words carry over between checks.
 */
package de.zalnolio.vokabelapp.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import de.zalnolio.vokabelapp.model.SolutionItem;
import de.zalnolio.vokabelapp.model.SortItem;
import de.zalnolio.vokabelapp.model.SortOptionListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomFlowViewTest {

    /**
     * Two accepted orders of the same three words; both share the first constructor value 1.
     */
    private final List<SolutionItem> solutions = Arrays.asList(
            new SolutionItem(1, Arrays.asList(new SortItem(1, "Morgen"), new SortItem(2, "fahre"), new SortItem(3, "ich"))),
            new SolutionItem(1, Arrays.asList(new SortItem(1, "Ich"), new SortItem(2, "fahre"), new SortItem(3, "morgen"))));

    @Test
    public void everyOrderTheExerciseAcceptsCountsAsRightAndNoOther() {
        assertEquals(Boolean.TRUE, evaluate("Morgen", "fahre", "ich"));
        assertEquals(Boolean.TRUE, evaluate("Ich", "fahre", "morgen"));
        // The same words in another order, and an answer missing a word, both count as wrong.
        assertEquals(Boolean.FALSE, evaluate("fahre", "Ich", "morgen"));
        assertEquals(Boolean.FALSE, evaluate("Ich", "fahre"));
    }

    @Test
    public void sortContainerMadeInCodeStacksItsAreasAndKeepsOnlyTheLatestWords() {
        ExerciseSortItemContainer container = new ExerciseSortItemContainer(RuntimeEnvironment.getApplication());
        container.setDragItems(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new SortOptionListItem(1, "Ich", 1), new SortOptionListItem(2, "fahre", 2), new SortOptionListItem(3, "morgen", 3))));
        // A second call with two words follows a first with three; the assertion below finds a
        // single child in the nested word area.
        container.setDragItems(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new SortOptionListItem(4, "Du", 1), new SortOptionListItem(5, "isst", 2))));
        // Exact 400x600 measuring and layout give the children real sizes, so their heights can be
        // checked.
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 600);
        assertTrue(container.getChildAt(0).getHeight() > 0 && container.getChildAt(2).getHeight() > 0);
        ViewGroup words = (ViewGroup) ((ViewGroup) ((ViewGroup) container.getChildAt(2)).getChildAt(0)).getChildAt(0);
        assertEquals(1, words.getChildCount());
    }

    private Boolean evaluate(String... words) {
        CustomFlowView view = new CustomFlowView(RuntimeEnvironment.getApplication());
        view.setSolution(solutions);
        Boolean[] result = new Boolean[1];
        // The listener writes into a one-element array because a lambda can only capture
        // effectively final locals; the result stays null if the listener is never called.
        view.setEvaluateSolutionListener(isRight -> result[0] = isRight);
        for (String word : words) {
            view.addTag(word, 1, Arrays.asList(1, 2, 3));
        }
        // Every word goes in with the same arguments 1 and the list 1, 2, 3, so only the order of
        // the words differs between checks.
        view.evaluateSolution(new ArrayList<>());
        return result[0];
    }
}
