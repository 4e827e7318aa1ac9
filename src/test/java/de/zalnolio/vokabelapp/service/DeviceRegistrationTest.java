package de.zalnolio.vokabelapp.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.iid.FirebaseInstanceId;

import de.zalnolio.vokabelapp.AppWithStubServer;
import de.zalnolio.vokabelapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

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
        AppWithStubServer.idleUntil(() -> server.registrations().size() > before);

        assertEquals(new StubServer.Registration(FirebaseInstanceId.getInstance().getToken(), Collections.singletonList(1L)), server.registrations().get(before));
    }

    @Test
    public void newTokenStartsRegistrationServiceThatRegistersTheDevice() throws Exception {
        AppWithStubServer.downloadBook(2, "fr-FR");
        Robolectric.buildService(VocableFirebaseMessagingService.class).create().get().onNewToken("new-token");
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService_.class.getName(), started.getComponent().getClassName());

        int before = server.registrations().size();
        Robolectric.buildService(RegistrationIntentService_.class, started).create().startCommand(0, 1);
        AppWithStubServer.idleUntil(() -> server.registrations().size() > before);

        assertEquals(Collections.singletonList(2L), server.registrations().get(before).bookIds());
    }
}
