package de.zalnolio.vokabelapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;

import de.zalnolio.vokabelapp.dataaccess.DatabaseModelConverter;
import de.zalnolio.vokabelapp.dataaccess.SQLiteHelper;
import de.zalnolio.vokabelapp.dataaccess.model.DaoMaster;
import de.zalnolio.vokabelapp.dataaccess.model.Statistic;
import de.zalnolio.vokabelapp.model.MenuItemDefault;
import de.zalnolio.vokabelapp.model.VocableItem;
import de.zalnolio.vokabelapp.ui.activities.MenuActivity_;

import org.robolectric.Robolectric;

import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Test support for the jobs run against the stub server (TestSupport.server()): a book downloaded
 * and opened as a user does, the menu and its drawer, and the main looper run while background work goes on.
 */
public final class AppWithStubServer {

    /** Downloads the book from the stub server and opens it, as a user does before training. */
    public static Backend downloadBook(int bookId, String language) {
        Backend backend = Backend_.getInstance_(RuntimeEnvironment.getApplication());
        backend.insertNewBook(bookId, language).blockingFirst();
        backend.getPreferences().edit().isFirstAppStart().put(false).lastSelectedBook().put(bookId).apply();
        return backend;
    }

    /** The Firebase stand-in keeps its topics for the whole test run: each test starts without any. */
    public static void unsubscribeAllTopics() {
        for (String topic : FirebaseMessaging.getInstance().getSubscribedTopics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    /** A right answer to a vocable of book 1, written as training writes it but at the given time. */
    public static void rightAnswerAt(long vocableId, Date when) {
        Backend backend = Backend_.getInstance_(RuntimeEnvironment.getApplication());
        Statistic statistic = DatabaseModelConverter.fromObjectItem(VocableItem.fromDataBase(backend.getVocableById(vocableId)), 1L, true);
        statistic.setLastModified(when);
        // A session of its own, so that the app's session has not cached the row with today's date.
        new DaoMaster(new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDb()).newSession().getStatisticDao().insert(statistic);
    }

    /** Starts the menu as the splash screen does and waits until its drawer lists its entries. */
    public static MenuActivity_ startMenu() throws InterruptedException {
        MenuActivity_ menu = Robolectric.buildActivity(MenuActivity_.class).setup().get();
        ListView list = menu.findViewById(R.id.navigation_drawer_list_view);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        return menu;
    }

    /** Clicks the drawer entry of the given type (0 statistics, 1 settings, 5 imprint). */
    public static void clickDrawerEntry(MenuActivity_ menu, int type) throws InterruptedException {
        ListView list = menu.findViewById(R.id.navigation_drawer_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItemDefault && ((MenuItemDefault) item).getType() == type) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view once the screen that holds it has been built. */
    public static <T extends View> T waitForView(Activity activity, int id) throws InterruptedException {
        idleUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
