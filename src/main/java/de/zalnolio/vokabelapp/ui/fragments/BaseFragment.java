/*
 * Base fragment that forwards toolbar, navigation, title, media-player, pager-lock and drawer
 * requests to the hosting BaseActivity, each forwarder doing nothing, or returning null, when
 * getActivity() is null. The back button and the navigation drawer are set up only after the
 * activity's setupToolbar reports true. It also gathers missing camera, storage or audio
 * permissions and either requests them or, when all are held, calls a hook method that is empty
 * here and does nothing unless overridden.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.zalnolio.vokabelapp.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    public void setupToolbar() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        // setupToolbar runs once here; a false result makes it run a second time, a true result
        // ends the method.
        if (activity.setupToolbar()) {
            return;
        }
        activity.setupToolbar();
    }

    public void setUpBackButton(boolean isFromStart) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        // setupToolbar both configures the toolbar and gates the next step; on false, no back
        // button is set up.
        if (!activity.setupToolbar()) {
            return;
        }
        activity.setupBackButton(isFromStart);
    }

    public void setUpNavigation() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Same gate as setUpBackButton: the drawer is set up only when setupToolbar returns true.
        if (!activity.setupToolbar()) {
            return;
        }
        activity.setupNavigationDrawer();
    }

    public MediaPlayer getMediaPlayer() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            return activity.getMediaPlayer();
        }
        // A detached fragment gets null, so callers must handle a missing player.
        return null;
    }

    public void setTitle(String title) {
        // A null title is ignored and the current title stays.
        if (title == null) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setFragmentTitle(title);
    }

    public void setTitle(String title, boolean enableBackButton) {
        if (title == null) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setFragmentTitle(title, enableBackButton);
    }

    public void lockVocablePager() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.lockVocablePager();
        }
    }


    /**
     * requests storage and camera permissions if missing, otherwise takes a picture
     */
    public void checkCameraPermission() {
        List<String> _permissions = new ArrayList<>();
        // Storage is added only when missing and the device runs JELLY_BEAN or later; camera is
        // checked on every version.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            _permissions.add(Manifest.permission.CAMERA);
        }

        if (_permissions.size() > 0) {
            // Request code 300 marks the camera request; takePictureIntent runs directly only when
            // nothing is missing.
            requestPermissions(_permissions.toArray(new String[_permissions.size()]), 300);
        } else {
            takePictureIntent();
        }
    }

    /**
     * requests the audio recording permission if missing, otherwise starts recording
     */
    public void checkAudioPermission() {
        List<String> _permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (_permissions.size() > 0) {
            // Below API 23 a missing audio permission neither requests nor records, so the call
            // does nothing.
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 200 marks the audio request.
                requestPermissions(_permissions.toArray(new String[_permissions.size()]), 200);
            }
        } else {
            recordNewUserAudio();
        }
    }


    /**
     * take photo permission has been approved
     */
    public void takePictureIntent() {
    }

    /**
     * audio recording permission has been approved
     */
    public void recordNewUserAudio() {
    }

    /**
     * notify navigation drawer of any book changes made
     *
     * @param bookId     - book id
     */
    public void refreshNavigationDrawer(boolean isBookActive, Integer bookId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.refreshNavigationDrawer(isBookActive, bookId);
    }
}
