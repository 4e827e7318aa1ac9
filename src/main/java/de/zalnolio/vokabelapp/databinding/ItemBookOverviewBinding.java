/*
 * Holds direct references to an item card's image, progress bar and title views plus the bound
 * BookOverviewItem. The constructor passes the binding component, root view and observed-slot
 * count up to ViewDataBinding and stores the three views.
 */
package de.zalnolio.vokabelapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.zalnolio.vokabelapp.business.BookOverviewItem;

public abstract class ItemBookOverviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * Marked bindable so a replacement is announced under its property id; the subclass assigns it
   * in setOverViewItem and reads it on each rebind.
   */
  @Bindable
  protected BookOverviewItem mOverViewItem;

  protected ItemBookOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ProgressBar progressBar, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }
}
