/*
 * Adds the dependency wiring that VocableFragment needs and runs it through the AndroidAnnotations
 * runtime. In onCreate it injects preferences, the backend, fragment arguments and saved state.
 * Once the view exists it looks up each child view, attaches click handlers and calls afterViews.
 * onCreate swaps in this fragment's OnViewChangedNotifier so that the listener registered in init_
 * lands on it, and onViewCreated later fires that notifier, which runs onViewChanged. Saved state
 * uses underscore-prefixed keys, separate from the argument keys, and audio deletion runs on a
 * background executor with its outcome callbacks sent back to the UI thread.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.ui.controls.SolutionEditTextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The Class VocableFragment_.
 */
public final class VocableFragment_
    extends VocableFragment
    implements HasViews, OnViewChangedListener
{

    /** The content view. */
    private View contentView_;

    /** The on view changed notifier. */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the previous
        // one, so registerOnViewChangedListener inside init_ registers on onViewChangedNotifier_.
        // Putting the previous notifier back afterwards keeps later registrations by other
        // components from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that _backend, _preferences, argument values and
        // restored state are already set when the base class's onCreate code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.view.HasViews#internalFindViewById(int)
     */
    @Override
    public <T extends View>
            T internalFindViewById(int id) {
        // The content view is null before onCreateView and after onDestroyView, so lookups made
        // then return null, and the null checks in onViewChanged skip their listener setup.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        // This is an unchecked cast. A mismatch between the layout's view type and the caller's
        // expected type surfaces as a ClassCastException where the result is assigned, not here.
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class takes precedence, and fragment_vocable is inflated
        // only when super returns null. attachToRoot is false because the fragment manager adds
        // the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vocable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the content view and every view field after the view is torn down means the
        // fragment, which can outlive its view on the back stack, holds no stale views, and
        // internalFindViewById returns null until the next onCreateView.
        contentView_ = null;
        _txtHeaderContent = null;
        _germanContent = null;
        _languageContent = null;
        _adviceContent = null;
        _vocableImage = null;
        _recordAudio = null;
        _btnUserAudio = null;
        _btnDefaultAudio = null;
        _btnTakePicture = null;
        _controlAudioContainer = null;
        _containerSolution = null;
        _solutionInfoContainer = null;
        _solutionImageText = null;
    }

    /**
     * Injects preferences, arguments, backend and restores the saved state.
     *
     * @param savedInstanceState the saved instance state
     */
    private void init_(Bundle savedInstanceState) {
        _preferences = new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before saved state is restored, so on recreation every value
        // present in the saved bundle overwrites the value taken from the arguments.
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier only after super.onViewCreated, so onViewChanged, and with it
        // afterViews, sees a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /* (non-Javadoc)
     * @see org.androidannotations.api.view.OnViewChangedListener#onViewChanged(org.androidannotations.api.view.HasViews)
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field receives the view with that id inside the content view, or null when the
        // inflated layout has no such id.
        _txtHeaderContent = ((TextView) hasViews.internalFindViewById(R.id.txtHeaderContent));
        _germanContent = ((SolutionEditTextView) hasViews.internalFindViewById(R.id.germanContent));
        _languageContent = ((TextView) hasViews.internalFindViewById(R.id.languageContent));
        _adviceContent = ((TextView) hasViews.internalFindViewById(R.id.adviceContent));
        _vocableImage = ((ImageView) hasViews.internalFindViewById(R.id.vocableImage));
        ImageButton unusedButton = ((ImageButton) hasViews.internalFindViewById(R.id.btnNextCard));
        _recordAudio = ((ImageButton) hasViews.internalFindViewById(R.id.recordAudio));
        _btnUserAudio = ((ImageButton) hasViews.internalFindViewById(R.id.playCustomAudio));
        _btnDefaultAudio = ((ImageButton) hasViews.internalFindViewById(R.id.playDefaultAudio));
        _btnTakePicture = ((ImageButton) hasViews.internalFindViewById(R.id.takePicture));
        _controlAudioContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.controlAudioContainer));
        _containerSolution = ((LinearLayout) hasViews.internalFindViewById(R.id.containerSolution));
        TextView solutionTextView = ((TextView) hasViews.internalFindViewById(R.id.solutionText));
        _solutionInfoContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.solutionInfoContainer));
        _solutionImageText = ((TextView) hasViews.internalFindViewById(R.id.solutionImageText));
        View rightSolutionView = hasViews.internalFindViewById(R.id.btnRightSolution);
        // A handler is attached only when the view was found, so a layout without btnRightSolution
        // simply has no click handling for it.
        if (rightSolutionView!= null) {
            rightSolutionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VocableFragment_.this.onRightSolutionClicked();
                }

            }
            );
        }
        if (_btnDefaultAudio!= null) {
            _btnDefaultAudio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VocableFragment_.this.onPlayDefaultAudioClicked();
                }

            }
            );
        }
        if (_btnUserAudio!= null) {
            _btnUserAudio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VocableFragment_.this.onPlayCustomAudioClicked();
                }

            }
            );
        }
        if (_recordAudio!= null) {
            _recordAudio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VocableFragment_.this.onRecordAudioClicked();
                }

            }
            );
        }
        if (_btnTakePicture!= null) {
            _btnTakePicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VocableFragment_.this.takePicture();
                }

            }
            );
        }
        // afterViews is called last so that all view fields and click handlers are in place before
        // the base class's setup logic uses them.
        afterViews();
    }

    /**
     * Inject fragment arguments_.
     */
    private void injectFragmentArguments_() {
        // Only keys present in the arguments are copied, and absent keys leave the field at its
        // current value.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("vocableId")) {
                // vocableId, categoryId and bookId are read as Serializable and cast, so callers
                // must store them as Long and Integer objects. Another stored type throws
                // ClassCastException here, and a stored null yields a null field.
                _vocableId = ((Long) args_.getSerializable("vocableId"));
            }
            if (args_.containsKey("categoryId")) {
                _categoryId = ((Integer) args_.getSerializable("categoryId"));
            }
            if (args_.containsKey("languageCode")) {
                _bookLanguage = args_.getString("languageCode");
            }
            if (args_.containsKey("trainingMode")) {
                _trainingMode = args_.getInt("trainingMode");
            }
            if (args_.containsKey("random")) {
                _isRandom = args_.getBoolean("random");
            }
            if (args_.containsKey("vocableCount")) {
                _vocableCount = args_.getInt("vocableCount");
            }
            if (args_.containsKey("currentCount")) {
                _currentCount = args_.getInt("currentCount");
            }
            if (args_.containsKey("bookId")) {
                _bookId = ((Integer) args_.getSerializable("bookId"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved set is wider than the arguments: it also covers view-session state such as
        // _categoryName, the image and photo paths, _audioMode, _userContentHasSet and
        // _showSolutionClicked.
        outState.putSerializable("_vocableId", _vocableId);
        outState.putSerializable("_categoryId", _categoryId);
        outState.putString("_bookLanguage", _bookLanguage);
        outState.putInt("_trainingMode", _trainingMode);
        outState.putString("_categoryName", _categoryName);
        outState.putString("_currentImageLocation", _currentImageLocation);
        outState.putString("_currentPhotoPath", _currentPhotoPath);
        outState.putBoolean("_isRandom", _isRandom);
        outState.putInt("_vocableCount", _vocableCount);
        outState.putInt("_currentCount", _currentCount);
        outState.putInt("_audioMode", _audioMode);
        outState.putBoolean("_userContentHasSet", _userContentHasSet);
        outState.putSerializable("_bookId", _bookId);
        outState.putBoolean("_showSolutionClicked", _showSolutionClicked);
    }

    /**
     * Restore saved instance state_.
     *
     * @param savedInstanceState the saved instance state
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // No containsKey checks are made here, so every field is overwritten. A missing key gives
        // null for the Serializable and String reads, 0 for getInt and false for getBoolean.
        _vocableId = ((Long) savedInstanceState.getSerializable("_vocableId"));
        _categoryId = ((Integer) savedInstanceState.getSerializable("_categoryId"));
        _bookLanguage = savedInstanceState.getString("_bookLanguage");
        _trainingMode = savedInstanceState.getInt("_trainingMode");
        _categoryName = savedInstanceState.getString("_categoryName");
        _currentImageLocation = savedInstanceState.getString("_currentImageLocation");
        _currentPhotoPath = savedInstanceState.getString("_currentPhotoPath");
        _isRandom = savedInstanceState.getBoolean("_isRandom");
        _vocableCount = savedInstanceState.getInt("_vocableCount");
        _currentCount = savedInstanceState.getInt("_currentCount");
        _audioMode = savedInstanceState.getInt("_audioMode");
        _userContentHasSet = savedInstanceState.getBoolean("_userContentHasSet");
        _bookId = ((Integer) savedInstanceState.getSerializable("_bookId"));
        _showSolutionClicked = savedInstanceState.getBoolean("_showSolutionClicked");
    }

    /* (non-Javadoc)
     * @see de.zalnolio.vokabelapp.ui.fragments.VocableFragment#deleteAudioFileInBackgroundSucceeded()
     */
    @Override
    public void deleteAudioFileInBackgroundSucceeded() {
        // Posts the base handler to the UI thread with zero delay and an empty id, so it may touch
        // views even when the background deletion task calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VocableFragment_.super.deleteAudioFileInBackgroundSucceeded();
            }

        }
        , 0);
    }

    /* (non-Javadoc)
     * @see de.zalnolio.vokabelapp.ui.fragments.VocableFragment#deleteAudioFileInBackgroundFailed()
     */
    @Override
    public void deleteAudioFileInBackgroundFailed() {
        // Mirrors the success path: the base failure handler always runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VocableFragment_.super.deleteAudioFileInBackgroundFailed();
            }

        }
        , 0);
    }

    /* (non-Javadoc)
     * @see de.zalnolio.vokabelapp.ui.fragments.VocableFragment#deleteAudioFileInBackground()
     */
    @Override
    public void deleteAudioFileInBackground() {
        // The base deletion runs as a background task with an empty id, zero delay and an empty
        // serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    VocableFragment_.super.deleteAudioFileInBackground();
                }
                catch (Throwable e) {
                    // Any Throwable from the deletion is handed to the default uncaught-exception
                    // handler for the current thread instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
