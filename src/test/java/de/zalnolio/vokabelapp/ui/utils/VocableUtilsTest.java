/*
 * Plain JUnit tests of the knowledge value bounds and of the picture chosen for a share of right
 * answers.
 */
package de.zalnolio.vokabelapp.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.zalnolio.vokabelapp.R;

import org.junit.Test;

public class VocableUtilsTest {

    @Test
    public void aRightAnswerRaisesTheKnowledgeByAtLeastHalfAndAWrongOneLowersItButNeverBelowZero() {
        for (int i = 0; i < 50; i++) {
            float right = VocableUtils.getNewRightSolutionValue(1.0f);
            assertTrue(right >= 1.5f && right < 2.0f);
            float wrong = VocableUtils.getNewWrongSolutionValue(1.0f);
            assertTrue(wrong > 0.75f && wrong <= 1.0f);
            assertTrue(VocableUtils.getNewWrongSolutionValue(0.0f) >= 0.0f);
        }
    }

    @Test
    public void theShareOfRightAnswersPicksTheEvaluationImage() {
        // With 10 as the first argument, a second of 9 picks successful, 8 good, 5 notbad, and 2
        // or 0 failed.
        assertEquals(R.drawable.image_evaluate_successful, VocableUtils.getDrawableByEvaluation(10, 9));
        assertEquals(R.drawable.image_evaluate_good, VocableUtils.getDrawableByEvaluation(10, 8));
        assertEquals(R.drawable.image_evaluate_notbad, VocableUtils.getDrawableByEvaluation(10, 5));
        assertEquals(R.drawable.image_evaluate_failed, VocableUtils.getDrawableByEvaluation(10, 2));
        assertEquals(R.drawable.image_evaluate_failed, VocableUtils.getDrawableByEvaluation(10, 0));
    }
}
