/*
 * Static helpers for a vocabulary trainer. They randomly move a knowledge score on items up or
 * down after right, wrong or skipped answers, and compare a typed answer with the expected one
 * after normalising both strings. They also turn a count of correct answers into an evaluation
 * level and a matching drawable. The score helpers all draw from getRandomValue, and
 * getDrawableByEvaluation builds on getEvaluation; no state is kept between calls.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.widget.EditText;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.VocableItem;

import java.util.Random;

public final class VocableUtils {

    /**
     * Scales a random value by 0.1, so new items start somewhere in [0.0, 0.05).
     */
    public static float getKnowledgeInitValue() {
        return 0.1f * (float) getRandomValue();
    }

    // Random value in the range [0.0, 0.5)
    private static double getRandomValue() {
        // Each call builds a fresh Random instance rather than reusing one.
        return 0.0f + new Random().nextDouble() * (0.5f - 0.0f);
    }

    public static float getNewRightSolutionValue(final float currentValue) {
        // Always raises the score by between 0.5 and 1.0, with no upper cap; for example 0.3
        // becomes somewhere in [0.8, 1.3).
        return 0.5f + currentValue + (float) getRandomValue();
    }

    public static float getNewWrongSolutionValue(final float currentValue) {
        // Lowers the score by less than 0.25; if the result drops below zero, a fresh random value
        // in [0.0, 0.5) replaces it instead of clamping to zero.
        float value = currentValue - 0.5f * (float) getRandomValue();
        if (value < 0) {
            value = (float) getRandomValue();
        }
        return value;
    }

    private static float getSolutionValueForUntrainedItem(final float currentValue,
                                                         final int count) {
        // The random reduction is divided by count, so a larger count shrinks the penalty: with
        // count 2 and a random 0.4 the score drops by 0.2. Negative results are replaced as in
        // getNewWrongSolutionValue.
        float value = currentValue - (float) getRandomValue() / count;
        if (value < 0) {
            value = (float) getRandomValue();
        }
        return value;
    }

    public static VocableItem getUntrainedVocableItem(final VocableItem vocableItem,
                                                      final int count) {
        // Mutates the passed item in place and returns the same instance.
        vocableItem.setKnowledgeValue(getSolutionValueForUntrainedItem(vocableItem.getKnowledgeValue(),
                count));
        return vocableItem;
    }

    public static ExerciseItem getUntrainedExerciseItem(final ExerciseItem exerciseItem,
                                                        final int count) {
        // Same in-place update as for vocable items.
        exerciseItem.setKnowledgeValue(getSolutionValueForUntrainedItem(exerciseItem.getKnowledgeValue(),
                count));
        return exerciseItem;
    }

    /**
     * Compares both inputs case-insensitively, ignoring punctuation and treating
     * umlauts and their two-letter spellings as equal.
     */
    public static boolean getSolution(final EditText exerciseEditText,
                                      final EditText solutionEditText) {
        final String userSolution = exerciseEditText.getText().toString()
                .toLowerCase();
        final String right_solution = solutionEditText.getText().toString()
                .toLowerCase();

        // Both sides go through the same chain. Punctuation is stripped, then each umlaut is first
        // spelled out and its two-letter form is folded back, so "ä" and "ae" both end as "ä"
        // before equals runs.
        return userSolution
                .replace(";", "")
                .replace(",", "")
                .replace(".", "")
                .replace("!", "")
                .replace("?", "")
                .replace("ß", "ss")
                .replace("ß", "ss")
                .replace("ä", "ae")
                .replace("ae", "ä")
                .replace("ö", "oe")
                .replace("oe", "ö")
                .replace("ü", "ue")
                .replace("ue", "ü")
                .equals(right_solution
                        .replace(";", "")
                        .replace(",", "")
                        .replace(".", "")
                        .replace("!", "")
                        .replace("?", "")
                        .replace("ß", "ss")
                        .replace("ß", "ss")
                        .replace("ä", "ae")
                        .replace("ae", "ä")
                        .replace("ö", "oe")
                        .replace("oe", "ö")
                        .replace("ü", "ue")
                        .replace("ue", "ü")
                );
    }

    public static int getEvaluation(final int numberOfExercises,
                                    final int numberOfCorrectSolutions) {
        // Example: 7 of 10 correct gives 70.0, which falls in the (50, 80] band and yields
        // EVALUATION_GOOD.
        final float percentage =
                (float) numberOfCorrectSolutions / (float) numberOfExercises * 100;

        if (percentage > 80.0f && percentage <= 100.0f) {
            return Evaluation.EVALUATION_SUCCESSFUL.getValue();
        } else if (percentage > 50.0f && percentage <= 80.0f) {
            return Evaluation.EVALUATION_GOOD.getValue();
        } else if (percentage > 30.0f && percentage <= 50.0f) {
            return Evaluation.EVALUATION_NOT_BAD.getValue();
        } else if (percentage > 0.0f && percentage <= 30.0f) {
            return Evaluation.EVALUATION_FAILED.getValue();
        }
        // Reached when no band matches, such as a percentage of zero.
        return 0;
    }

    public static int getDrawableByEvaluation(final int numberOfExercises,
                                              final int numberOfCorrectSolutions) {
        final int evaluation = getEvaluation(numberOfExercises, numberOfCorrectSolutions);
        // Zero correct answers is checked before the evaluation value, so it always maps to the
        // failed image.
        if (numberOfCorrectSolutions == 0) {
            return R.drawable.image_evaluate_failed;
        } else if (evaluation == Evaluation.EVALUATION_SUCCESSFUL.getValue()) {
            return R.drawable.image_evaluate_successful;
        } else if (evaluation == Evaluation.EVALUATION_GOOD.getValue()) {
            return R.drawable.image_evaluate_good;
        } else if (evaluation == Evaluation.EVALUATION_NOT_BAD.getValue()) {
            return R.drawable.image_evaluate_notbad;
        } else {
            return R.drawable.image_evaluate_failed;
        }
    }

    public enum Evaluation {

        /**
         * These integers are what getEvaluation returns and what getDrawableByEvaluation compares
         * against.
         */
        EVALUATION_SUCCESSFUL(0), EVALUATION_GOOD(1), EVALUATION_NOT_BAD(2), EVALUATION_FAILED(3);

        private final int value;

        Evaluation(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
