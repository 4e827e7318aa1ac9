/*
 * Plain JUnit tests of StatisticUtils, with statistics built directly by two helpers.
 */
package de.zalnolio.vokabelapp.ui.utils;

import static org.junit.Assert.assertEquals;

import de.zalnolio.vokabelapp.dataaccess.model.Statistic;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticUtilsTest {

    @Test
    public void rightPercentIsTheShareOfRightAnswersAndZeroWithoutAnswers() {
        // Three of four answers right gives 75; no right answer, or no answer at all, gives 0
        // rather than a division error.
        assertEquals(75.0, StatisticUtils.getRightSolutionPercent(Arrays.asList(vocable(1, true), vocable(1, false), vocable(2, true), vocable(3, true))), 1e-9);
        assertEquals(0.0, StatisticUtils.getRightSolutionPercent(Arrays.asList(vocable(1, false))), 1e-9);
        assertEquals(0.0, StatisticUtils.getRightSolutionPercent(new ArrayList<>()), 1e-9);
    }

    @Test
    public void uniqueCountsCountEachVocableOrExerciseOnce() {
        // Vocables 1, 1, 2 count as two; exercises 7, 7, 8, 9 count as three.
        List<Statistic> answers = Arrays.asList(vocable(1, true), vocable(1, false), vocable(2, true), exercise(7), exercise(7), exercise(8), exercise(9));

        assertEquals(2, StatisticUtils.getUniqueVocableCount(answers.subList(0, 3)));
        assertEquals(3, StatisticUtils.getUniqueExerciseCount(answers.subList(3, 7)));
    }

    private static Statistic vocable(long id, boolean right) {
        Statistic s = new Statistic();
        s.setVocableId(id);
        s.setIsRightSolution(right);
        return s;
    }

    /**
     * Exercise answers are all right, since only the ids matter for counting.
     */
    private static Statistic exercise(long id) {
        Statistic s = new Statistic();
        s.setExerciseId(id);
        s.setIsRightSolution(true);
        return s;
    }
}
