/*
 * Shows one vocable card of a training session: it loads the vocable, its translation, advice,
 * image and audio from the backend and renders them for the current training mode. It reacts to
 * EventBus events for writing, showing and evaluating a solution, and to callbacks from the
 * solution field, and posts events back when the card may change. It also plays default and user
 * audio through a lazily fetched MediaPlayer and records user audio with a MediaRecorder. It lets
 * the user pick, capture or delete an image, routing camera and gallery results into the crop
 * activity. onStart registers on the bus, resets media state and rebuilds the layout, and onStop
 * unregisters, remembers typed input and stops any recording.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.model.TranslationItem;
import de.zalnolio.vokabelapp.ui.ShowCaseTargetFactory;
import de.zalnolio.vokabelapp.ui.activities.CropImageActivity_;
import de.zalnolio.vokabelapp.ui.controls.ShowcaseSequence;
import de.zalnolio.vokabelapp.ui.controls.SolutionEditTextView;
import de.zalnolio.vokabelapp.ui.dialogs.SelectImageSourceDialog;
import de.zalnolio.vokabelapp.ui.dialogs.listeners.SelectImageSourceDialogListener;
import de.zalnolio.vokabelapp.ui.events.EvaluateUserSolutionEvent;
import de.zalnolio.vokabelapp.ui.events.IntensiveModeCardCanChangeEvent;
import de.zalnolio.vokabelapp.ui.events.RightSolutionClickedEvent;
import de.zalnolio.vokabelapp.ui.events.ShowGermanSolutionEvent;
import de.zalnolio.vokabelapp.ui.events.WriteClickedEvent;
import de.zalnolio.vokabelapp.ui.events.WriteClickedEventFromFocus;
import de.zalnolio.vokabelapp.ui.listeners.SolutionListener;
import de.zalnolio.vokabelapp.ui.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as listener for the image-source dialog and the solution field, so both report their
 * results back to this fragment.
 */
public class VocableFragment extends BaseFragment implements SelectImageSourceDialogListener, SolutionListener {

    // training modes: 0 => default, 1 => fast, 2 => intensive
    protected int _trainingMode;

    public Integer _bookId;
    protected Integer _categoryId;
    /**
     * Key for every backend lookup of translation, image, audio and the vocable itself.
     */
    protected Long _vocableId;
    /**
     * Together with _vocableCount and the category name it builds the header title; a
     * _vocableCount of 0 hides the header.
     */
    public int _currentCount;
    public int _vocableCount;
    public boolean _isRandom;

    protected IBackend _backend;
    public AppPreferences_ _preferences;

    // UI REferences
    protected TextView _txtHeaderContent;
    protected SolutionEditTextView _germanContent;
    protected TextView _languageContent;
    protected ImageView _vocableImage;
    protected ImageButton _btnTakePicture;

    protected TextView _solutionImageText;
    protected RelativeLayout _solutionInfoContainer;

    protected TextView _adviceContent;

    //Container
    protected LinearLayout _controlAudioContainer;
    protected LinearLayout _containerSolution;

    //Buttons
    protected ImageButton _btnUserAudio;
    protected ImageButton _recordAudio;

    protected ImageButton _btnDefaultAudio;

    //State handling
    public String _currentPhotoPath;
    public String _currentImageLocation;
    /**
     * Set by playAudioFile and read by toggleAudioButtons to grey out the button of the audio that
     * is not playing.
     */
    public int _audioMode; //0 => default Audio; 1 => user Audio

    /**
     * Saved in onStop as "user typed and mode is not fast"; while true, setupVacable leaves the
     * field and translation untouched, so restarting the fragment does not overwrite the input.
     */
    public boolean _userContentHasSet = false;
    /**
     * Set when the solution is shown in fast mode, so a rebuild renders the field in mode 0 again.
     */
    public boolean _showSolutionClicked = false;

    private SelectImageSourceDialog _selectImageSourceDialog;

    private Vocable _vocable;
    /**
     * Fetched lazily on first playback and reset to null in afterViews and onStart; isRecording
     * and isPlaying keep playback and recording from running at the same time.
     */
    private MediaPlayer mediaPlayer;
    private MediaRecorder mediaRecorder;
    private boolean isRecording;
    private boolean isPlaying;
    public String _categoryName;
    protected String _bookLanguage;
    //defaultLanguage for showcase
    String languageCode = "de-DE";

    /**
     * _bookId must be set before this runs, because longValue is called on it.
     */
    public void afterViews() {
        Book book = _backend.getBookById(_bookId.longValue());
        if (book != null) {
            languageCode = book.getLanguage();
        }
        mediaPlayer = null;
        mediaRecorder = null;
        setupLayout();
    }

    /**
     * Runs from afterViews and again from onStart; if the vocable cannot be loaded, nothing else
     * is set up, including the image dialog.
     */
    public void setupLayout() {
        _vocable = getVocable();

        if (_vocable == null) {
            return;
        }

        _categoryName = _backend.getCategoryNameForId(_categoryId);
        setupToolbar();
        setTitle(_categoryName, _isRandom);
        setupDialog();

        if (_trainingMode == -1) {
            _trainingMode = 0;
        }

        setupVacable();
    }

    /**
     * May run before the views exist, hence the null checks; only mode 0 changes container
     * visibility, so other modes keep whatever visibility is set.
     */
    public void setTrainingMode(int trainingMode) {
        this._trainingMode = trainingMode;

        if (_germanContent != null) {
            _germanContent.setTrainingMode(_trainingMode);
        }

        if (_trainingMode == 0 && _controlAudioContainer != null && _containerSolution != null) {
            _controlAudioContainer.setVisibility(View.VISIBLE);
            _containerSolution.setVisibility(View.GONE);
        }
    }

    public int getTrainingMode() {
        return this._trainingMode;
    }

    private void setupDialog() {
        _selectImageSourceDialog = new SelectImageSourceDialog(getActivity());
        _selectImageSourceDialog.setSelectImageSourceDialogListener(this);
    }

    /**
     * Picks the source text for the mode; fast mode also clears _userContentHasSet, so a fast-mode
     * card is always rendered fresh.
     */
    private void setupVacable() {
        if (_vocable == null) {
            return;
        }
        String germanContent = null;

        switch (_trainingMode) {
            case 0: {
                germanContent = _vocable.getSourceText();
                break;
            }
            case 2: {
                germanContent = _vocable.getSourceTextIntensive();
                break;
            }
            case 1: {
                germanContent = _vocable.getSourceTextFast();
                _userContentHasSet = false;
            }
        }

        TranslationItem translation = _backend.getTranslationForVocableId(_vocableId);

        // can be null in existing old DB
        if (germanContent != null && !_userContentHasSet) {
            // Keeps the mode-0 look that onShowSolutionClickedEvent gave the field in fast mode.
            if (_trainingMode == 1 && _showSolutionClicked) {
                _germanContent.setTrainingMode(0);
            } else {
                _germanContent.setTrainingMode(_trainingMode);
            }
            _germanContent.setVocableText(getActivity(), germanContent);
            // A vocable without translation shows empty text.
            String content = translation != null ? translation.getTranslation() : "";
            _languageContent.setText(content);
        }

        // Advice is shown only when the translation has some; without a translation the advice
        // view keeps its visibility.
        if (_adviceContent != null && translation != null && translation.getAdvice() != null) {
            _adviceContent.setVisibility(View.VISIBLE);
            _adviceContent.setText(translation.getAdvice());
        } else if (_adviceContent != null && translation != null && translation.getAdvice() == null) {
            _adviceContent.setVisibility(View.GONE);
        }

        setHeader();
        setVocableImage();
        setDefaultAudioButton();
    }

    /**
     * The title comes from StringUtils using the current position, the total count and the
     * category name.
     */
    private void setHeader() {
        if (_vocableCount == 0) {
            _txtHeaderContent.setVisibility(View.INVISIBLE);
        }
        if (_categoryName != null) {
            if (_txtHeaderContent != null) {
                String categoryTitle = StringUtils.getVocableTrainingTitle(_currentCount, _vocableCount, _categoryName);
                _txtHeaderContent.setText(categoryTitle);
            }
        }
    }

    /**
     * Restores the record icon and enables the user audio button only when the vocable has a user
     * audio id, grey and unclickable otherwise.
     */
    private void setDefaultAudioButton() {
        _recordAudio.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_record_custom_audio_black_24dp));

        // From API level 23 the theme-aware getColor overload is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            _btnUserAudio.setColorFilter(getResources().getColor((_vocable.getUserAudioId() != null) ? R.color.colorDarkTextThemeColor : R.color.colorGray, null), PorterDuff.Mode.SRC_ATOP);
        } else {
            //noinspection deprecation
            _btnUserAudio.setColorFilter(getResources().getColor((_vocable.getUserAudioId() != null) ? R.color.colorDarkTextThemeColor : R.color.colorGray));
        }

        _btnUserAudio.setClickable(_vocable.getUserAudioId() != null);
        _btnUserAudio.setFocusable(_vocable.getUserAudioId() != null);
    }

    private void setVocableImage() {
        File imageFile = _backend.getVocableImageFile(_vocableId);
        // Without a file the empty uri makes ImageLoader show no image.
        String uri = imageFile != null ? Uri.fromFile(imageFile).toString() : "";
        // Any %2B in the uri string is turned back into a plus sign before the uri goes to
        // ImageLoader.
        uri = uri.replace("%2B", "+");

        ImageLoader.getInstance().displayImage(uri, _vocableImage);

        // clear the image when no image file is available
        if (_backend.getVocableImageFile(_vocableId) == null || _backend.getVocableImageFile(_vocableId).getName().equals("null")) {
            _vocableImage.setImageBitmap(null);
        }
    }

    /**
     * Moves input focus into the solution field.
     */
    @Subscribe
    public void onWriteClickedEvent(WriteClickedEvent event) {
        _germanContent.setFocus(getActivity());
    }

    @Subscribe
    public void onShowSolutionClickedEvent(ShowGermanSolutionEvent event) {
        // Cards that are registered but not visible ignore the event, so only the shown card
        // reacts.
        if (!isVisible()) {
            return;
        }

        if (_trainingMode == 1) {
            _germanContent.setTrainingMode(0);
            _showSolutionClicked = true;
        }

        // Default mode plays no sound here; fast and intensive modes play the default audio when
        // sound is enabled in the preferences.
        if (_trainingMode != 0 && _preferences.isSoundEnabled().get()) {
            playDefaultAudio();
        }
    }

    @Subscribe
    public void onEvaluateUserSolutionEvent(EvaluateUserSolutionEvent event) {
        // if user completely ignores input field and instantly clicks on "evaluate" button
        if (!_germanContent.userContentHasSet()) {
            return;
        }
        // Only intensive mode evaluates on this event; other modes do nothing.
        if (_trainingMode == 2) {
            _germanContent.evaluateUserSolution();
        }
    }

    // region SolutionListener Implementation

    @Override
    public void onSelectionModeChanged(boolean isSelectionMode, boolean isCorrectSolution) {

        // Entering selection mode in intensive mode locks the pager so the card cannot be swiped
        // away.
        if (_trainingMode == 2 && isSelectionMode) {
            lockVocablePager();
        }

        // Nothing happens in default mode or before the user typed anything.
        if (_trainingMode != 0) {
            if (_germanContent.userContentHasSet()) {
                if (_trainingMode != 0 && _preferences.isSoundEnabled().get()) {
                    playDefaultAudio();
                }
                // A wrong answer in intensive mode starts the showcase sequence with the
                // "showCaseIdSolution" id for the book language.
                if (!isCorrectSolution && _trainingMode == 2) {
                    ShowcaseSequence showcaseSequence = (new ShowcaseSequence(getActivity(), "showCaseIdSolution"));
                    showcaseSequence.addAllSequenceItem(ShowCaseTargetFactory.createSolutionTargets(getActivity(), languageCode));
                    showcaseSequence.start();
                }
                // Example: intensive mode, wrong answer. The pager is locked, audio plays if
                // enabled, the showcase starts, the image and camera button are replaced by the
                // vocable's source text, the field is marked wrong and
                // IntensiveModeCardCanChangeEvent(false, false) is posted. A right answer marks
                // the field right and posts (true, true).
                if (!isCorrectSolution && _germanContent.userContentHasSet()) {
                    _vocableImage.setVisibility(View.GONE);
                    _btnTakePicture.setVisibility(View.GONE);
                    _solutionInfoContainer.setVisibility(View.VISIBLE);
                    _solutionImageText.setText(_vocable.getSourceText());
                    _solutionImageText.setVisibility(View.VISIBLE);
                    _germanContent.setWrongSolution();

                    EventBus.getDefault().post(new IntensiveModeCardCanChangeEvent(false, isCorrectSolution));
                } else if (isCorrectSolution && _germanContent.userContentHasSet()) {
                    _germanContent.setRightSolution();
                    EventBus.getDefault().post(new IntensiveModeCardCanChangeEvent(true, isCorrectSolution));
                }
            }
        }
    }

    @Override
    public void onItemFocusChange(boolean isFocus) {
        // Posts on both gaining and losing focus; isFocus is not checked.
        EventBus.getDefault().post(new WriteClickedEventFromFocus());
    }


    // endregion

    public void onRightSolutionClicked() {
        // Forwards the click as a bus event for whoever subscribes to it.
        EventBus.getDefault().post(new RightSolutionClickedEvent());
    }

    public void onPlayDefaultAudioClicked() {
        playDefaultAudio();
    }

    public void playDefaultAudio() {
        // Does nothing when the vocable or its default audio id is missing; plays in audio mode 0.
        if (_vocable != null && _vocable.getAudioId() != null) {
            File audioFile = _backend.getDefaultAudioFileById(_vocable.getAudioId());
            playAudioFile(audioFile, 0);
        }
    }

    public void onPlayCustomAudioClicked() {
        // Plays the user recording in audio mode 1 when one exists.
        if (_vocable != null && _vocable.getUserAudioId() != null) {
            File audioFile = _backend.getUserAudioFileById(_vocable.getUserAudioId());
            playAudioFile(audioFile, 1);
        }
    }

    public void onRecordAudioClicked() {
        // Recording itself starts in recordNewUserAudio, which the permission result with code 200
        // calls once granted.
        checkAudioPermission();
    }

    public void takePicture() {
        // The image dialog opens from the permission result with code 300 once every permission is
        // granted.
        checkCameraPermission();
    }


    private void playAudioFile(File audioFile, int audioMode) {
        // Playback is refused with a toast while recording.
        if (isRecording) {
            Toast.makeText(getActivity(), R.string.msg_error_playing_audio, Toast.LENGTH_SHORT).show();
            return;
        }
        if (audioFile == null) {
            return;
        }
        _audioMode = audioMode;

        if (mediaPlayer == null) {
            mediaPlayer = getMediaPlayer();
        }

        // Leaves silently when no player could be obtained.
        if (mediaPlayer == null) {
            return;
        }

        // Stops the current playback first so a new file can replace it.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                isPlaying = false;
                toggleAudioButtons();
            }
        } catch (IllegalStateException e) {
            mediaPlayer = null;
            playAudioFile(audioFile, audioMode);
            return;
        }

        // reset returns the player to its idle state so a new data source can be set; a file that
        // cannot be loaded shows the unsupported-file message.
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(audioFile.getPath());
            mediaPlayer.prepare();
        } catch (IOException ex) {
            showMessage(getString(R.string.msg_unsupported_audio_file));
            return;
        }

        mediaPlayer.setOnPreparedListener(mp -> {
            mp.seekTo(0);
            mp.start();
            isPlaying = mp.isPlaying();
            toggleAudioButtons();
        });

        // When playback ends the player is rewound and paused, isPlaying becomes false and the
        // buttons are recoloured.
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.seekTo(0);
            mp.pause();
            isPlaying = mp.isPlaying();
            toggleAudioButtons();
        });
    }

    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    /**
     * Writes the recording to the file the backend creates for this vocable.
     */
    private void startRecording() {
        File audioDirectory;

        try {
            // A failure to create the target file aborts recording and clears isRecording.
            audioDirectory = _backend.createNewAudioFileForVocable(_vocable.getId());
        } catch (Exception e) {
            isRecording = false;
            return;
        }
        if (audioDirectory == null) {
            isRecording = false;
            return;
        }
        // An existing recorder is reused; otherwise a new one is created.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs source, output format, output file and encoder set in this order
            // before prepare and start; format and encoder are both AMR wideband.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            mediaRecorder.setOutputFile(audioDirectory.getAbsolutePath());
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException ex) {
            // Nothing is recorded: the recorder is released and the record icon stays.
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
            showMessage(getString(R.string.msg_error_recording_audio));
            return;
        }
        // The record button shows a stop icon while recording; setDefaultAudioButton restores the
        // record icon.
        _recordAudio.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_stop_black_24dp));
    }

    /**
     * Also called from onStop when nothing is recording; a null recorder is skipped.
     */
    private void stopRecording() {
        try {
            if (mediaRecorder != null) {
                // MediaRecorder.stop throws a RuntimeException when nothing usable was recorded.
                // The recorder is then released below, and a toast is shown.
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (RuntimeException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(getActivity(), R.string.msg_error_recording_audio, Toast.LENGTH_SHORT).show();
        }

        // Clears the flag and redraws the user audio button from the loaded vocable.
        isRecording = false;
        setDefaultAudioButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // audio permission
            case 200:
                // Only the first result is checked; an empty result does nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        recordNewUserAudio();
                    }
                }
                break;
            // camera permission
            case 300:
                // Every returned result must be granted, and any denial ends here; an empty array
                // passes the loop and opens the dialog.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                takePictureIntent();
                break;
        }
    }


    /**
     * Toggles recording: the first call starts, the next stops. Example: isRecording false becomes
     * true and startRecording runs; if it fails there, isRecording is set back to false and the
     * buttons show the idle colours. It is blocked with a toast while audio plays.
     */
    @Override
    public void recordNewUserAudio() {
        if (isPlaying) {
            Toast.makeText(getActivity(), R.string.msg_error_recording_audio, Toast.LENGTH_SHORT).show();
            return;
        }

        isRecording = !isRecording;
        onRecord(isRecording);
        toggleAudioButtons();
    }

    /**
     * While recording, the record button is highlighted and both play buttons are grey. Otherwise,
     * example: default audio playing (mode 0) gives a grey record button, a dark default button
     * and a grey user button; user audio playing greys record and default. The user button is
     * always grey without a user audio id.
     */
    private void toggleAudioButtons() {
        if (_recordAudio == null || _btnDefaultAudio == null || _btnUserAudio == null) {
            return;
        }
        _recordAudio.setColorFilter(ContextCompat.getColor(getContext(), isRecording ? R.color.colorPrimary : R.color.colorDarkTextThemeColor));
        _btnDefaultAudio.setColorFilter(ContextCompat.getColor(getContext(), isRecording ? R.color.colorGray : R.color.colorDarkTextThemeColor));
        _btnUserAudio.setColorFilter(ContextCompat.getColor(getContext(), isRecording || _vocable.getUserAudioId() == null ? R.color.colorGray : R.color.colorDarkTextThemeColor));
        if (isRecording) {
            return;
        }
        _recordAudio.setColorFilter(ContextCompat.getColor(getContext(), isPlaying ? R.color.colorGray : R.color.colorDarkTextThemeColor));
        _btnDefaultAudio.setColorFilter(ContextCompat.getColor(getContext(), isPlaying && _audioMode == 1 ? R.color.colorGray : R.color.colorDarkTextThemeColor));
        _btnUserAudio.setColorFilter(ContextCompat.getColor(getContext(), (!isPlaying || _audioMode != 0) && _vocable.getUserAudioId() != null ? R.color.colorDarkTextThemeColor : R.color.colorGray));
    }

    /**
     * The delete option is offered only when the freshly loaded vocable has a user image.
     */
    @Override
    public void takePictureIntent() {
        _selectImageSourceDialog.setHasDeletableImage(getVocable().getUserImageId() != null);
        _selectImageSourceDialog.show();
    }

    @Override
    public void onCameraSelected() {
        dispatchCameraPictureIntent();
        _selectImageSourceDialog.dismiss();
    }

    @Override
    public void onGallerySelected() {
        dispachGaleryPictureIntent();
        _selectImageSourceDialog.dismiss();
    }

    @Override
    public void onDeleteSelected() {
        deleteVocableImage();
        _selectImageSourceDialog.dismiss();
    }

    /**
     * The picked image comes back in onActivityResult with request code 200.
     */
    private void dispachGaleryPictureIntent() {
        Intent selectPictureIntent = new Intent(Intent.ACTION_PICK);
        selectPictureIntent.setType("image/*");
        startActivityForResult(selectPictureIntent, 200);
    }

    private void dispatchCameraPictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no activity can take a picture.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            return;
        }
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            handleCameraImage(takePictureIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without an activity no result is processed.
        if (getActivity() == null) {
            couldNotLoadImage();
            return;
        }

        // A cancelled camera or gallery screen leaves everything unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            // image selected from gallery
            case 200:
                handleGaleryImage(data);
                break;
            // image taken with camera
            case 300:
                // The camera has already written the picture to _currentPhotoPath through
                // EXTRA_OUTPUT, so the crop activity reads it from there.
                startImageActivity();
                break;
        }
    }

    /**
     * Creates the target file, stores its path and hands the camera a FileProvider uri; the
     * authority, package name plus ".provider", must match a FileProvider declared for the app.
     */
    private void handleCameraImage(Intent intent) {
        File imageFile = null;
        try {
            imageFile = _backend.createNewImageFileForVocable(_vocableId);
            _currentPhotoPath = imageFile.getAbsolutePath();

        } catch (IOException ex) {
            couldNotLoadImage();
        }

        //Continue only if the File was successfully created
        if (imageFile != null && getActivity() != null && !isDetached()) {
            Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 300);
        }
    }

    private void handleGaleryImage(Intent data) {
        if (data == null || data.getData() == null) {
            couldNotLoadImage();
            return;
        }
        // After a gallery pick _currentPhotoPath holds a content uri string, not a file path.
        _currentPhotoPath = data.getData().toString();
        startImageActivity();
    }

    private void startImageActivity() {
        // The crop activity gets the vocable id and image location as extras and is started
        // without a result; onResume reloads the image when the user returns.
        Intent i = new Intent(getActivity(), CropImageActivity_.class);
        i.putExtra("vocableId", _vocableId);
        i.putExtra("imageUri", _currentPhotoPath);
        startActivity(i);
    }

    private void couldNotLoadImage() {
    }

    private void deleteVocableImage() {
        try {
            // Failures while deleting are ignored; the image view is refreshed either way.
            _backend.deleteVocableUserImage(_vocableId);
        } catch (Exception e) {

        }
        setVocableImage();
    }

    private void showMessage(String message) {
        // No toast is shown once the fragment is detached or not added.
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The registration guard avoids EventBus rejecting a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        _germanContent.setSolutionListener(this);
        // Media state is reset so playback and recording start from scratch after each start.
        mediaPlayer = null;
        mediaRecorder = null;
        isRecording = false;
        isPlaying = false;
        setupLayout();
        toggleAudioButtons();
        setDefaultAudioButton();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Typed input is remembered except in fast mode, so setupVacable keeps it on the next
        // start.
        _userContentHasSet = _germanContent.userContentHasSet() && _trainingMode != 1;
        _germanContent.removeSolutionListener(this);
        // Any running recording ends when the fragment stops.
        stopRecording();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the image, for example after the crop activity saved a new one.
        setVocableImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops an active recording, then asks the backend to delete the vocable's user audio.
     */
    public void unregisterMediaPlayer() {
        if (mediaRecorder != null) {
            if (isRecording) {
                onRecord(false);
            }
        }
        deleteAudioFileInBackground();
    }

    public void deleteAudioFileInBackground() {
        try {

            _backend.deleteVocableUserAudio(_vocableId);
            deleteAudioFileInBackgroundSucceeded();
        } catch (Exception e) {
            deleteAudioFileInBackgroundFailed();
        }
    }

    /**
     * Empty hooks that a subclass can override to react to the outcome of the deletion.
     */
    public void deleteAudioFileInBackgroundSucceeded() {}

    public void deleteAudioFileInBackgroundFailed() {}

    private Vocable getVocable() {
        // Without a backend no vocable can be loaded, and setupLayout then leaves the card empty.
        if (_backend == null) {
            return null;
        }
        return _backend.getVocableById(_vocableId);
    }

}
