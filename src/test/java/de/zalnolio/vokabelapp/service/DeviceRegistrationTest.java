/*
 * Checks that the device registration reaches the stub server by three routes. The menu sends its
 * registration when it starts, and a new messaging token starts RegistrationIntentService_, which
 * sends one. When the backend cannot be reached, the token is recorded as not sent. Both success
 * tests note the number of registrations before acting and search only the entries added after
 * that. Server requests finish asynchronously, so the tests poll until the expected entry or
 * preference appears.
 */
package de.zalnolio.vokabelapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.iid.FirebaseInstanceId;

import de.zalnolio.vokabelapp.AppWithStubServer;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.ui.utils.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

    /**
     * Returned by TestSupport.server(); registrations() lists what it received, and rootUrl() is
     * restored as the backend URL after the unreachable test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = TestSupport.server();
    }

    @Test
    public void menuRefreshSendsTokenAndDownloadedBooks() throws Exception {
        AppWithStubServer.downloadBook(1, "en-GB");
        int before = server.registrations().size();
        AppWithStubServer.startMenu();
        // registrations of earlier tests' background work may still arrive: this one is looked for among all new ones
        StubServer.Registration expected = new StubServer.Registration(FirebaseInstanceId.getInstance().getToken(), Collections.singletonList(1L));
        // Only the slice from the noted count to the current size is searched, and the
        // registration must carry this device's token and exactly book 1.
        BooleanSupplier arrived = () -> server.registrations().subList(before, server.registrations().size()).contains(expected);
        AppWithStubServer.idleUntil(arrived);
        assertTrue(arrived.getAsBoolean());
    }

    @Test
    public void newTokenStartsRegistrationServiceThatRegistersTheDevice() throws Exception {
        AppWithStubServer.downloadBook(2, "fr-FR");
        Robolectric.buildService(VocableFirebaseMessagingService.class).create().get().onNewToken("new-token");
        // Robolectric records the service start instead of running it, so the recorded intent is
        // checked and then used to build and start the service by hand.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService_.class.getName(), started.getComponent().getClassName());

        int before = server.registrations().size();
        Robolectric.buildService(RegistrationIntentService_.class, started).create().startCommand(0, 1);
        BooleanSupplier arrived = () -> server.registrations().subList(before, server.registrations().size()).stream()
                .anyMatch(registration -> registration.bookIds().equals(Collections.singletonList(2L)));
        AppWithStubServer.idleUntil(arrived);
        assertTrue(arrived.getAsBoolean());
    }

    @Test
    public void unreachableBackendRecordsTheTokenAsNotSent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Points the backend URL at a local address so that the request fails; the finally block
        // puts back the stub server's URL, so later tests still reach it.
        System.setProperty(NetworkUtils.ROOT_URL_PROPERTY, "http://127.0.0.1:1/api");
        try {
            Robolectric.buildService(RegistrationIntentService_.class, new Intent()).create().startCommand(0, 1);
            // Waits until "tokenSend" is written at all, whatever its value.
            TestSupport.waitFor(() -> preferences.contains("tokenSend"));
        } finally {
            System.setProperty(NetworkUtils.ROOT_URL_PROPERTY, server.rootUrl());
        }
        // With true as the default, only a stored false passes.
        assertFalse(preferences.getBoolean("tokenSend", true));
    }
}
