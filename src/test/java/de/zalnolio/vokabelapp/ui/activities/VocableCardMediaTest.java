/*
 * Robolectric tests of the media on a vocable card: playing the downloaded audio, recording and
 * removing an own recording, taking a gallery picture through the crop screen onto the card and
 * deleting it, and the failure paths for an unreadable picture and an audio file that cannot be
 * saved. Every test starts from setUp, which resets the singletons and fills the backend with book
 * 1. The activity tests then click the real views and read the outcome back from the backend and
 * the Robolectric shadows. The Gallery provider answers the picture query with the file the test
 * stores in its static field.
 */
package de.zalnolio.vokabelapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.TestSupport;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.ui.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VocableCardMediaTest {

    /**
     * The backend returned by getInstance_ after the reset in setUp; tests read vocable 1111 from
     * it to see what the clicks stored.
     */
    private Backend_ backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Singletons are reset before the backend is fetched below, so the field holds the
        // instance obtained after this reset.
        TestSupport.resetSingletons();
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        backend = Backend_.getInstance_(app);
        // blockingFirst waits for the first result of the insert, so book 1 exists before it is
        // set up and marked as the last selected book.
        backend.insertNewBook(1, "en-GB").blockingFirst();
        backend.setupNewBook(1L);
        new AppPreferences_(app).lastSelectedBook().put(1);
        new AppPreferences_(app).isSoundEnabled().put(false);
        // Robolectric's player needs to know each source: any file plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
    }

    /** Robolectric prepares synchronously; a device reports "prepared" afterwards, as here. */
    private static ShadowMediaPlayer played(VocableActivity_ activity, File file) {
        ShadowMediaPlayer player = shadowOf(activity.getMediaPlayer());
        // The prepared callback is fired by hand; the checks below pass only if the activity
        // started the player in response, with the given file as its source.
        player.invokePreparedListener();
        assertEquals(DataSource.toDataSource(file.getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        return player;
    }

    @Test
    public void playsTheDownloadedDefaultAudio() {
        VocableActivity_ activity = VocableActivityTest.start(VocableActivityTest.intent(0, 111, false));
        Vocable vocable = backend.getVocableById(1111L);
        File audio = backend.getDefaultAudioFileById(vocable.getAudioId());
        // A non-empty file shows the audio came with the book before the play button is tried.
        assertTrue(audio.length() > 0);
        activity._fragments.get(0).getView().findViewById(R.id.playDefaultAudio).performClick();
        played(activity, audio);
    }

    @Test
    public void recordsReplacesAndPlaysAnOwnRecordingWhichGoesWhenTheCardIsLeft() {
        // Recording needs the permission granted up front; the own-audio play button stays
        // unclickable until a recording exists.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VocableActivity_ activity = VocableActivityTest.start(VocableActivityTest.intent(0, 111, false));
        View card = activity._fragments.get(0).getView();
        View record = card.findViewById(R.id.recordAudio);
        assertFalse(card.findViewById(R.id.playCustomAudio).isClickable());
        // The first click starts recording and the second stops it, after which the vocable holds
        // an id for the own recording.
        record.performClick();
        record.performClick();
        String own = backend.getVocableById(1111L).getUserAudioId();
        assertNotNull(own);
        assertTrue(card.findViewById(R.id.playCustomAudio).isClickable());
        // A second recording replaces the first without an error toast and keeps the same id.
        record.performClick();
        record.performClick();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(own, backend.getVocableById(1111L).getUserAudioId());
        card.findViewById(R.id.playCustomAudio).performClick();
        played(activity, backend.getUserAudioFileById(own));

        // Leaving the card removes the own recording; the removal is awaited rather than asserted
        // at once.
        activity.findViewById(R.id.btnNextCard).performClick();
        TestSupport.waitFor(() -> backend.getVocableById(1111L).getUserAudioId() == null);
    }

    @Test
    public void aGalleryPictureIsCroppedRotatedSavedShownOnTheCardAndDeleted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept so the vocable screen can be paused while the crop screen runs
        // and brought back afterwards.
        ActivityController<VocableActivity_> controller =
                Robolectric.buildActivity(VocableActivity_.class, VocableActivityTest.intent(0, 111, false)).setup();
        VocableActivity_ activity = controller.get();
        TestSupport.waitFor(() -> activity._fragments.size() > 0);
        // Runs the main-looper tasks due within 500 ms before the card is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        activity._fragments.get(0).getView().findViewById(R.id.takePicture).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no own picture yet, the dialog hides its delete button.
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonDeleteImage).getVisibility());
        dialog.findViewById(R.id.buttonSelectFromGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picture is a 320x200 PNG, a 16:10 shape; the provider is registered under the
        // authority media, so the content URI below resolves to Gallery.
        Gallery.picture = new File(app.getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Accepting the pick makes the activity start the crop screen; its intent is taken to
        // build that screen separately.
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        controller.pause().stop();

        CropImageActivity_ crop = Robolectric.buildActivity(CropImageActivity_.class, cropIntent).setup().get();
        // The test waits until the progress bar is hidden, taken as the picture having loaded.
        TestSupport.waitFor(() -> crop._progressBar.getVisibility() == View.GONE);
        RectF before = crop._cropImageView.getActualCropRect();
        crop.findViewById(R.id.buttonRotateClockwise).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RectF after = crop._cropImageView.getActualCropRect();
        // the picture (scaled to 1024x640) now stands upright: the crop lies lower than its old height
        assertTrue(before.bottom <= 640 && after.bottom > 640);
        // the crop window keeps the 16:10 shape the code fixes, before and after rotating
        assertEquals(1.6f, before.width() / before.height(), 0.05f);
        assertEquals(1.6f, after.width() / after.height(), 0.05f);
        crop.findViewById(R.id.buttonSaveImage).performClick();
        // Saving finishes the crop screen and stores the file; the vocable then has an own image
        // id.
        TestSupport.waitFor(crop::isFinishing);
        assertNotNull(backend.getVocableById(1111L).getUserImageId());
        File saved = backend.getVocableImageFile(1111L);
        assertTrue(saved.length() > 0);

        // Brings the vocable screen back the way returning from the crop screen does, before the
        // card's image is checked.
        controller.restart().resume();
        Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
        // The saved file keeps the 16:10 crop: width over height near 1.6, like the 320x200
        // source.
        assertEquals(1.6f, (float) cropped.getWidth() / cropped.getHeight(), 0.05f);
        ImageView card = activity._fragments.get(0).getView().findViewById(R.id.vocableImage);
        // the card shows the saved 16:10 picture (the one it showed before is 16:9), as the image loader scales it
        TestSupport.waitFor(() -> card.getDrawable() instanceof BitmapDrawable && Math.abs(1.6f
                - (float) ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth() / ((BitmapDrawable) card.getDrawable()).getBitmap().getHeight()) < 0.05f);

        activity._fragments.get(0).getView().findViewById(R.id.takePicture).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // With an own picture saved, the dialog now offers delete; deleting clears the id and
        // removes the file.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonDeleteImage).getVisibility());
        dialog.findViewById(R.id.buttonDeleteImage).performClick();
        assertNull(backend.getVocableById(1111L).getUserImageId());
        assertFalse(saved.exists());
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheCropScreenWithAMessage() {
        // No provider is registered for this authority, so the picture cannot be read.
        Intent intent = new Intent(app, CropImageActivity_.class).putExtra("vocableId", 1111L)
                .putExtra("imageUri", "content://nowhere/images/7");
        CropImageActivity_ crop = Robolectric.buildActivity(CropImageActivity_.class, intent).setup().get();
        TestSupport.waitFor(() -> crop._progressBar.getVisibility() == View.GONE);
        // Failing to load finishes the crop screen and shows the German load-failure message as a
        // toast.
        assertTrue(crop.isFinishing());
        assertEquals("Die Daten konnten nicht geladen werden.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * saveAudioFile signals failure by returning null rather than throwing.
     */
    @Test
    public void audioThatCannotBeSavedGivesNoFileName() {
        assertNull(FileUtils.saveAudioFile(new byte[] {1, 2}, app, 99L)); // book 99 has no folder
    }

    /** The gallery's media store, as far as the app asks it: each picture is the one file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets the file before
         * the picked result arrives.
         */
        static File picture;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Works only for a projection of exactly one column, since addRow needs one value per
            // column; the row is the picture's path whatever URI or selection is asked.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {picture.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert gives null and delete and update report no changed
         * rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
