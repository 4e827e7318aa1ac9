/*
 * Tests Backend against the stub server for push topics, the refresh of an expired token, and
 * updates whose downloads fail or are refused. Each test starts with fresh singletons and no
 * subscribed topics, so the topic assertions see only what that test subscribed.
 */
package de.zalnolio.vokabelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;

import de.zalnolio.vokabelapp.authentication.AuthenticationManager;
import de.zalnolio.vokabelapp.authentication.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class BackendPushAndErrorPathsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        // The Firebase topics outlive a test, so they are cleared here; otherwise the exact set
        // comparisons below would also see topics from earlier tests.
        AppWithStubServer.unsubscribeAllTopics();
    }

    @Test
    public void downloadSubscribesTheBookTopicAndDeletionUnsubscribesIt() {
        Backend backend = AppWithStubServer.downloadBook(1, "en-GB");
        backend.insertNewBook(2, "fr-FR").blockingFirst();
        // Topics are named by book id as a string; Set equality compares the elements, so the
        // TreeSet matches whatever set type is returned.
        assertEquals(new TreeSet<>(Arrays.asList("1", "2")), FirebaseMessaging.getInstance().getSubscribedTopics());

        // Deleting book 1 must drop only its own topic and leave book 2 subscribed.
        backend.deleteBook(1).blockingFirst();
        assertEquals(new TreeSet<>(Arrays.asList("2")), FirebaseMessaging.getInstance().getSubscribedTopics());
    }

    @Test
    public void expiredTokenIsFetchedAgainBeforeTheCall() {
        Backend backend = Backend_.getInstance_(RuntimeEnvironment.getApplication());
        AuthenticationManager tokens = new AuthenticationManager(RuntimeEnvironment.getApplication());
        // The token is stored as already expired, so the call below has to fetch a new one rather
        // than send this one.
        tokens.setAccessToken(new Token("bearer", null, "expired", null, -60));

        // Any authenticated call will do; a book coming back shows that the request went through
        // with a new token.
        assertNotNull(backend.getBookById(2));
        // Read through a second AuthenticationManager made from the same application: the stored
        // value has changed and counts as valid again.
        assertNotEquals("Bearer expired", tokens.getAuthHeaderValue());
        assertFalse(tokens.isAccessTokenExpired());
    }

    @Test
    public void failedTranslationDownloadKeepsTheStoredTranslation() {
        Backend backend = AppWithStubServer.downloadBook(1, "en-GB");
        // The book lacks es-ES, so every translation download of this update fails.
        backend.insertNewBook(1, "es-ES").blockingFirst();
        // The English translation from the first download survives the failed update.
        assertEquals("Would you like an egg?", backend.getTranslationForVocableId(1113L).getTranslation());
    }

    @Test
    public void languageTheBookLacksIsAnswered404AndDropsTheStoredTranslation() {
        Backend backend = AppWithStubServer.downloadBook(1, "en-GB");
        assertNotNull(backend.getTranslationForVocableId(1111L));

        backend.changeLanguageObservable(1, "es-ES").blockingFirst();
        // Unlike the failed update above, a 404 for the language removes the stored translation.
        assertNull(backend.getTranslationForVocableId(1111L));
    }
}
