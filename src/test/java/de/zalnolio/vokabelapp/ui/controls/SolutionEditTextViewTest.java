/*
 * Tests SolutionEditTextView in training modes 1 and 2: whether typed gap answers count as right,
 * and which child view is visible after switching modes.
 */
package de.zalnolio.vokabelapp.ui.controls;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import de.zalnolio.vokabelapp.ui.listeners.SolutionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SolutionEditTextViewTest {

    /**
     * Collects the right flag of every selection-mode callback; check returns the latest one.
     */
    private final List<Boolean> results = new ArrayList<>();

    private boolean check(String sentence, String... typed) {
        SolutionEditTextView view = new SolutionEditTextView(RuntimeEnvironment.getApplication());
        // Brackets in the sentence mark the words to be filled in.
        view.setTrainingMode(2);
        view.setVocableText(RuntimeEnvironment.getApplication(), sentence);
        view.setSolutionListener(new SolutionListener() {
            @Override public void onSelectionModeChanged(boolean show, boolean right) { results.add(right); }
            @Override public void onItemFocusChange(boolean hasFocus) { }
        });
        List<EditText> gaps = new ArrayList<>();
        // Gaps are filled in the order found; gaps beyond the typed words stay empty.
        gaps(view, gaps);
        for (int i = 0; i < typed.length; i++) gaps.get(i).setText(typed[i]);
        view.evaluateUserSolution();
        return results.get(results.size() - 1);
    }

    /**
     * Depth-first walk in child order collecting every AppCompatEditText, so the list order
     * follows the view tree.
     */
    private static void gaps(View view, List<EditText> gaps) {
        if (view instanceof AppCompatEditText) gaps.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) gaps(((ViewGroup) view).getChildAt(i), gaps);
    }

    @Test
    public void everyGapMustHoldItsWordWhileCasePunctuationAndUmlautSpellingDoNotCount() {
        // Case, a trailing period and oe written for ö still count as right, as the first two
        // checks show; a wrong word or an empty gap does not.
        assertEquals(true, check("Ich [ trinke ] einen [ Kaffee ] .", "Trinke", "kaffee."));
        assertEquals(true, check("[ Möchtest ] du ein [ Ei ] ?", "Moechtest", "Ei"));
        assertEquals(false, check("Ich [ trinke ] einen [ Kaffee ] .", "trinke", "Tee"));
        assertEquals(false, check("Ich [ trinke ] einen [ Kaffee ] .", "trinke"));
    }

    @Test
    public void eachModeShowsItsViewWhicheverModeCameBefore() {
        SolutionEditTextView view = new SolutionEditTextView(RuntimeEnvironment.getApplication());
        view.setTrainingMode(2);
        view.setVocableText(RuntimeEnvironment.getApplication(), "Ich [ trinke ] .");
        view.setTrainingMode(1);
        // Mode 1 shows child 0 even after mode 2 was set; mode 2 shows child 1 again after mode 0
        // came between.
        assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
        view.setTrainingMode(0);
        view.setTrainingMode(2);
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
    }
}
