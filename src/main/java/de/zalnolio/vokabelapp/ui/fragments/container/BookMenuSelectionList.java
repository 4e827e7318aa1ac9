/*
 * Chapter-selection panel for one book. It shows the number of the chapter selected in the pager
 * and plays onboarding showcases. Its buttons either post a SwitchBookMenuFragmentEvent that
 * carries a new fragment with the "bookId" and "isExercise" arguments, or start the exercise
 * activity in random mode. Pager positions arrive through ChapterPagerChangeEvent while the
 * fragment is started.
 */
package de.zalnolio.vokabelapp.ui.fragments.container;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.ui.ShowCaseTargetFactory;
import de.zalnolio.vokabelapp.ui.activities.ExerciseActivity_;
import de.zalnolio.vokabelapp.ui.controls.ShowcaseSequence;
import de.zalnolio.vokabelapp.ui.events.ChapterPagerChangeEvent;
import de.zalnolio.vokabelapp.ui.events.SwitchBookMenuFragmentEvent;
import de.zalnolio.vokabelapp.ui.fragments.BaseFragment;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuDefaultListFragment_;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuExpandableListFragment_;
import de.zalnolio.vokabelapp.ui.fragments.BookMenuSelectModeFragment_;
import de.zalnolio.vokabelapp.ui.utils.StringUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookMenuSelectionList extends BaseFragment {

    /**
     * Must be set before afterViews, because Long.valueOf and Bundle.putInt unbox it and a null
     * value throws.
     */
    public Integer _bookId;
    /**
     * Zero-based pager position from the last event; it is saved and restored with the instance
     * state.
     */
    public Integer _selectedChapter;
    protected IBackend _backend;
    protected TextView _chapterCount;
    protected Button _buttonTrainWords;
    ShowcaseSequence sequence;
    /**
     * Used for the showcases; it is replaced only when the book lookup finds a book.
     */
    String languageCode = "de-DE";

    public void afterViews() {
        Book book = _backend.getBookById(Long.valueOf(_bookId));
        if (book != null) {
            languageCode = book.getLanguage();
        }
        // The full chapter tour starts only if the sequence with this id has not fired yet.
        sequence = new ShowcaseSequence(this.getActivity(), "showCaseIdChapter");
        if (!sequence.hasFired()) {
            showOnBoarding();
        }
    }

    public void showSingleOnBoarding() {
        // The single-target tour is reset and rebuilt, so it can play again on every tap.
        sequence.resetShowcase(this.getActivity(), "showCaseIdChapterSingle");
        sequence = new ShowcaseSequence(this.getActivity(), "showCaseIdChapterSingle");
        sequence.addAllSequenceItem(ShowCaseTargetFactory.createChapterSingleTarget(this.getActivity(), languageCode));
        sequence.start();
    }

    private void showOnBoarding() {
        sequence = new ShowcaseSequence(this.getActivity(), "showCaseIdChapter");
        sequence.addAllSequenceItem(ShowCaseTargetFactory.createChapterTargets(this.getActivity(), languageCode));
        sequence.start();
    }

    @Subscribe
    public void onChapterPagerChangeEvent(ChapterPagerChangeEvent event) {

        if(_chapterCount != null) {

            // The pager position is zero-based, so position 0 shows chapter 1.
            _chapterCount.setText(StringUtils.getChapterCountString(getActivity(), (event.getPosition() + 1)));
            _selectedChapter = event.getPosition();
        }
    }

    //region ONCLICK BUTTON_EVENTS
    public void onButtonTrainWordsClicked() {
        // Train words and exercise both open the default list fragment; only the "isExercise"
        // argument differs.
        EventBus.getDefault().post(getEvent("DefaultListFragment", false));
    }

    public void onButtonExerciseClicked() {
        EventBus.getDefault().post(getEvent("DefaultListFragment", true));
    }

    public void onButtonWordListClicked() {
        EventBus.getDefault().post(getEvent("ExpandableListFragment", false));
    }

    /**
     * Only this tag also adds "isRandom" true to the fragment arguments.
     */
    public void randomWordListClicked() {
        EventBus.getDefault().post(getEvent("SelectModeFragment", false));
    }

    public void randomExerciseClicked() {
        startExerciceActivity();
    }

    private void startExerciceActivity() {
        Intent intent = new Intent(getActivity(), ExerciseActivity_.class);
        intent.putExtra("random", true);
        startActivity(intent);
    }
    //endregion


    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    //region EVENT
    private SwitchBookMenuFragmentEvent getEvent(String fragmentTag, boolean isExercise) {
        SwitchBookMenuFragmentEvent event = new SwitchBookMenuFragmentEvent();

        Fragment fragment = createFragmentByTag(fragmentTag);
        Bundle fragmentArgs = new Bundle();
        // putInt unboxes _bookId, so it must not be null here.
        fragmentArgs.putInt("bookId", _bookId);
        fragmentArgs.putBoolean("isExercise", isExercise);

        if(Objects.equals(fragmentTag, "SelectModeFragment")) {
            fragmentArgs.putBoolean("isRandom", true);
        }

        if(fragment != null) {
            fragment.setArguments(fragmentArgs);
        }
        event.setFragment(fragment);

        event.setFragmentTag(fragmentTag);
        return event;
    }

    /**
     * Maps each tag to a new fragment instance, and returns null for any other tag.
     */
    private Fragment createFragmentByTag(String fragmentTag) {
        switch(fragmentTag) {
            case "DefaultListFragment":
                return new BookMenuDefaultListFragment_();
            case "ExpandableListFragment":
                return new BookMenuExpandableListFragment_();
            case "SelectModeFragment":
                return new BookMenuSelectModeFragment_();
            default:
                return null;
        }
    }
    //endregion
}
