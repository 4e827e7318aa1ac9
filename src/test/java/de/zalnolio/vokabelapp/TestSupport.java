package de.zalnolio.vokabelapp;

import de.zalnolio.vokabelapp.ui.handler.DownloadStateHandler_;
import de.zalnolio.vokabelapp.ui.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Robolectric keeps static state between tests of one sandbox: each test starts with new
 * singletons, bound to its own application, and with no sticky events left over.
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
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
