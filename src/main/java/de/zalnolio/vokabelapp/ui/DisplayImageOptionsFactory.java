package de.zalnolio.vokabelapp.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Shared image-loading options that show one fallback image and cache downloads on disk.
 */
public class DisplayImageOptionsFactory {
    /**
     *
     * @param context View context
     * @param defaultImageId Resource ID of an Image to be shown if no Image can be downloaded
     * @return the configured display options
     */
    public static DisplayImageOptions create(Context context, int defaultImageId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(defaultImageId);
        builder.showImageOnFail(defaultImageId);
        // Clears the view first, so a reused view does not show its previous image while loading.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // RGB_565 uses 2 bytes per pixel instead of 4, with no alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        // A fade of 0 ms shows the image immediately.
        builder.displayer(new FadeInBitmapDisplayer(0));

        return builder.build();
    }
}
