/*
 * Screen for cropping a vocable's picture. afterViews shows the progress bar and starts
 * createImageInBackground. That method copies a content URI into the backend's image file for the
 * vocable and scales it. The result is then shown with a fixed 16:10 crop window. Saving writes
 * the cropped bitmap over the vocable's image file on a worker thread and closes the screen on
 * success. @Background methods run off the main thread, and @UiThread callbacks return to it.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import de.zalnolio.vokabelapp.Backend;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.ui.utils.FileUtils;
import de.zalnolio.vokabelapp.ui.utils.ImageUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.IOException;

/**
 * The annotations declare the layout, the views, the backend bean and the intent extras. All of
 * them are set before afterViews runs.
 */
@EActivity(R.layout.activity_crop_image)
public class CropImageActivity extends BaseActivity {

    @ViewById(R.id.cropImageView)
    protected CropImageView _cropImageView;

    @ViewById(R.id.progress_bar)
    protected ProgressBar _progressBar;

    @Bean(Backend.class)
    protected IBackend _backend;

    /**
     * Boxed id of the vocable whose image is edited. It stays null when the intent lacks the
     * extra.
     */
    @Extra("vocableId")
    protected Long _vocableId;

    @Extra("imageUri")
    protected String _imageUri;


    @AfterViews
    public void afterViews() {
        final Uri uri = Uri.parse(_imageUri);

        if (_progressBar != null) {
            _progressBar.setVisibility(View.VISIBLE);
        }

        createImageInBackground(uri);
    }

    @Background()
    public void createImageInBackground(Uri imageUri) {
        try {

            if (_imageUri.contains("content://")) {
                final File src = new File(FileUtils.getRealPathFromURI(this, imageUri));

                FileUtils.copyFile(src, _backend.createNewImageFileForVocable(_vocableId));
            }

            // Scaling and copying failures both end in the failed callback, which tells the user
            // and closes the screen, since back is disabled here.
            try {
                _backend.scaleVocableImage(_vocableId);
                createImageInBackgroundSucceeded();
            } catch (IOException e) {
                createImageInBackgroundFailed();
            }
        } catch (Exception e) {
            createImageInBackgroundFailed();
        }
    }

    @UiThread
    public void createImageInBackgroundSucceeded() {
        // Loads the scaled image that the backend has just written.
        final Bitmap bm = _backend.getVocableImageBitmap(_vocableId);

        _cropImageView.setImageBitmap(bm);

        // The ratio is fixed once the bitmap is laid out: a crop window fixed on the still empty
        // bitmap rectangle would keep that rectangle's ratio instead of 16:10.
        _cropImageView.post(() -> {
            _cropImageView.setAspectRatio(16, 10);
            _cropImageView.setFixedAspectRatio(true);
        });

        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void createImageInBackgroundFailed() {
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
        Toast.makeText(this, R.string.message_error_loading_data, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Click(R.id.buttonSaveImage)
    public void onSaveCropedImageClicked() {
        if (_progressBar != null) {
            _progressBar.setVisibility(View.VISIBLE);
        }

        saveImageInBackground();
    }

    @Click(R.id.buttonRotateClockwise)
    public void rotateImageClockwise() {
        // Turns the whole image a quarter turn clockwise; the rotate-back button below turns it
        // the other way.
        _cropImageView.rotateImage(90);
    }

    @Click(R.id.buttonRotateBack)
    public void rotateImageBack() {
        _cropImageView.rotateImage(-90);
    }

    /**
     * Back does nothing here, so the screen closes only after a successful save, or when the
     * picture cannot be loaded.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Writes the cropped area over the vocable's existing image file. Any exception leaves the
     * screen open for another try.
     */
    @Background()
    public void saveImageInBackground() {
        try {
            final String vocableImagePath = _backend.getVocableImageFile(_vocableId).getAbsolutePath();
            ImageUtils.createCropedUserImage(_cropImageView.getCroppedImage(), vocableImagePath, this);
            saveImageInBackgroundSucceeded();
        } catch (Exception e) {
            saveImageInaBackgroundFailed();
        }
    }

    @UiThread
    public void saveImageInBackgroundSucceeded() {
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }

        finish();
    }

    /**
     * Only hides the progress bar. The screen stays open with the current crop, so saving can be
     * retried.
     */
    @UiThread
    public void saveImageInaBackgroundFailed() {
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
    }
}
