/*
 * Extends BookMenuSelectModeFragment to supply preferences, backend, fragment arguments, saved
 * state and view bindings. onCreate installs this fragment's notifier while init_ registers for
 * view callbacks, reads the book and category arguments and restores saved state. After the view
 * exists, onViewCreated leads to onViewChanged, which binds the audio switch, wires the three mode
 * buttons to their click methods and then calls afterViews.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookMenuSelectModeFragment_ extends BookMenuSelectModeFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; listeners registered while it is installed are called from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier during init_ makes the registration there land on
        // onViewChangedNotifier_; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so bindings for absent views stay null.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the mode selection layout is inflated here, so
        // this method never returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_book_menu_select_mode, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the switch reference after the view is destroyed avoids holding a stale view;
        // it is bound again on the next onViewChanged.
        contentView_ = null;
        _switchAudioSettings = null;
    }

    /**
     * Runs before super.onCreate. Saved state is applied after arguments, so after recreation the
     * saved book, category and random flag replace the argument values.
     */
    private void init_(Bundle savedInstanceState) {
        _preferences = new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews calls setChecked on this switch, so the layout must contain
        // switch_audio_settings or afterViews fails.
        _switchAudioSettings = (Switch) hasViews.internalFindViewById(R.id.switch_audio_settings);
        View modeViewButton = hasViews.internalFindViewById(R.id.mode_view_button);
        View modeFastButton = hasViews.internalFindViewById(R.id.mode_fast_button);
        View modeIntensiveButton = hasViews.internalFindViewById(R.id.mode_intensive_button);
        if (modeViewButton!= null) {
            modeViewButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BookMenuSelectModeFragment_.this.modeViewClicked();
                }
            });
        }
        if (modeFastButton!= null) {
            modeFastButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BookMenuSelectModeFragment_.this.modeFastClicked();
                }
            });
        }
        if (modeIntensiveButton!= null) {
            modeIntensiveButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BookMenuSelectModeFragment_.this.modeIntensiveClicked();
                }
            });
        }
        // Runs only after all three mode buttons have their listeners.
        this.afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("bookId")) {
                _bookId = ((Integer) args_.getSerializable("bookId"));
            }
            // Each key is checked first, so an absent argument leaves the field's current value.
            if (args_.containsKey("categoryId")) {
                _categoryId = ((Integer) args_.getSerializable("categoryId"));
            }
            if (args_.containsKey("categoryName")) {
                _categoryName = args_.getString("categoryName");
            }
            if (args_.containsKey("isRandom")) {
                _isRandom = args_.getBoolean("isRandom");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("_bookId", _bookId);
        outState.putSerializable("_categoryId", _categoryId);
        outState.putString("_categoryName", _categoryName);
        outState.putBoolean("_isRandom", _isRandom);
        // The start and end indices come only from NewSessionCanStartEvent, not from arguments, so
        // saving them is what keeps a random range across recreation.
        outState.putInt("_startVocableIndex", _startVocableIndex);
        outState.putInt("_endVocableIndex", _endVocableIndex);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        _bookId = ((Integer) savedInstanceState.getSerializable("_bookId"));
        _categoryId = ((Integer) savedInstanceState.getSerializable("_categoryId"));
        _categoryName = savedInstanceState.getString("_categoryName");
        _isRandom = savedInstanceState.getBoolean("_isRandom");
        // A missing int key reads back as 0.
        _startVocableIndex = savedInstanceState.getInt("_startVocableIndex");
        _endVocableIndex = savedInstanceState.getInt("_endVocableIndex");
    }

}
