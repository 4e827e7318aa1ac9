/*
 * Hosts the navigation drawer and swaps the fragments shown in the main frame. afterViews picks
 * the start fragment from the preferences and the stored books, then reloads the drawer list;
 * MenuActivity_ runs that reload on a background thread and its success handler on the UI thread,
 * which rebuilds the list, handles any pending RefreshMenuEvent and then registers the device.
 * Drawer clicks, refresh results and EventBus events all reach switchToFragment, which empties the
 * back stack and replaces the frame, while detail navigation pushes onto the back stack instead.
 * The EventBus registration and canChangeFragment follow onStart/onStop, and _isFromBackground and
 * _bookFromBackground carry state from onTrimMemory and refresh results into onResume.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.business.MenuItemImage;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.model.MenuItemActive;
import de.zalnolio.vokabelapp.model.MenuItemDefault;
import de.zalnolio.vokabelapp.ui.adapter.MenuItemArrayAdapter;
import de.zalnolio.vokabelapp.ui.events.NewMessageReceivedEvent;
import de.zalnolio.vokabelapp.ui.events.RefreshAfterBookUpdateEvent;
import de.zalnolio.vokabelapp.ui.events.RefreshBooksEvent;
import de.zalnolio.vokabelapp.ui.events.RefreshMenuAfterDeleteEvent;
import de.zalnolio.vokabelapp.ui.events.RefreshMenuEvent;
import de.zalnolio.vokabelapp.ui.events.SessionFinishedEvent;
import de.zalnolio.vokabelapp.ui.events.SwitchBookDetailsFragmentEvent;
import de.zalnolio.vokabelapp.ui.events.SwitchBookMenuFragmentEvent;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuSelectionFragment_;
import de.zalnolio.vokabelapp.ui.fragments.GridViewFragment_;
import de.zalnolio.vokabelapp.ui.fragments.SettingsFragment_;
import de.zalnolio.vokabelapp.ui.fragments.StatisticFragment_;
import de.zalnolio.vokabelapp.ui.fragments.VocableFragment_;
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuActivity extends BaseActivity {

    /**
     * Set by MenuActivity_.init_ before onCreate runs; used for book queries, device registration,
     * the topic subscription and clearing the chapter list.
     */
    protected IBackend _backend;

    /**
     * Keys read here: isFirstAppStart, lastSelectedBook (-1 means no book chosen yet),
     * messageHasShown and messageTitle.
     */
    public AppPreferences_ _preferences;

    protected ListView _menuListView;

    /**
     * Wraps _menuItemList itself, so the list is changed in place and followed by
     * notifyDataSetChanged; replacing the list object would disconnect it from the adapter.
     */
    private MenuItemArrayAdapter _adapter;

    /**
     * True once onTrimMemory reports the UI hidden, false again at the end of onResume;
     * MenuActivity_ keeps it across recreation.
     */
    public boolean _isFromBackground;
    /**
     * True from onStart until onStop; while false, switchToFragment returns null without
     * committing a transaction.
     */
    boolean canChangeFragment = true;

    private List<IMenuItem> _menuItemList;
    /**
     * Book id stored by afterRefreshMenuEvent for onResume, which opens or refreshes it and then
     * clears this field.
     */
    public Integer _bookFromBackground;

    /**
     * Called from MenuActivity_.onViewChanged during onCreate, so _menuListView is already bound
     * and _preferences and _backend are injected.
     */
    protected void afterViews() {
        setupToolbar();
        setTitle(getString(R.string.header_menu));
        _menuItemList = new ArrayList<>();
        _adapter = new MenuItemArrayAdapter(this, _menuItemList, false, true);
        _menuListView.setAdapter(_adapter);
        // Launches meant to show the update open the activation grid with an unlocked drawer and
        // return early, so this path skips the topic subscription at the end.
        if(!_preferences.isFirstAppStart().get() && getIntent().getBooleanExtra("NAVIGATE_TO_UPDATE",false)){
            switchToFragment("ActivateBookFragment", null);
            closeNavigationDrawerUnlock();
            getMenuBookListInBackground(null);
            return;
        }
        // With no book chosen yet, the grid opens with the drawer locked, and the drawer list is
        // not loaded in this branch.
        if (_preferences.lastSelectedBook().get().equals(-1)) {
            switchToFragment("ActivateBookFragment", null);
           closeNavigationDrawerLock();
        }
        else if(_backend.getAllBooksFromDataBase().size() == 0){
            switchToFragment("ActivateBookFragment", null);
            closeNavigationDrawerUnlock();
            getMenuBookListInBackground(null);
        }
        else {
            // The stored id becomes the "bookId" argument of the book menu fragment.
            switchToFragment("BookMenuFragment", _preferences.lastSelectedBook().get());
            closeNavigationDrawerUnlock();
            getMenuBookListInBackground(null);
        }
        _backend.subscribeDeviceToFirebaseTopic();

    }

    /**
     * Runs on a background thread through MenuActivity_. Errors from the database read go to the
     * failed handler; the success handler is handed to the UI thread by MenuActivity_, so its own
     * errors are not caught here.
     */
    public void getMenuBookListInBackground(RefreshMenuEvent refreshMenuEvent){
        try{
            List<Book> books = _backend.getAllBooksFromDataBase();
            getMenuBookListInBackgroundSucceeded(books, refreshMenuEvent);
        }catch (Exception ex){
            getMenuBookListInBackgroundFailed(ex);
        }
    }

    /**
     * Clearing first keeps repeated refreshes from duplicating entries. Order: one entry per book
     * as the database returns them, then the fixed entries with type codes 0, 1, 4 and 5 that
     * onListItemClicked switches on, then the image entry last; two books give seven rows.
     */
    public void getMenuBookListInBackgroundSucceeded(List<Book> books, RefreshMenuEvent refreshMenuEvent){
            _menuItemList.clear();
            // Collections2.transform yields a lazy view, and addAll copies its elements, so the
            // view is not kept after this line.
            _menuItemList.addAll(Collections2.transform(books, input -> MenuItemActive.fromBook(input)));
            _menuItemList.add(new MenuItemDefault(getResources().getString(R.string.menu_item_statistics), 0));
            _menuItemList.add(new MenuItemDefault(getResources().getString(R.string.menu_item_settings), 1));
            _menuItemList.add(new MenuItemDefault(getResources().getString(R.string.menu_item_activate_book), 4));
            _menuItemList.add(new MenuItemDefault(getResources().getString(R.string.menu_item_imprint), 5));
            _menuItemList.add(new MenuItemImage());
            _adapter.notifyDataSetChanged();
            // Handled only after the list is rebuilt, so the drawer already shows the books the
            // event refers to.
            if (refreshMenuEvent != null) {
                afterRefreshMenuEvent(refreshMenuEvent);
            }
            // Device registration follows each successful list load, again on a background thread.
            registerDeviceInBackground();
    }

    public void getMenuBookListInBackgroundFailed(Exception ex){
    }

    /**
     * Runs on a background thread through MenuActivity_; an exception from registerDevice goes to
     * the failed handler, which logs on the UI thread.
     */
    public void registerDeviceInBackground(){
        try{
            _backend.registerDevice();
            registerDeviceInBackgroundSucceeded();
        }catch (Exception ex){
            registerDeviceInBackgroundFailed(ex);
        }
    }

    public void registerDeviceInBackgroundSucceeded(){
        Log.d("DeviceRegistration", "succeeded");
    }

    public void registerDeviceInBackgroundFailed(Exception ex){
        // String.valueOf turns a null message into the text "null", since Log rejects a null
        // message.
        Log.e("DeviceRegistration", String.valueOf(ex.getMessage()));
    }


    /**
     * Default entries with types 0, 1 and 4 switch the fragment and then close the drawer; types 2
     * and 3 return with the drawer open; type 5 starts the imprint screen and returns without
     * closing it. Book entries select that book; any other item, such as the image entry, only
     * closes the drawer.
     */
    public void onListItemClicked(final IMenuItem item) {
        if (item instanceof MenuItemDefault) {
            switch (((MenuItemDefault) item).getType()) {
                case 1:
                    switchToFragment("SettingsFragment", null);
                    break;
                case 0:
                    switchToFragment("StatisticFragment", null);
                    break;
                case 2:
                case 3:
                    // no action, the drawer stays open
                    return;
                case 4:
                    switchToFragment("ActivateBookFragment", null);
                    break;
                case 5:
                    startImprintActivity();
                    return;


            }

        }

        if (item instanceof MenuItemActive) {
            MenuItemActive book = (MenuItemActive) item;
            // Only a different book overwrites the stored selection and clears the backend's
            // chapter list; clicking the current book keeps both.
            if(!_preferences.lastSelectedBook().get().equals(book.getId())) {
                _preferences.edit().lastSelectedBook().put(book.getId()).apply();
                _backend.removeChapterList();
            }
            // Called for the current book too, so its menu fragment is rebuilt on every click.
            switchToFragment("BookMenuFragment", book.getId());
        }

        closeNavigationDrawer();
    }

    private void startImprintActivity() {
        Intent imprintActivity = new Intent(this, ImprintActivity_.class);
        startActivity(imprintActivity);
    }

    /**
     * Maps a tag to the fragment class; "ActivateBookFragment" yields the grid fragment, and an
     * unknown tag yields null, which makes switchToFragment return null.
     */
    private Fragment createFragmentForTag(String tag) {
        Fragment fragment = null;
        switch (tag) {
            case "ActivateBookFragment":
                fragment = new GridViewFragment_();
                break;
            case "VocableFragment":
                fragment = new VocableFragment_();
                break;
            case "BookMenuFragment":
                fragment = new BookMenuSelectionFragment_();
                break;
            case "SettingsFragment":
                fragment = new SettingsFragment_();
                break;
            case "StatisticFragment":
                fragment = new StatisticFragment_();
                break;

        }
        return fragment;
    }

    /**
     * Returns the committed fragment, or null if the activity is finishing, the tag is unknown or
     * canChangeFragment is false.
     */
    public Fragment switchToFragment(String tag, Integer id) {
        if (isFinishing())
            return null;
        // The whole back stack is popped synchronously, so the new fragment becomes the root. The
        // popping happens even when a later check then returns null, but not once the state is
        // saved (the activity is stopped): popping then would throw.
        if (!getSupportFragmentManager().isStateSaved() && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            while (count > 0) {
                fm.popBackStackImmediate();
                count--;
            }
        }

        Fragment fragment = createFragmentForTag(tag);
        // Example: switchToFragment("BookMenuFragment", 7) gives a BookMenuSelectionFragment_
        // whose arguments hold bookId = 7.
        if (id != null) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("bookId", id);
            if (fragment != null)
                fragment.setArguments(mBundle);
        }

        if (fragment == null)
            return null;
        if(!canChangeFragment)
            return null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentFrame, fragment, tag);
        // commitAllowingStateLoss does not throw when the state is already saved; such a
        // transaction can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Sticky, so an event posted while the activity is stopped arrives when onStart registers it;
     * removing it afterwards keeps the next registration from replaying the same navigation.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void switchBookMenuFragment(SwitchBookMenuFragmentEvent event) {
        addFragmentToBackStackForNavigation(event.getFragment(), event.getFragmentTag());
        EventBus.getDefault().removeStickyEvent(SwitchBookMenuFragmentEvent.class);
    }

    /**
     * Not sticky and delivered on the posting thread, so events posted while unregistered (between
     * onStop and onStart) are dropped.
     */
    @Subscribe
    public void switchBookDetailsFragment(SwitchBookDetailsFragmentEvent event) {
        addFragmentToBackStackForNavigation(event.getFragment(), event.getFragmentTag());
    }

    /**
     * Unlike switchToFragment, this keeps the current fragment on the back stack so Back returns
     * to it; commit() throws IllegalStateException if called after the state is saved.
     */
    private void addFragmentToBackStackForNavigation(Fragment fragment, String tag) {
        if (fragment == null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragmentFrame, fragment, tag);
        transaction.commit();
    }

    /**
     * Acts only while a sticky copy is still stored, then removes it, so the return to the last
     * selected book's menu happens once per posted event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSessionFinishedEvent(SessionFinishedEvent event){
        SessionFinishedEvent stickyEvent = EventBus.getDefault().getStickyEvent(SessionFinishedEvent.class);
        if(stickyEvent != null){
            EventBus.getDefault().removeStickyEvent(stickyEvent);
            switchToFragment("BookMenuFragment", _preferences.lastSelectedBook().get());
        }
    }

    /**
     * Marks a new message as not yet shown under its title; the sticky event stays stored, so each
     * onStart registration delivers it again and repeats these writes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewMessageReceivedEvent(NewMessageReceivedEvent event){
        if(event != null){
            _preferences.messageHasShown().put(false);
            _preferences.messageTitle().put(event.getTitle());
        }
    }

    /**
     * Returning from the background with a remembered book: on first start that book's menu opens,
     * otherwise a sticky RefreshBooksEvent is posted for its subscribers.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(_preferences.isFirstAppStart().get() && _isFromBackground && _bookFromBackground != null){
            switchToFragment("BookMenuFragment", _bookFromBackground);
        }else if(!_preferences.isFirstAppStart().get() && _isFromBackground && _bookFromBackground != null){
            EventBus.getDefault().postSticky(new RefreshBooksEvent());
        }
        // Both values are reset so a later resume without a preceding trim does neither action
        // again.
        setIsInBackground(false);
        _bookFromBackground = null;
    }

    /**
     * Cases: null book id outside the first start does nothing; first start with an inactive book
     * shows the grid; first start with an active book stores and opens it and unlocks the drawer;
     * anything else stores and opens the book and closes the drawer. Example: not first start,
     * event(true, 3) makes lastSelectedBook 3, opens the menu for book 3 and closes the drawer.
     */
    private void afterRefreshMenuEvent(RefreshMenuEvent refreshMenuEvent){
        if(refreshMenuEvent.getBookId() == null && !_preferences.isFirstAppStart().get()){
            return;
        }else if(_preferences.isFirstAppStart().get() && !refreshMenuEvent.isBookIsActive()){
            switchToFragment("ActivateBookFragment", null);
        }
        else if(_preferences.isFirstAppStart().get() && refreshMenuEvent.isBookIsActive()){
            _preferences.edit().lastSelectedBook().put(refreshMenuEvent.getBookId()).apply();
            _bookFromBackground = refreshMenuEvent.getBookId();
            if(!isFinishing()) {
                switchToFragment("BookMenuFragment", refreshMenuEvent.getBookId());
            }
            closeNavigationDrawerUnlock();
        }
        else{
            _preferences.edit().lastSelectedBook().put(refreshMenuEvent.getBookId()).apply();
            _bookFromBackground = refreshMenuEvent.getBookId();
            if(!isFinishing()) {
                switchToFragment("BookMenuFragment", refreshMenuEvent.getBookId());
            }
            closeNavigationDrawer();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN means the app's whole UI is no longer visible; the flag set here
        // is what onResume checks.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            setIsInBackground(true);
        }
    }

    public void setIsInBackground(boolean isInBackgound) {
        _isFromBackground = isInBackgound;
    }

    @Override
    public void refreshNavigationDrawer(boolean isBookActive, Integer bookId) {
        // The event goes through the background reload and is acted on by afterRefreshMenuEvent
        // once the list is rebuilt.
        getMenuBookListInBackground(new RefreshMenuEvent(isBookActive, bookId));
    }

    @Subscribe
    public void onRefreshAfterBookUpdate(RefreshAfterBookUpdateEvent event){
        // A reload with no event, so the drawer list is refreshed without any fragment switch.
        getMenuBookListInBackground(null);
    }

    @Subscribe
    public void refreshAfterDelete(RefreshMenuAfterDeleteEvent event){
        getMenuBookListInBackground(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, hence the check; registering
        // here also delivers sticky events posted while stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        canChangeFragment = true;
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no subscriber method runs on this activity while
        // it is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        canChangeFragment = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        canChangeFragment = false;
        super.onDestroy();
    }


    @Override
    public void showDoubleTabToExit() {
    // The text is looked up via LanguageUtils for the fixed tag "de-DE", not for the device
    // locale.
    Toast.makeText(this, LanguageUtils.getLanguageStringFromResource( this,R.string.double_tap_to_exit_message, "de-DE"), Toast.LENGTH_SHORT).show();
    }
}
