/*
 * Writes bitmaps to JPEG files and scales them. compressImageFile first writes the full bitmap,
 * then rewrites the same file with a copy whose longer side is at most 1024 pixels, halving that
 * limit after each OutOfMemoryError. createCropedUserImage writes to a temporary "_tmp" file,
 * copies it over the target path, and deletes the temporary file.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    public static Bitmap scaleBitmapImage(Bitmap bitmap, float maxImageSize, boolean filter) {
        // The tighter side decides the ratio. For 2048x1024 with a limit of 1024, min(0.5, 1.0) =
        // 0.5 gives 1024x512. Smaller images are scaled up, since 500x250 gives a ratio of 2.048
        // and so 1024x512.
        float ratio = Math.min(maxImageSize / bitmap.getWidth(), maxImageSize / bitmap.getHeight());
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());

        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    public static File getFileFromImage(Bitmap bitmap, String path) throws IOException {
        // A null bitmap throws IOException. An existing file at the path is replaced.
        if (bitmap != null) {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                imageFile.delete();
            }

            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return imageFile;
        } else {
            throw new IOException();
        }
    }

    public static void compressImageFile(final Bitmap bitmap, Context context, final String photoPath) throws IOException {
        // The full-size file written here is then deleted and recreated empty, so that only the
        // scaled version stays.
        File imageFile = getFileFromImage(bitmap, photoPath);
        if(!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageFile.delete();
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int maxImageSize = 1024;
        Bitmap scaledbitmap = null;
        boolean scaledSuccessful = false;
        // The limit steps through 1024, 512, 256 and so on until scaling fits in memory.
        while (!scaledSuccessful) {
            try {
                scaledbitmap = scaleBitmapImage(bitmap, maxImageSize, false);
                scaledSuccessful = true;
            } catch (OutOfMemoryError e) {
                maxImageSize = maxImageSize / 2;
            }
        }

        // stores the scaled image to jpeg file
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // stores the image to jpeg, 100 maximum quality
            if (scaledbitmap != null) {
                scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            out.close();
            // The source bitmap is recycled only after the write and close succeed, and callers
            // must not draw it afterwards.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createCropedUserImage(final Bitmap bitmap, String photoPath, Context context) {
        try {
            // The bitmap goes to a sibling path with "_tmp" appended. Any failure in the three
            // steps is only printed.
            String tmp = photoPath + "_tmp";
            File imageFile_tmp = getFileFromImage(bitmap, tmp);
            File imageFile = new File(photoPath);
            FileUtils.copyFile(imageFile_tmp, imageFile);
            FileUtils.deleteFile(context, tmp);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
