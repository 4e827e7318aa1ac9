package de.zalnolio.vokabelapp.ui.controls;

import static org.junit.Assert.assertEquals;

import de.zalnolio.vokabelapp.model.SolutionItem;
import de.zalnolio.vokabelapp.model.SortItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomFlowViewTest {

    private final List<SolutionItem> solutions = Arrays.asList(
            new SolutionItem(1, Arrays.asList(new SortItem(1, "Morgen"), new SortItem(2, "fahre"), new SortItem(3, "ich"))),
            new SolutionItem(1, Arrays.asList(new SortItem(1, "Ich"), new SortItem(2, "fahre"), new SortItem(3, "morgen"))));

    @Test
    public void everyOrderTheExerciseAcceptsCountsAsRightAndNoOther() {
        assertEquals(Boolean.TRUE, evaluate("Morgen", "fahre", "ich"));
        assertEquals(Boolean.TRUE, evaluate("Ich", "fahre", "morgen"));
        assertEquals(Boolean.FALSE, evaluate("fahre", "Ich", "morgen"));
        assertEquals(Boolean.FALSE, evaluate("Ich", "fahre"));
    }

    private Boolean evaluate(String... words) {
        CustomFlowView view = new CustomFlowView(RuntimeEnvironment.getApplication());
        view.setSolution(solutions);
        Boolean[] result = new Boolean[1];
        view.setEvaluateSolutionListener(isRight -> result[0] = isRight);
        for (String word : words) {
            view.addTag(word, 1, Arrays.asList(1, 2, 3));
        }
        view.evaluateSolution(new ArrayList<>());
        return result[0];
    }
}
