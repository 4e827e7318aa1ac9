/*
 * Checks how the statistic periods of 7 days, 30 days and the time since the first app start count
 * right answers. The answers sit one minute on either side of each boundary, so every period must
 * take the answer just inside it and leave out the one just outside.
 */
package de.zalnolio.vokabelapp;

import static org.junit.Assert.assertEquals;

import de.zalnolio.vokabelapp.model.StatisticListItem;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackendStatisticTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @Test
    public void periodsKeepAnswersFromTheirFirstMomentOnAndAllStartsAtTheFirstAppStart() throws Exception {
        Backend backend = AppWithStubServer.downloadBook(1, "en-GB");
        DateTime now = new DateTime();
        // With the first app start 50 days back, the null period counts from that moment on.
        backend.getPreferences().edit().firstAppStartDate().put(now.minusDays(50).getMillis()).apply();
        AppWithStubServer.rightAnswerAt(1111L, now.minusDays(7).plusMinutes(1).toDate());
        AppWithStubServer.rightAnswerAt(1112L, now.minusDays(7).minusMinutes(1).toDate());
        AppWithStubServer.rightAnswerAt(1113L, now.minusDays(30).plusMinutes(1).toDate());
        AppWithStubServer.rightAnswerAt(1114L, now.minusDays(30).minusMinutes(1).toDate());
        AppWithStubServer.rightAnswerAt(1121L, now.minusDays(50).plusMinutes(1).toDate());
        AppWithStubServer.rightAnswerAt(1122L, now.minusDays(50).minusMinutes(1).toDate());

        // Only 1111 lies within 7 days; 30 days add 1112 and 1113; the time since the first start
        // adds 1114 and 1121, giving 5 and leaving out 1122.
        assertEquals(1, vocables(backend.getStatisticListByTimePeriod(7)));
        assertEquals(3, vocables(backend.getStatisticListByTimePeriod(30)));
        assertEquals(5, vocables(backend.getStatisticListByTimePeriod(null)));
    }

    private static int vocables(List<StatisticListItem> cards) {
        // One downloaded book, so each period is expected to give exactly one item.
        assertEquals(1, cards.size());
        return cards.get(0).getCountDisplayedVocables();
    }
}
