/*
 * Shared base for the app's screens. It lazily creates a media player, sets up the toolbar and
 * navigation drawer, shows a custom app-bar title, and decides what back does. setupToolbar must
 * succeed before setupNavigationDrawer. The drawer and toggle that setupNavigationDrawer stores
 * are reused by syncDrawerState. The listener registered in onCreate calls syncDrawerState on
 * every back-stack change, switching between the drawer icon and an up arrow. While the drawer is
 * closed, the title comes from _currentFragmentTitle, which setFragmentTitle stores. Back presses
 * and the exit menu button branch on the runtime class name.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.ui.events.SessionFinishedEvent;
import de.zalnolio.vokabelapp.ui.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {
    /**
     * The inflated custom title layout and its text view. setAppBarTitle creates both once and
     * reuses them afterwards.
     */
    private View view;
    private TextView textView;

    private Toolbar toolbar;
    /**
     * Only setAppBarTitle assigns this. Until a title has been set, setupBackButton does nothing
     * and returns false.
     */
    private ActionBar actionBar;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawer;
    /**
     * Set by setupToolbar. setupNavigationDrawer refuses to run without it, because the drawer
     * toggle needs the toolbar.
     */
    private boolean toolBarIsInitialised;
    private ImageView _exitButton;

    /**
     * Created on demand by getMediaPlayer and released in onPause, so the next call after a pause
     * builds a new player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True for 2000 ms after a first back press on a screen where back would leave the activity.
     */
    private boolean _doubleBackToExitPressedOnce;

    /**
     * Title restored when the drawer closes. It stays null until setFragmentTitle is called.
     */
    private String _currentFragmentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires whenever a fragment is pushed or popped, so the drawer lock and the toolbar icon
        // follow the back-stack depth.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseActivity.this.syncDrawerState();
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // force left-to-right layout regardless of the device locale
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Callers should call this each time rather than keep the result, since onPause releases the
     * player and clears this field. The partial wake lock keeps the CPU running during playback
     * while the screen is off.
     */
    public MediaPlayer getMediaPlayer() {
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            // prefer a connected USB output device if there is one
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                AudioDeviceInfo[] audioDeviceInfo = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                // The first USB headset, accessory or device in the list wins. With none
                // connected, the player keeps the system's default routing.
                for (AudioDeviceInfo device : audioDeviceInfo) {
                    if (device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET ||
                            device.getType() == AudioDeviceInfo.TYPE_USB_ACCESSORY ||
                            device.getType() == AudioDeviceInfo.TYPE_USB_DEVICE) {
                        mediaPlayer.setPreferredDevice(device);
                        break;
                    }
                }
            }
        }

        return mediaPlayer;
    }

    @Override
    public void onPause()
    {
        // Playback is stopped only while playing, then the player is released whatever its state.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying() == true)
            {
                mediaPlayer.stop();
            }
        }

        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            // A released MediaPlayer cannot be reused, so nulling the field makes getMediaPlayer
            // build a fresh one.
            mediaPlayer = null;
        }

        super.onPause();
    }

    /**
     * Returns false when the current layout has no view with id toolbar, which in turn makes
     * setupNavigationDrawer refuse.
     */
    public boolean setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return false;
        }
        setSupportActionBar(toolbar);
        toolBarIsInitialised = true;
        return true;
    }

    public boolean setupNavigationDrawer() {
        if (!toolBarIsInitialised) {
            Log.e("NavigationDrawer", "ToolBar is not available. Did you initialised toolbar first?");
            return false;
        }

        // setup navigation drawer
        drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar and opens the drawer when it is tapped.
        // syncState makes the icon match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // While open, the title shows the menu header. On close, the fragment title stored by
        // setFragmentTitle comes back.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View view) {
                setTitle(getResources().getString(R.string.header_menu));
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                setTitle(getCurrentFragmentTitle());
            }
        });

        return true;
    }

    /**
     * Synces the compoents like the drawer and the toolbar with the current fragment
     */
    public void syncDrawerState() {
        // Returns early when setupNavigationDrawer never ran, so back-stack changes in screens
        // without a drawer are ignored.
        if (drawer == null) {
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // we have on fragment in front of the drawer
            // so disable drawer
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            setupBackButton(true);
            // With the drawer indicator disabled, the toggle sends toolbar navigation taps to this
            // listener, so the up arrow pops the top fragment.
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else {
            // Back at the root fragment: the drawer becomes swipeable again and the drawer icon
            // replaces the up arrow.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            setupBackButton(false);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.syncState();
        }
    }

    /**
     * Returns whether an action bar was available. It needs setAppBarTitle to have run first,
     * because that is where actionBar is read.
     */
    public boolean setupBackButton(boolean enable) {

        if (actionBar != null) {
            if (enable == true) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);

            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
            return true;
        }
        return false;
    }

    public void setTitle(String title, boolean enableBackButton) {
        setAppBarTitle(title, enableBackButton);
    }

    public void setTitle(String title) {
        setAppBarTitle(title, false);
    }

    /**
     * The layout and action bar are looked up only on the first call, while all three fields are
     * null; later calls just change the text. Returns without change when the activity has no
     * support action bar.
     */
    public void setAppBarTitle(String title, boolean enableBackButton) {
        if (view == null && textView == null && actionBar == null) {
            LayoutInflater inflater = getLayoutInflater();
            view = inflater.inflate(R.layout.appbar_title, null);

            textView = view.findViewById(R.id.appbar_title);

            actionBar = getSupportActionBar();
        }

        if (actionBar == null) {
            return;
        }

        if (actionBar != null && textView != null) {
            textView.setText(title);
        }

        // The title view is as wide as its text, fills the bar's height and sits on the left.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);

        actionBar.setCustomView(view, params);
        // setDisplayOptions(int) replaces every display flag, which also clears home-as-up. So a
        // false enableBackButton hides the arrow, and the true case must come after this line.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        if (enableBackButton)
        {
            setupBackButton(true);
        }
    }


    /**
     * Empty here; subclasses override it.
     */
    public void lockVocablePager() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // getLocalClassName gives the class name relative to the package. The checks below
        // therefore match the concrete runtime classes, such as VocableActivity_.
        _exitButton = (ImageView) menu.findItem(R.id.action_exit_vokable).getActionView();

        if (_exitButton != null) {
            if (getLocalClassName().equals("ui.activities.VocableActivity_") ||
                    getLocalClassName().equals("ui.activities.ExerciseActivity_")) {
                _exitButton.setImageResource(R.drawable.ic_close_black_24dp);
                // A VocableActivity_ whose first fragment has trainingMode -1 closes at once.
                // Otherwise the two session screens post a sticky SessionFinishedEvent and leave
                // closing to its subscriber. A sticky event is kept by EventBus, so a subscriber
                // registered later still receives it.
                _exitButton.setOnClickListener(v -> {
                    if (getLocalClassName().equals("ui.activities.VocableActivity_") == true &&
                            getSupportFragmentManager().getFragments() != null &&
                            getSupportFragmentManager().getFragments().size() > 0 &&
                            getSupportFragmentManager().getFragments().get(0).getArguments().getInt("trainingMode") == -1) {
                        finish();
                    }
                    else if (getLocalClassName().equals("ui.activities.VocableActivity_") ||
                            getLocalClassName().equals("ui.activities.ExerciseActivity_")) {
                        EventBus.getDefault().postSticky(new SessionFinishedEvent());
                    } else {
                        finish();
                    }
                });
            }

            // fix padding
            final int padding = 16;
            // 16 dp is converted to pixels for this screen, so the padding looks the same size on
            // every screen density.
            final int paddingPx = ScreenUtils.convertDpToPx(this, padding);
            _exitButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }

        return true;
    }


    /**
     * Empty here; subclasses override it.
     */
    public void refreshNavigationDrawer(boolean isBookActive, Integer bookId) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar's up or home button. It goes to onHomeBackPressed, and
        // the item is still passed on to the superclass.
        if (id == android.R.id.home) {

            onHomeBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls the platform back behaviour directly, skipping this class's onBackPressed rules: no
     * session event and no double press.
     */
    public void onHomeBackPressed()
    {

        super.onBackPressed();
    }

    /**
     * Looks the drawer up again instead of using the field, so it also works when
     * setupNavigationDrawer never ran. It requires the layout to contain drawer_layout.
     */
    public void closeNavigationDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Closes the drawer and leaves it free to be opened again by swiping.
     */
    public void closeNavigationDrawerUnlock() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Closes the drawer and keeps it closed until it is unlocked.
     */
    public void closeNavigationDrawerLock() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.closeDrawer(Gravity.START);
    }

    public String getCurrentFragmentTitle() {
        return _currentFragmentTitle;
    }

    /**
     * Storing the title lets the drawer-close listener restore it after the menu header was shown.
     */
    public void setFragmentTitle(String title)
    {
        _currentFragmentTitle = title;

        setTitle(title);
    }

    public void setFragmentTitle(String title, boolean enableBackButton) {
        _currentFragmentTitle = title;

        setTitle(title, enableBackButton);
    }

    /**
     * Hook for telling the user that a second back press exits; empty here.
     */
    public void showDoubleTabToExit()
    {

    }


    /**
     * The order matters. The imprint and language screens leave at once. An open fragment is
     * popped before any other rule. The vocable and exercise screens are never closed by back and
     * post a session event instead. Every other screen needs a second press within 2000 ms.
     */
    @Override
    public void onBackPressed() {
        if (getLocalClassName().equals("ui.activities.ImprintActivity_") ||
                getLocalClassName().equals("ui.activities.SelectLanguageActivity")) {
            super.onBackPressed();
            return;
        }

        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }

        if (getLocalClassName().equals("ui.activities.VocableActivity_") ||
                getLocalClassName().equals("ui.activities.ExerciseActivity_")) {
            EventBus.getDefault().postSticky(new SessionFinishedEvent());
            return;
        }


        if (_doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this._doubleBackToExitPressedOnce = true;
        showDoubleTabToExit();

        // The Handler is bound to the main looper, so the reset runs on the UI thread. Example: a
        // press at 0 ms arms the flag, a press at 1500 ms exits, a press at 2500 ms only arms it
        // again.
        new Handler().postDelayed(() -> _doubleBackToExitPressedOnce = false, 2000);
    }
}
