/*
 * Settings screen with a single notification switch. afterViews shows the stored push flag, and
 * each switch change writes the flag back and then calls the backend's
 * subscribeDeviceToFirebaseTopic.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;

public class SettingsFragment extends BaseFragment {
    protected IBackend _backend;

    public AppPreferences_ _preferences;

    protected SwitchCompat _toggleNotification;

    protected void afterViews() {
        setupToolbar();
        setUpNavigation();
        setTitle(getResources().getString(R.string.menu_item_settings));
        _toggleNotification.setChecked(_preferences.isPushActivated().get());
    }

    public void onCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        _preferences.isPushActivated().put(isChecked);
        _backend.subscribeDeviceToFirebaseTopic();
    }
}
