/*
 * Wires MenuActivity to its views and threads. onCreate injects the preferences and backend and
 * restores saved fields before super.onCreate, then setContentView triggers onViewChanged, which
 * binds the drawer list, attaches the click listener and calls afterViews. The two InBackground
 * methods run their base versions on BackgroundExecutor, and the succeeded and failed callbacks
 * are posted back to the UI thread, so database and registration calls stay off the main thread
 * while list and log updates happen on it. _isFromBackground and _bookFromBackground survive
 * recreation through the saved-instance bundle.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.ui.events.RefreshMenuEvent;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuActivity_
    extends MenuActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for the duration of init_, so the listener registered
        // there attaches this activity to its own notifier; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This override notifies the listeners, so onViewChanged and afterViews run inside
        // onCreate, after injection.
        setContentView(R.layout.drawer_layout);
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Preferences and backend are set here before any view callback reads them.
     */
    private void init_(Bundle savedInstanceState) {
        _preferences = new AppPreferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _backend = Backend_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        _menuListView = hasViews.internalFindViewById(R.id.navigation_drawer_list_view);
        final LinearLayout drawer = hasViews.internalFindViewById(R.id.drawer);
        // If the layout lacks the list, no click listener is attached, yet afterViews still runs.
        if (_menuListView!= null) {
            _menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onListItemClicked(((IMenuItem) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        afterViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable is used because the Integer may be null; a null stays null after the
        // cast in restoreSavedInstanceState_.
        outState.putBoolean("_isFromBackground", _isFromBackground);
        outState.putSerializable("_bookFromBackground", _bookFromBackground);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no bundle, and both fields keep their defaults, false and
        // null.
        if (savedInstanceState == null) {
            return ;
        }
        _isFromBackground = savedInstanceState.getBoolean("_isFromBackground");
        _bookFromBackground = ((Integer) savedInstanceState.getSerializable("_bookFromBackground"));
    }

    @Override
    public void getMenuBookListInBackgroundSucceeded(final List<Book> books, final RefreshMenuEvent refreshMenuEvent) {
        // Posted to the main thread with delay 0, so the list changes and notifyDataSetChanged run
        // on the UI thread, as the adapter requires.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuActivity_
                    .super.getMenuBookListInBackgroundSucceeded(books, refreshMenuEvent);
            }

        }
        , 0);
    }

    @Override
    public void registerDeviceInBackgroundSucceeded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuActivity_
                    .super.registerDeviceInBackgroundSucceeded();
            }

        }
        , 0);
    }

    @Override
    public void registerDeviceInBackgroundFailed(final Exception ex) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuActivity_
                    .super.registerDeviceInBackgroundFailed(ex);
            }

        }
        , 0);
    }

    @Override
    public void getMenuBookListInBackgroundFailed(final Exception ex) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuActivity_
                    .super.getMenuBookListInBackgroundFailed(ex);
            }

        }
        , 0);
    }

    @Override
    public void getMenuBookListInBackground(final RefreshMenuEvent refreshMenuEvent) {
        // Runs the base loading method off the main thread; anything escaping its own catch, such
        // as an Error, goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MenuActivity_
                        .super.getMenuBookListInBackground(refreshMenuEvent);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void registerDeviceInBackground() {
        // Same pattern as the list load: the base registration runs on BackgroundExecutor and
        // unhandled throwables go to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MenuActivity_
                        .super.registerDeviceInBackground();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

}
