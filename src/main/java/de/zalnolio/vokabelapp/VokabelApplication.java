package de.zalnolio.vokabelapp;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class VokabelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReporter.initialize(this);
        // The screens load covers and chapter images through the shared ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
