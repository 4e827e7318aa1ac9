/*
 * Builds styled sentences for gap-fill exercises. It replaces the %SOLUTION% placeholder with
 * either a blank or the user's answer, then marks that text with spans.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExerciseUtils {

    public static Spannable getSolutionText(String solution, String sentencePattern,
                                            String userAnswer, boolean evaluated) {
        // Without an answer, the gap is one em quad (U+2001) per solution character, so the blank
        // is as wide as the answer. For example, "Haus" gives four quads.
        String replacement = "";

        for (int i = 0; i < solution.length(); i++) {
            replacement += "\u2001";
        }

        String consume = "" + replacement;
        if (userAnswer != null) {
            // An answer is wrapped in one quad on each side. The placeholder replacement then adds
            // a plain space on each side as well.
            consume = "\u2001" + userAnswer + "\u2001";
        }

        String resultSentencePattern;
        resultSentencePattern = sentencePattern.replace("%SOLUTION%", " " + consume + " ");

        // the answer is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(consume));
        Spannable wordToSpan = new SpannableString(resultSentencePattern);
        if(pattern != null) {
            Matcher m = pattern.matcher(resultSentencePattern);
            // Every occurrence is styled, so an identical text elsewhere in the sentence is marked
            // too. A blank is underlined, an evaluated answer gets normal style, and an
            // unevaluated answer is underlined and bold italic.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                UnderlineSpan us = new UnderlineSpan();
                if (userAnswer == null) {
                    wordToSpan.setSpan(us, start, end, 0);
                } else {
                    if (evaluated) {
                        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
                        wordToSpan.setSpan(normalSpan, start, end, 0);
                    } else {
                        StyleSpan italicSpan = new StyleSpan(Typeface.BOLD_ITALIC);
                        wordToSpan.setSpan(us, start, end, 0);
                        wordToSpan.setSpan(italicSpan, start, end, 0);
                    }
                }
            }
        }
        return wordToSpan;
    }

    public static String getEndOfSentenceFromPattern(String sentencePattern) {
        if (sentencePattern == null) {
            return null;
        }
        // The 10 is the length of "%SOLUTION%", so the result is the text after the placeholder.
        // For example, "Ich habe %SOLUTION% gegessen." gives " gegessen.". Without the
        // placeholder, indexOf returns -1 and the first nine characters are cut off.
        int indexOfPlaceholder = sentencePattern.indexOf("%SOLUTION%");
        return sentencePattern.substring(indexOfPlaceholder + 10);
    }
}
