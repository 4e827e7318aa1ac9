package de.zalnolio.vokabelapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.zalnolio.vokabelapp.ui.handler.DownloadStateHandler_;
import de.zalnolio.vokabelapp.ui.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Robolectric keeps static state between tests of one sandbox: each test starts with new
 * singletons, bound to its own application, and a new event bus with no subscribers or sticky events left over.
 */
public final class TestSupport {

    private static StubServer server;

    /**
     * One stub server for the whole test run; the app is pointed at it through its root URL setting.
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty(NetworkUtils.ROOT_URL_PROPERTY, server.rootUrl());
        }
        return server;
    }

    public static void resetSingletons() throws Exception {
        clear(Backend_.class, "instance_");
        clear(DownloadStateHandler_.class, "instance_");
        // A new bus: activities of earlier tests stay registered on the old one.
        clear(EventBus.class, "defaultInstance");
    }

    /**
     * Runs the main looper while background work (network, database) goes on, until the condition
     * holds; fails after 30 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
