/*
 * Wires the splash screen. init_ calls afterInject before super.onCreate, and afterInject calls
 * the overridden splashTimeExceeded, which only schedules the base method on the UI thread 2000 ms
 * later; setContentView then shows the splash layout. When the delay ends, the base method starts
 * the menu activity with a fade transition and finishes the splash.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import de.zalnolio.vokabelapp.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashScreenActivity_
    extends SplashScreenActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before the layout is set, so the 2000 ms delay is counted from this point in
        // onCreate.
        afterInject();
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
    protected void splashTimeExceeded() {
        // Posted to the UI thread after 2000 ms. The menu therefore opens after the splash layout
        // has been visible for that time. SplashScreenActivity.onDestroy cancels it by its id.
        UiThreadExecutor.runTask("splashTimeExceeded", new Runnable() {


            @Override
            public void run() {
                SplashScreenActivity_
                    .super.splashTimeExceeded();
            }

        }
        , 2000L);
    }

}
