/*
 * Lays out each book's media under an app-specific external folder named after the app_name
 * string, with "audio" and "image" subfolders per book id. It writes, copies and deletes files
 * there. New media files get random UUID names, while the cover is named after the book id, so
 * saving a new cover replaces the old one. createMediaFilesFolder must run before any save,
 * because createFile does not create missing folders. Other helpers read a content URI's file path
 * and encode a drawable as JPEG bytes.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import de.zalnolio.vokabelapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class FileUtils {

    private static String getRootPath(Context context) {
        return context.getResources().getString(R.string.app_name);
    }

    private static String getAbsoluteRootPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; String.valueOf then
        // turns the root into the text "null".
        return String.valueOf(context.getExternalFilesDir(FileUtils.getRootPath(context)));
    }

    public static String getImagePath(Context context, long bookId) {
        // For book 42 this gives <root>/42/image. createMediaFilesFolder builds the same path.
        return FileUtils.getAbsoluteRootPath(context) + File.separator + bookId + "/image";
    }

    public static String getBookFolder(Context context, long bookId) {
        return FileUtils.getAbsoluteRootPath(context) + File.separator + bookId;
    }

    public static String getAudioPath(Context context, long bookId) {
        return FileUtils.getAbsoluteRootPath(context) + File.separator + bookId + "/audio";
    }

    private static String getNewFileId() {
        return UUID.randomUUID().toString();
    }

    public static File getNewImageFile(Context context, long bookId) {
        return new File(FileUtils.getImagePath(context, bookId), FileUtils.getNewFileId());
    }

    private static File getNewCoverPreviewImageFile(Context context, long bookId) {
        return new File(FileUtils.getImagePath(context, bookId), String.valueOf(bookId));
    }

    public static File getNewAudioFile(Context context, long bookId) {
        return new File(FileUtils.getAudioPath(context, bookId), FileUtils.getNewFileId());
    }

    /**
     * Returns only the file name, or null when the file could not be written. The folder follows
     * from the book id.
     */
    public static String saveCoverImageFile(byte[] data, Context context, long bookId) {
        File imageFile = FileUtils.getNewCoverPreviewImageFile(context, bookId);
        // The target folder must already exist (see createMediaFilesFolder). Otherwise opening the
        // stream fails, which is logged and gives null.
        return FileUtils.createFile(data, imageFile) != null ? imageFile.getName() : null;
    }

    /**
     * Unlike the other save methods, this takes an int book id, which is widened to long.
     */
    public static String saveImageFile(byte[] data, Context context, int bookId) {
        File imageFile = FileUtils.getNewImageFile(context, bookId);
        return FileUtils.createFile(data, imageFile) != null ? imageFile.getName() : null;
    }

    public static String saveAudioFile(byte[] data, Context context, long bookId) {
        File audioFile = FileUtils.getNewAudioFile(context, bookId);
        return FileUtils.createFile(data, audioFile) != null ? audioFile.getName() : null;
    }

    /**
     * Replaces any existing file. A write error is logged, not thrown, and gives null.
     */
    public static File createFile(byte[] data, File file) {
        // An existing file is deleted first, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream even when write fails.
        try (FileOutputStream fos = new FileOutputStream(file.getPath())) {
            fos.write(data);
        }
        catch (java.io.IOException e) {
            Log.e("Save File", "Error writing file", e);
            return null;
        }
        return file;
    }

    public static boolean createMediaFilesFolder(Context context, String bookId) {
        // Both flags start true, so a folder that already exists counts as success. The method
        // returns true only when both folders exist or were created.
        boolean success2 = true;

        String path = FileUtils.getAbsoluteRootPath(context);

        File audioFolder = new File(path + File.separator + bookId + "/audio");
        File imageFolder = new File(path + File.separator + bookId + "/image");
        boolean success1 = true;
        if (!audioFolder.exists()) {
            success1 = audioFolder.mkdirs();
        }
        if (!imageFolder.exists()) {
            success2 = imageFolder.mkdirs();
        }
        return success1 && success2;
    }

    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at end of stream, replacing any content
            // in dst. IOExceptions reach the caller.
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public static boolean deleteFile(Context context, String fileName) {
        // Three attempts are made in turn: the plain path, the canonical path, then
        // Context.deleteFile with only the name, which looks in the app's private files folder.
        // The result is true if the file is gone after any attempt or never existed.
        File file = new File(fileName);

        file.delete();
        if(file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(file.exists()) {
                context.deleteFile(file.getName());
                return !file.exists();
            }
        }
        return true;
    }

    public static void deleteBookFolder(File file) {
        // Recursion deletes children before their directory, because a non-empty directory cannot
        // be deleted.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File tmp : files) {
                deleteBookFolder(tmp);
            }
        }
        file.delete();
    }

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            // Only the DATA column of the first row is read. The cursor is closed in finally, even
            // when the query or read throws.
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static byte[] getByteArrayFromResource(Context context, int resource) {
        // The resource must be a bitmap drawable, or the cast fails. It is re-encoded as JPEG at
        // quality 100.
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(resource);
        Bitmap icon = drawable.getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        return imageInByte;
    }

}
