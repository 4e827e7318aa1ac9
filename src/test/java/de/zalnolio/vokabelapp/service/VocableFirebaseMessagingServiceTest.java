/*
 * Builds pushes as Intents with FirebaseMessagingService.ACTION_MESSAGING_EVENT and
 * "gcm.notification.*" extras and feeds them to VocableFirebaseMessagingService through
 * startCommand, so the library's own message handling reads them. A separate test sends the same
 * content as a broadcast to PushReceiver_ with plain "title", "text" and "id" extras. Each case
 * reads the first posted notification from the shadowed NotificationManager. It checks the title,
 * the text and the channel, and it checks that the tap intent opens MenuActivity_ with
 * NAVIGATE_TO_UPDATE set only when the push carries an "id". setUp stores book 1 before every
 * test.
 */
package de.zalnolio.vokabelapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessagingService;

import de.zalnolio.vokabelapp.AppWithStubServer;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.receiver.PushReceiver_;
import de.zalnolio.vokabelapp.ui.activities.MenuActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push, as Cloud Messaging hands it to the service or as PushReceiver_ gets it, shows a notification that opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class VocableFirebaseMessagingServiceTest {

    /**
     * The application context, which serves both to look up the NotificationManager and to send
     * the broadcast.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        // Book 1 is stored before each test, so the pushes with an "id" of "1" name a stored book.
        AppWithStubServer.downloadBook(1, "en-GB");
    }

    @Test
    public void messageWithoutBookIdShowsGeneralNotificationOpeningTheMenu() {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Neu").putExtra("gcm.notification.body", "Neue Wörter");
        Robolectric.buildService(VocableFirebaseMessagingService.class, push).create().startCommand(0, 1);

        Notification notification = shownNotification("Neu", "Neue Wörter");
        // Different channel ids tell the general notification apart from the update notification
        // in the next test.
        assertEquals("10001", notification.getChannelId());
        assertFalse(tapIntent(notification).getBooleanExtra("NAVIGATE_TO_UPDATE", false));
    }

    @Test
    public void messageWithBookIdShowsUpdateNotificationOpeningTheUpdate() {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Update").putExtra("gcm.notification.body", "Buch 1 ist neu").putExtra("id", "1");
        Robolectric.buildService(VocableFirebaseMessagingService.class, push).create().startCommand(0, 1);

        Notification notification = shownNotification("Update", "Buch 1 ist neu");
        assertEquals("10002", notification.getChannelId());
        assertTrue(tapIntent(notification).getBooleanExtra("NAVIGATE_TO_UPDATE", false));
    }

    @Test
    public void messageWithoutTitleShowsItsBody() {
        // No title extra is set, so only the body is checked, as the notification's text.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("gcm.notification.body", "Neue Wörter");
        Robolectric.buildService(VocableFirebaseMessagingService.class, push).create().startCommand(0, 1);

        Notification notification = shadowOf(manager()).getNotification(0);
        assertEquals("Neue Wörter", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void pushReceiverBroadcastShowsTheSameNotifications() throws Exception {
        // The receiver gets plain "title" and "text" extras instead of the "gcm.notification" keys
        // the service tests use.
        context.sendBroadcast(new Intent(context, PushReceiver_.class).putExtra("title", "Update").putExtra("text", "Buch 1 ist neu").putExtra("id", "1"));
        // The broadcast is delivered asynchronously, so the test idles until a notification has
        // been posted.
        AppWithStubServer.idleUntil(() -> !shadowOf(manager()).getAllNotifications().isEmpty());

        assertTrue(tapIntent(shownNotification("Update", "Buch 1 ist neu")).getBooleanExtra("NAVIGATE_TO_UPDATE", false));
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification shownNotification(String title, String text) {
        // Always reads index 0, the first posted notification; each test posts only one.
        Notification notification = shadowOf(manager()).getNotification(0);
        assertEquals(title, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(text, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        return notification;
    }

    private static Intent tapIntent(Notification notification) {
        // The shadow of the content PendingIntent returns the Intent it wraps, so the tap target
        // can be checked without sending it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuActivity_.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
