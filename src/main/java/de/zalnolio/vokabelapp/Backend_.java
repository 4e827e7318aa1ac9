/*
 * Lazily builds one shared Backend_ bound to the application context. Its setup fills Backend's
 * fields for preferences, application, download state handler and REST client, then calls
 * afterInject().
 */
package de.zalnolio.vokabelapp;

import android.content.Context;

import de.zalnolio.vokabelapp.net.RestClient_;
import de.zalnolio.vokabelapp.ui.handler.DownloadStateHandler_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Backend_
    extends Backend
{

    private Context context_;
    private static Backend_ instance_;

    /**
     * Private, so instances are created only by getInstance_.
     */
    private Backend_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static Backend_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the static view-change notifier while the singleton is built and restores the
            // previous one afterwards, so the caller's notifier is left as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context rather than the caller's, so the singleton does not
            // keep an Activity alive.
            instance_ = new Backend_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        _preferences = new AppPreferences_(context_);
        _application = VokabelApplication_.getInstance();
        _downloadStateHandler = DownloadStateHandler_.getInstance_(context_);
        _restClient = new RestClient_(context_);
        // Runs last so it can rely on all four fields set above.
        afterInject();
    }

}
