/*
 * Unit tests for the exercise helpers: gap sentences, the end of a gap sentence, the sort
 * comparators and the knowledge value update. They run under Robolectric because Spannable,
 * StyleSpan and Typeface need Android's classes.
 */
package de.zalnolio.vokabelapp.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import de.zalnolio.vokabelapp.dataaccess.comperator.ExerciseCorrectSortItemComparator;
import de.zalnolio.vokabelapp.dataaccess.comperator.ExerciseListComparator;
import de.zalnolio.vokabelapp.dataaccess.comperator.ExerciseMultipleChoiceComparator;
import de.zalnolio.vokabelapp.dataaccess.comperator.SolutionItemComparator;
import de.zalnolio.vokabelapp.dataaccess.comperator.VocableListComparator;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.model.ChoiceOptionListItem;
import de.zalnolio.vokabelapp.model.IDefaultListItem;
import de.zalnolio.vokabelapp.model.SortChildView;
import de.zalnolio.vokabelapp.model.SortItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the exercises rest on: the gap sentence, the orders that decide right and wrong, the knowledge value. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRulesTest {

    @Test
    public void gapSentenceShowsAnUnderlinedGapOfTheSolutionLengthOrTheAnswerInBoldItalic() {
        // With no answer, %SOLUTION% becomes a plain space, one wide space per letter of trinke
        // (six), and a plain space, with one underline over the gap.
        Spannable gap = ExerciseUtils.getSolutionText("trinke", "Ich %SOLUTION% Kaffee.", null, false);
        assertEquals("Ich  \u2001\u2001\u2001\u2001\u2001\u2001  Kaffee.", gap.toString());
        assertEquals(1, gap.getSpans(0, gap.length(), UnderlineSpan.class).length);

        // An answer replaces the wide spaces: esse is framed by one wide space on each side and
        // styled bold italic.
        Spannable answer = ExerciseUtils.getSolutionText("trinke", "Ich %SOLUTION% Kaffee.", "esse", false);
        assertEquals("Ich  \u2001esse\u2001  Kaffee.", answer.toString());
        StyleSpan[] style = answer.getSpans(0, answer.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD_ITALIC, style[0].getStyle());

        // With the last argument true the gap is not underlined.
        Spannable shown = ExerciseUtils.getSolutionText("trinke", "Ich %SOLUTION% Kaffee.", "trinke", true);
        assertEquals(0, shown.getSpans(0, shown.length(), UnderlineSpan.class).length);
    }

    @Test
    public void endOfSentenceIsTheTextAfterTheGap() {
        // Returns the text after %SOLUTION% with its leading space kept; null in gives null out.
        assertEquals(" gern.", ExerciseUtils.getEndOfSentenceFromPattern("Ich %SOLUTION% gern."));
        assertEquals(".", ExerciseUtils.getEndOfSentenceFromPattern("%SOLUTION%."));
        assertNull(ExerciseUtils.getEndOfSentenceFromPattern(null));
    }

    @Test
    public void comparatorsOrderByOrderNumberAndRightPosition() {
        // Sorted by the first SortItem value, 3, 1, 2 becomes 1, 2, 3.
        List<SortItem> solution = new ArrayList<>(Arrays.asList(new SortItem(3, "einen"), new SortItem(1, "Ich"), new SortItem(2, "trinke")));
        Collections.sort(solution, new SolutionItemComparator());
        assertEquals("Ich trinke einen", solution.get(0).getText() + " " + solution.get(1).getText() + " " + solution.get(2).getText());

        // Sorted by right position, 2, 0, 1 becomes 0, 1, 2.
        List<SortChildView> placed = new ArrayList<>(Arrays.asList(new SortChildView(null, 2, null), new SortChildView(null, 0, null), new SortChildView(null, 1, null)));
        Collections.sort(placed, new ExerciseCorrectSortItemComparator());
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(placed.get(0).getRightPosition(), placed.get(1).getRightPosition(), placed.get(2).getRightPosition()));

        // The option with third value 1 comes before the one with 3.
        List<IDefaultListItem> options = new ArrayList<>(Arrays.asList(new ChoiceOptionListItem(1, "Tee", 3, true, false), new ChoiceOptionListItem(2, "Kaffee", 1, true, false)));
        Collections.sort(options, new ExerciseMultipleChoiceComparator());
        assertEquals("Kaffee", ((ChoiceOptionListItem) options.get(0)).getItemText());
    }

    @Test
    public void knowledgeComparatorsTakeEqualValuesAsEqual() {
        // The two vocables differ in id and text but share the float 0f and the other arguments;
        // the comparator must report them equal, as for the two exercises.
        Vocable vocable = new Vocable(1L, null, null, null, "w", null, null, 0f, 1L);
        assertEquals(0, new VocableListComparator().compare(vocable, new Vocable(2L, null, null, null, "v", null, null, 0f, 1L)));
        Exercise exercise = new Exercise(1L, 0, null, null, null, null, null, false, false, 0f, 1L);
        assertEquals(0, new ExerciseListComparator().compare(exercise, new Exercise(2L, 0, null, null, null, null, null, false, false, 0f, 1L)));
    }

    @Test
    public void rightAnswerRaisesTheKnowledgeValueAndWrongOneLowersItButNeverBelowZero() {
        // Each bound is checked over 50 calls, which only matters if a call can return different
        // values for the same input. From 1.0, right gives at least 1.5 and below 2.0, and wrong
        // gives above 0.75 up to 1.0; from 0.0, wrong stays at or above 0 and below 0.5.
        for (int i = 0; i < 50; i++) {
            float right = VocableUtils.getNewRightSolutionValue(1.0f);
            assertTrue(right >= 1.5f && right < 2.0f);
            float wrong = VocableUtils.getNewWrongSolutionValue(1.0f);
            assertTrue(wrong > 0.75f && wrong <= 1.0f);
            float low = VocableUtils.getNewWrongSolutionValue(0.0f);
            assertTrue(low >= 0.0f && low < 0.5f);
        }
    }
}
