/*
 * Tests the push switch in the settings drawer entry: it starts on with book 1 downloaded, its
 * clicks change the subscribed push topics, and its last state survives a reset of the singletons
 * and a new menu screen.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import de.zalnolio.vokabelapp.AppWithStubServer;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.ui.activities.MenuActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @Test
    public void pushSwitchChangesSettingAndTopicsAndIsKeptAfterRestart() throws Exception {
        // Topics are cleared first so the later set comparisons see only subscriptions made by the
        // app.
        AppWithStubServer.unsubscribeAllTopics();
        AppWithStubServer.downloadBook(1, "en-GB");
        MenuActivity_ menu = AppWithStubServer.startMenu();
        AppWithStubServer.clickDrawerEntry(menu, 1);
        SwitchCompat push = AppWithStubServer.waitForView(menu, R.id.toggle_notification);
        assertEquals("Push-Mitteilungen", push.getText().toString());
        assertTrue(push.isChecked());
        // On means the topics 1, the book id, and vocablePush; off means none.
        assertEquals(new TreeSet<>(Arrays.asList("1", "vocablePush")), FirebaseMessaging.getInstance().getSubscribedTopics());

        push.performClick();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        push.performClick();
        assertEquals(new TreeSet<>(Arrays.asList("1", "vocablePush")), FirebaseMessaging.getInstance().getSubscribedTopics());
        // The third click leaves the switch off, which must still hold after the restart below.
        push.performClick();

        // Resetting the singletons means what the restarted screen shows must have been kept
        // outside them.
        TestSupport.resetSingletons();
        MenuActivity_ restarted = AppWithStubServer.startMenu();
        AppWithStubServer.clickDrawerEntry(restarted, 1);
        assertFalse(((SwitchCompat) AppWithStubServer.waitForView(restarted, R.id.toggle_notification)).isChecked());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
    }
}
