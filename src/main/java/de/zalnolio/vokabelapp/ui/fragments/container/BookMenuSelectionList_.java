/*
 * Wires BookMenuSelectionList into the fragment lifecycle. In onCreate it reads the "bookId"
 * argument as a Serializable Integer, gets the backend instance and restores saved state. After
 * the view is created it finds the chapter count text and six buttons, and points each button that
 * exists at a parent handler. It then calls afterViews. No load runs on another thread here, so
 * afterViews' book lookup runs during onViewCreated.
 */
package de.zalnolio.vokabelapp.ui.fragments.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.zalnolio.vokabelapp.AppPreferences_;
import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookMenuSelectionList_
        extends BookMenuSelectionList
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers with it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while no view exists, so each lookup in onViewChanged returns null too.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The fixed layout is inflated only when the parent class supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_book_menu_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With _chapterCount null, the parent's pager handler ignores events until a new view
        // exists.
        _chapterCount = null;
        _buttonTrainWords = null;
    }

    /**
     * Arguments are read first, so on recreation the saved _bookId replaces the argument value.
     */
    private void init_(Bundle savedInstanceState) {
        new AppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        _backend = Backend_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which sets up the views and calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The chapter count and the train button are kept in fields; the other views are needed
        // only to attach listeners.
        _chapterCount = ((TextView) hasViews.internalFindViewById(R.id.book_selection_chapter_count));
        _buttonTrainWords = ((Button) hasViews.internalFindViewById(R.id.button_book_selection_play));
        View view_for_show_start = hasViews.internalFindViewById(R.id.btn_start_show_for_chapter);
        View view_for_exercises = hasViews.internalFindViewById(R.id.button_for_exercises);
        View view_for_wordlist = hasViews.internalFindViewById(R.id.button_for_wordlist);
        View view_random_list = hasViews.internalFindViewById(R.id.random_list);
        View view_random_exercise = hasViews.internalFindViewById(R.id.random_exercise);
        // Each listener is attached only if its view exists in the inflated layout.
        if (view_for_show_start!= null) {
            view_for_show_start.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BookMenuSelectionList_.this.showSingleOnBoarding();
                }
            });
        }
        {
            if (_buttonTrainWords!= null) {
                _buttonTrainWords.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BookMenuSelectionList_.this.onButtonTrainWordsClicked();
                    }
                });
            }
            if (view_for_exercises!= null) {
                view_for_exercises.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BookMenuSelectionList_.this.onButtonExerciseClicked();
                    }
                });
            }
            if (view_for_wordlist!= null) {
                view_for_wordlist.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BookMenuSelectionList_.this.onButtonWordListClicked();
                    }
                });
            }
            if (view_random_list!= null) {
                view_random_list.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BookMenuSelectionList_.this.randomWordListClicked();
                    }
                });
            }
            if (view_random_exercise!= null) {
                view_random_exercise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookMenuSelectionList_.this.randomExerciseClicked();
                    }
                });
            }
        }
        // Runs last, after the views and listeners are in place.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("bookId")) {
                // If the key is missing, _bookId stays null and afterViews would fail when it
                // unboxes it.
                _bookId = ((Integer) args_.getSerializable("bookId"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serializable is used so null Integer values can be stored as well.
        outState.putSerializable("_bookId", _bookId);
        outState.putSerializable("_selectedChapter", _selectedChapter);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState){
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key gives null, so restored fields may be null even if the arguments held a
        // value.
        _bookId = ((Integer) savedInstanceState.getSerializable("_bookId"));
        _selectedChapter = ((Integer) savedInstanceState.getSerializable("_selectedChapter"));
    }

}
