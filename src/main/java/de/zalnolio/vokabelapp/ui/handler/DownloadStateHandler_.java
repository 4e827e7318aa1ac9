/*
 * Supplies one lazily created DownloadStateHandler, built from the application context so that no
 * activity is kept alive. On first use it also creates the Backend_ instance. The view-change
 * notifier is set to null during construction and restored afterwards.
 */
package de.zalnolio.vokabelapp.ui.handler;

import android.content.Context;

import de.zalnolio.vokabelapp.Backend_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadStateHandler_ extends DownloadStateHandler {

  private static DownloadStateHandler_ instance_;
  private Context context_;

  private DownloadStateHandler_(Context context) {
    this.context_ = context;
  }

  private void init_() {
    Backend_.getInstance_(context_);
  }

  public static DownloadStateHandler_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new DownloadStateHandler_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

}
