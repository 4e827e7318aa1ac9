/*
 * Checks when and how often the splash screen starts MenuActivity_: not after 1900 ms of
 * main-looper time, but by 2100 ms, and only once when the splash is recreated during its delay.
 * The first test also builds the menu from the started intent to check its drawer and list
 * adapter, then waits for its background loading to end before stopping the image loader.
 */
package de.zalnolio.vokabelapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @Test
    public void splashOpensTheMenuWithItsDrawerAfterItsDelay() {
        SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        // Advances the main looper by 1900 ms of virtual time, before the splash delay has run
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 200 ms more, 2100 ms in all: the delay ends somewhere between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity_.class.getName(), next.getComponent().getClassName());

        MenuActivity_ menu = Robolectric.buildActivity(MenuActivity_.class, next).setup().get();
        assertNotNull(menu.findViewById(R.id.drawer_layout));
        ListView drawerList = menu.findViewById(R.id.navigation_drawer_list_view);
        assertNotNull(drawerList.getAdapter());

        // The overview that the menu opens loads the books and their covers in the background: they end here, not in the next test.
        TestSupport.waitFor(() -> Backend_.getInstance_(menu).getCachedBooks() != null);
        ImageLoader.getInstance().stop();
    }

    @Test
    public void splashTurnedDuringItsDelayOpensTheMenuOnce() {
        ActivityController<SplashScreenActivity_> controller = Robolectric.buildActivity(SplashScreenActivity_.class).setup();
        // Recreated at 1000 ms, then 2100 ms more, 3100 ms in all, past the delay of both the
        // first and the recreated instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Started activities are read from the application, which sees both instances; the first
        // read finds the menu and the second finds nothing more.
        assertEquals(MenuActivity_.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
