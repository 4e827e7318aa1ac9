/*
 * Background service that, for each intent, asks the backend to register the device, stores
 * success or failure under the "tokenSend" preference, then broadcasts "registrationComplete"
 * locally. The backend field must be set before an intent is handled; RegistrationIntentService_
 * assigns it in onCreate.
 */
package de.zalnolio.vokabelapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.zalnolio.vokabelapp.IBackend;

public class RegistrationIntentService extends IntentService {

    /**
     * Not set in this class; if still null, registerDevice throws, and the failure is recorded as
     * false.
     */
    protected IBackend _backend;

    SharedPreferences _preferences;

    public RegistrationIntentService() {
        super("RegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        _preferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            sendRegistrationToServer(this);

            _preferences.edit().putBoolean("tokenSend", true).apply();
        } catch (Exception e) {
            Log.d("RegistrationService", "Failed to complete token refreshView", e);

            _preferences.edit().putBoolean("tokenSend", false).apply();
        }

        // This broadcast is sent after both success and failure, so listeners read "tokenSend" to
        // learn the outcome.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(Context context) throws Exception {
        try {
            _backend.registerDevice();
        } catch (Exception e) {
            Log.e("RegistrationService", e.toString());
            throw e;
        }

    }
}
