/*
 * Checks that drawer entry 5 of the menu starts ImprintActivity_, which loads text containing
 * Vokabeltrainer into its WebView and finishes on both the toolbar's back arrow and Back, each
 * tried on its own instance built from the same intent.
 */
package de.zalnolio.vokabelapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import de.zalnolio.vokabelapp.AppWithStubServer;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImprintActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @Test
    public void imprintOpensFromTheDrawerShowsItsTextAndBackArrowOrBackCloseIt() throws Exception {
        AppWithStubServer.downloadBook(1, "en-GB");
        MenuActivity_ menu = AppWithStubServer.startMenu();
        AppWithStubServer.clickDrawerEntry(menu, 5);
        // Robolectric only records the started intent; the test builds the imprint activity from
        // it.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ImprintActivity_.class.getName(), next.getComponent().getClassName());

        ImprintActivity_ imprint = Robolectric.buildActivity(ImprintActivity_.class, next).setup().get();
        WebView webView = imprint.findViewById(R.id.webView);
        // The shadow records the data of the last loadDataWithBaseURL call.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Vokabeltrainer"));
        navigationButton(imprint.findViewById(R.id.toolbar)).performClick();
        assertTrue(imprint.isFinishing());

        ImprintActivity_ again = Robolectric.buildActivity(ImprintActivity_.class, next).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Takes the first ImageButton child of the toolbar as its navigation button and fails the test
     * if there is none.
     */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back arrow");
    }
}
