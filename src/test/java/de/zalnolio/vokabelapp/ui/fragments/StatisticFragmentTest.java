/*
 * Tests the statistics cards: after answers of different ages are recorded for book 1, the first
 * card's lines and the vocable counts of the 30-day tab and the next tab are checked.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.zalnolio.vokabelapp.AppWithStubServer;
import de.zalnolio.vokabelapp.Backend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.model.VocableItem;
import de.zalnolio.vokabelapp.ui.activities.MenuActivity_;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @Test
    public void tabsShowWhatWasAnsweredPerBookInTheirPeriod() throws Exception {
        Backend backend = AppWithStubServer.downloadBook(1, "en-GB");
        // A first start 40 days ago gives the 40 learning days shown below.
        backend.getPreferences().edit().firstAppStartDate().put(new DateTime().minusDays(40).getMillis()).apply();
        // Today: vocable 1111 right, 1112 wrong, exercise 1115 right; further back, vocable 1113
        // right 10 days ago and 1114 right 35 days ago.
        backend.updateVocableStatistic(VocableItem.fromDataBase(backend.getVocableById(1111L)), true);
        backend.updateVocableStatistic(VocableItem.fromDataBase(backend.getVocableById(1112L)), false);
        backend.updateExerciseStatistic(backend.getExerciseById(1115), true);
        AppWithStubServer.rightAnswerAt(1113L, new DateTime().minusDays(10).toDate());
        AppWithStubServer.rightAnswerAt(1114L, new DateTime().minusDays(35).toDate());

        MenuActivity_ menu = AppWithStubServer.startMenu();
        AppWithStubServer.clickDrawerEntry(menu, 0);
        RecyclerView cards = AppWithStubServer.waitForView(menu, R.id.cardListView);
        // The list fills asynchronously, so the test idles until a card exists.
        AppWithStubServer.idleUntil(() -> cards.getChildCount() > 0);

        View card = cards.getChildAt(0);
        assertEquals("DEUTSCH IM ALLTAG", text(card, R.id.cardTitle));
        // The first tab counts only today's vocable answers: 1 of 2 right, 50%.
        assertEquals("Vokabeln: 2, davon richtig: 50%", text(card, R.id.txtVocableCount));
        assertEquals("Übungen: 1, davon richtig: 100%", text(card, R.id.txtExerciseCount));
        assertEquals("Lerntage: 40", text(card, R.id.txtGoalProgress));
        assertEquals("Erreichtes Kapitel: Kapitel 1", text(card, R.id.txtChapterProgress));
        assertEquals("Fortschritt Vokabeln: 14%", text(card, R.id.txtVocableExercisePercent));
        assertEquals("Fortschritt Übungen: 6%", text(card, R.id.txtImageExercisePercent));

        TabLayout tabs = menu.findViewById(R.id.tab_layout);
        assertEquals("30 Tage", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Thirty days add 1113: 3 vocables, 2 right, 66.7% shown rounded as 67%; the card text
        // changes only after a reload, so the test waits for it.
        AppWithStubServer.idleUntil(() -> text(cards.getChildAt(0), R.id.txtVocableCount).startsWith("Vokabeln: 3"));
        assertEquals("Vokabeln: 3, davon richtig: 67%", text(cards.getChildAt(0), R.id.txtVocableCount));

        tabs.getTabAt(2).select();
        // The next tab also takes in 1114 from 35 days ago: 4 vocables, 3 right, 75%.
        AppWithStubServer.idleUntil(() -> text(cards.getChildAt(0), R.id.txtVocableCount).startsWith("Vokabeln: 4"));
        assertEquals("Vokabeln: 4, davon richtig: 75%", text(cards.getChildAt(0), R.id.txtVocableCount));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
