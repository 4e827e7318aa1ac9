/*
 * Subclass that carries out at run time what CropImageActivity's annotations declare. onCreate
 * injects the backend and intent extras, then setContentView triggers onViewChanged. onViewChanged
 * binds the views and buttons and finally calls afterViews. Background methods run as
 * BackgroundExecutor tasks, and UI callbacks go through UiThreadExecutor; each delegates to the
 * superclass method. Starting CropImageActivity itself would skip all of this and leave its views
 * and backend null.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.edmodo.cropper.CropImageView;

import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CropImageActivity_
    extends CropImageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is installed while init_ registers this listener, then the
        // previous one is restored. The registration thus lands on this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the extras and the backend already exist
        // when lifecycle code in the superclasses runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which notifies the listener and so binds the views and
        // starts loading the image.
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong field type fails only at
        // run time.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _backend = Backend_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Each of the three setContentView overloads notifies the listener, so the views are bound
     * again whichever variant is used.
     */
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
    public void onViewChanged(HasViews hasViews) {
        _cropImageView = hasViews.internalFindViewById(R.id.cropImageView);
        _progressBar = hasViews.internalFindViewById(R.id.progress_bar);
        View view_buttonSaveImage = hasViews.internalFindViewById(R.id.buttonSaveImage);
        View view_buttonRotateClockwise = hasViews.internalFindViewById(R.id.buttonRotateClockwise);
        View view_buttonRotateBack = hasViews.internalFindViewById(R.id.buttonRotateBack);
        if (view_buttonSaveImage!= null) {
            view_buttonSaveImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSaveCropedImageClicked();
                }

            });
        }
        if (view_buttonRotateClockwise!= null) {
            view_buttonRotateClockwise.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    rotateImageClockwise();
                }

            });
        }
        if (view_buttonRotateBack!= null) {
            view_buttonRotateBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    rotateImageBack();
                }

            });
        }
        // afterViews runs last, once every view field and click listener is set, because it uses
        // _progressBar and starts the background load.
        afterViews();
    }

    /**
     * A missing key leaves the field as it was. vocableId is cast to Long, so the caller must put
     * a Long or a ClassCastException follows.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("vocableId")) {
                _vocableId = ((Long)(extras_.getSerializable("vocableId")));
            }
            if (extras_.containsKey("imageUri")) {
                _imageUri = extras_.getString("imageUri");
            }
        }
    }

    /**
     * A replacement intent refreshes the extras. Keys absent from the new intent keep their
     * previous values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void createImageInBackgroundSucceeded() {
        // Hands the superclass callback to the main thread, since it touches views while being
        // called from the worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CropImageActivity_.super.createImageInBackgroundSucceeded();
            }

        }, 0L);
    }

    @Override
    public void createImageInBackgroundFailed() {
        // The failure path also reaches the main thread this way, because Toast and finish must
        // run there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CropImageActivity_.super.createImageInBackgroundFailed();
            }

        }, 0L);
    }

    @Override
    public void saveImageInBackgroundSucceeded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CropImageActivity_.super.saveImageInBackgroundSucceeded();
            }

        }, 0L);
    }

    @Override
    public void saveImageInaBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CropImageActivity_.super.saveImageInaBackgroundFailed();
            }

        }, 0L);
    }

    @Override
    public void createImageInBackground(final Uri imageUri) {
        // The superclass body runs on the executor's worker. Any Throwable that escapes it goes to
        // the default uncaught-exception handler, as an uncaught exception on the main thread
        // would.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CropImageActivity_.super.createImageInBackground(imageUri);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void saveImageInBackground() {
        // Same wrapping as createImageInBackground. The crop is read from the view and saved off
        // the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CropImageActivity_.super.saveImageInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
