package de.zalnolio.vokabelapp;

import de.zalnolio.vokabelapp.ui.handler.DownloadStateHandler_;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests of one sandbox: each test starts with new
 * singletons, bound to its own application, and with no sticky events left over.
 */
public final class TestSupport {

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
