/*
 * Lets the user pick one of three training modes for a book category and starts VocableActivity_
 * with that mode, the category and, for random sessions, an index range. afterViews sets the
 * title, the language and the audio switch and starts a showcase of the mode targets. While
 * started, the fragment listens on the default EventBus for a sticky NewSessionCanStartEvent,
 * which relaunches a session with the mode and range that the event carries.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.content.Intent;
import android.widget.Switch;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.ui.ShowCaseTargetFactory;
import de.zalnolio.vokabelapp.ui.activities.VocableActivity_;
import de.zalnolio.vokabelapp.ui.controls.ShowcaseSequence;
import de.zalnolio.vokabelapp.ui.events.NewSessionCanStartEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookMenuSelectModeFragment extends BaseFragment {

    protected IBackend _backend;

    public Integer _bookId;

    public Integer _categoryId;

    public String _categoryName;

    protected Switch _switchAudioSettings;

    protected boolean _isRandom;

    protected int _startVocableIndex;

    protected int _endVocableIndex;

    public AppPreferences_ _preferences;

    /**
     * Language handed to the showcase targets; stays "de-DE" when no book is found for _bookId.
     */
    String languageCode = "de-DE";

    public void afterViews() {
        // _bookId is unboxed and widened to long, so it must be non-null here.
        Book currentbook = _backend.getBookById((long) _bookId);
        if(currentbook != null) {
            languageCode = currentbook.getLanguage();
        }
        setupToolbar();
        setUpNavigation();
        setTitle(_backend.getBookNameById(_bookId));
        _switchAudioSettings.setChecked(_preferences.isSoundEnabled().get());
        // The switch both shows and writes the sound preference, so each toggle is stored at once.
        _switchAudioSettings.setOnCheckedChangeListener((buttonView, isChecked) -> _preferences.isSoundEnabled().put(isChecked));

        ShowcaseSequence sequence = new ShowcaseSequence(getActivity(), "showCaseIdMode");
        sequence.addAllSequenceItem(ShowCaseTargetFactory.createModeTargets(getActivity(), languageCode));
        sequence.start();
    }

    public void modeViewClicked() {
        Intent intent = getVocableActivityIntent();
        intent.putExtra("trainingMode", 0);
        startActivity(intent);
    }

    public void modeFastClicked() {
        Intent intent = getVocableActivityIntent();
        intent.putExtra("trainingMode", 1);
        startActivity(intent);

    }

    public void modeIntensiveClicked() {
        Intent intent = getVocableActivityIntent();
        intent.putExtra("trainingMode", 2);
        startActivity(intent);
    }

    /**
     * Start and end indices are added only for random sessions; otherwise VocableActivity_
     * receives just the category and the random flag.
     */
    private Intent getVocableActivityIntent() {
        Intent intent = new Intent(getActivity(), VocableActivity_.class);
        intent.putExtra("categoryId", _categoryId);
        intent.putExtra("categoryName", _categoryName);
        intent.putExtra("random", _isRandom);

        if (_isRandom) {
            intent.putExtra("startIndex", _startVocableIndex);
            intent.putExtra("endIndex", _endVocableIndex);
        }

        return intent;

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSessionFinishedEvent(NewSessionCanStartEvent event) {
        // The sticky copy is removed before acting, so the same event is not delivered again at
        // the next register in onStart, which would start a second session.
        NewSessionCanStartEvent stickyEvent = EventBus.getDefault().getStickyEvent(NewSessionCanStartEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
            _startVocableIndex = event.getStartIndex();
            _endVocableIndex = event.getEndIndex();
            // Example: mode 1 with start 10 and end 19 on a random session opens VocableActivity_
            // with trainingMode 1, startIndex 10 and endIndex 19. A mode outside 0 to 2 starts
            // nothing, though the indices are still stored.
            int mode = event.getMode();

            switch (mode) {
                case 0:
                    modeViewClicked();
                    break;
                case 1:
                    modeFastClicked();
                    break;
                case 2:
                    modeIntensiveClicked();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, hence the check; registering
        // also delivers any pending sticky event at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

}
