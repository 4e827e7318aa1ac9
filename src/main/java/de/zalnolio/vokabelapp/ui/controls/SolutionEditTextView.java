/*
 * Shows a vocable sentence in one of three training modes inside one layout and reports the user's
 * answer state to a SolutionListener. init stacks a plain TextView and a CollectionView.
 * setVocableText uses the stored mode to pick which of the two is visible and what it shows: gaps
 * removed (mode 0), gaps highlighted with spans (mode 1), or the raw sentence passed to the
 * CollectionView (mode 2). The last text and mode are kept in fields, so setTrainingMode,
 * setWrongSolution and setRightSolution can redraw without the caller passing the text again.
 * Focus changes from the CollectionView are forwarded to the listener, and setExerciseText
 * replaces all children with a single solution TextView.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.EditableStringPosition;
import de.zalnolio.vokabelapp.ui.listeners.OnItemFocusChangeListener;
import de.zalnolio.vokabelapp.ui.listeners.SolutionListener;
import de.zalnolio.vokabelapp.ui.utils.ExerciseUtils;
import de.zalnolio.vokabelapp.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SolutionEditTextView extends RelativeLayout implements OnItemFocusChangeListener {

    /**
     * Computed once when the class loads. The same value is used as extra line spacing for the
     * text view and is handed to every highlight span in mode 1.
     */
    private static final int LINE_SPACING = ScreenUtils.convertPxToDp(20);

    private Context _context;
    private CollectionView _collectionView;
    private TextView _vocableContent;
    private TextView _exerciseContent;
    /**
     * Last text given to setVocableText, kept so that a later mode change can render it again.
     */
    private String _vocableText;
    /**
     * Defaults to 0, so text set before any setTrainingMode call is shown as plain text.
     */
    private int _trainingMode;
    private SolutionListener _listener;

    public void setSolutionListener( SolutionListener listener ) {
        _listener = listener;
    }

    public void removeSolutionListener( SolutionListener listener ) {
        _listener = null;
    }

    public SolutionEditTextView( Context context ) {
        super( context );
        init( context, null, 0 );
    }

    public SolutionEditTextView( Context context, AttributeSet attrs ) {
        super( context, attrs, 0 );
        init( context, attrs, 0 );
    }

    public SolutionEditTextView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init( context, attrs, defStyle );
    }

    private void init( Context context, AttributeSet attrs, int defStyle ) {
        setLayoutParams( new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT ) );

        _context = context;

        _vocableContent = new TextView( context );
        _collectionView = new CollectionView( context );
        _collectionView.setOnItemFocusChangeListener( this );

        // setTextAppearance(int) exists only from API 23 (M); older devices need the deprecated
        // overload that takes a Context.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
            _vocableContent.setTextAppearance( R.style.AppTheme_VocableGermanContent );
        else
            _vocableContent.setTextAppearance( context, R.style.AppTheme_VocableGermanContent );
        _vocableContent.setLineSpacing( LINE_SPACING, 1.0f );
        _vocableContent.setPadding( 0, 0, 15, 0 );
        // Neither child gets layout rules, so both sit at the top-left of this RelativeLayout;
        // setVocableText hides one of them, so only one shows at a time.
        this.addView( _vocableContent );
        this.addView( _collectionView );
    }

    public void setTrainingMode( int mode ) {
        _trainingMode = mode;
        // Redraws only if text was set earlier; otherwise the mode is just stored for the next
        // setVocableText call.
        if ( _context != null && _vocableText != null )
            setVocableText( _context, _vocableText );
    }

    public void setVocableText( Context context, String vocable ) {
        _vocableText = vocable;
        String cleaned;
        switch ( _trainingMode ) {
            case 0:
                // Mode 0 strips the gap markers and the space before punctuation; for example "Ich
                // [ bin ] da ." becomes "Ich bin da.".
                cleaned = vocable
                        .replaceAll( "\\[\\s", "" )
                        .replaceAll( "\\s\\]", "" )
                        .replaceAll( "\\s\\.", "." )
                        .replaceAll( "\\s\\!", "!" )
                        .replaceAll( "\\s\\?", "?" )
                        .replaceAll( "\\s\\,", "," )
                        .replaceAll( "\\s\\;", ";" );
                // Only one leading space is removed, such as the one left when the text began with
                // " [ ".
                if ( cleaned.startsWith( " " ) )
                    cleaned = cleaned.replaceFirst( " ", "" );

                _collectionView.setVisibility( View.GONE );
                _vocableContent.setVisibility( View.VISIBLE );
                _vocableContent.setText( cleaned );
                break;
            case 1:
                List<EditableStringPosition> boxed_areas_positions = new ArrayList<>();

                // Punctuation is pulled up against a closing bracket first, so " ] ." becomes "]."
                // before the generic " ]" rule runs; without this step the space before the
                // punctuation would stay.
                cleaned = vocable.replaceAll( "\\s\\]\\s\\.", "]." )
                        .replaceAll( "\\s\\]\\s\\?", "]?" )
                        .replaceAll( "\\s\\]\\s\\!", "]!" )
                        .replaceAll( "\\s\\]\\s\\,", "]," );
                // A leading " [ " loses its space too, so the first gap starts at index 0.
                if ( cleaned.startsWith( " [ " ) )
                    cleaned = "[".concat( cleaned.substring( 3, cleaned.length() ) );
                cleaned = cleaned
                        .replaceAll( "\\[\\s", "[" )
                        .replaceAll( "\\s\\]", "]" );

                EditableStringPosition boxedArea = null;
                // Records each '[' index as a start and the index just before its ']' as an end. A
                // ']' seen before any '[' is skipped because boxedArea is still null. Example:
                // "Ich [bin] da" gives start 4 and end 7.
                for ( int i = 0; i < cleaned.length(); i++ ) {
                    if ( cleaned.charAt( i ) == '[' ) {
                        boxedArea = new EditableStringPosition();
                        boxedArea.setStart( i );
                    }

                    if ( cleaned.charAt( i ) == ']' && boxedArea != null ) {
                        boxedArea.setEnd( i > 0 ? i - 1 : 0 );
                        boxed_areas_positions.add( boxedArea );
                    }
                }
                // The recorded positions still count the brackets, so they have to be shifted once
                // the brackets are removed here.
                cleaned = cleaned.replaceAll( "\\[", "" ).replaceAll( "\\]", "" );

                // Each removed bracket pair shifts the following positions by two
                int count = 0;
                SpannableString spannableString = new SpannableString( cleaned );
                for ( EditableStringPosition pos : boxed_areas_positions ) {
                    PaddingBackgroundColorSpan backgroundSpan = new PaddingBackgroundColorSpan( ContextCompat.getColor( context, R.color.colorPrimary ), LINE_SPACING );
                    // Start shifts by count. The end was taken one before ']', yet once this gap's
                    // own '[' is gone it points one past the gap, which suits the exclusive end.
                    // Example: "Ich bin da" gets the span 4..7, covering "bin".
                    spannableString.setSpan( backgroundSpan, pos.getStart() - count, pos.getEnd() - count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    count += 2;
                }

                _collectionView.setVisibility( View.GONE );
                _vocableContent.setVisibility( View.VISIBLE );
                _vocableContent.setText( spannableString );
                break;
            case 2:
                // Mode 2 hands the raw sentence, brackets and all, to the CollectionView. A mode
                // value outside 0 to 2 matches no case, so only _vocableText changes.
                _vocableContent.setVisibility( View.GONE );
                _collectionView.setVisibility( View.VISIBLE );
                _collectionView.setSentence( vocable );
                _collectionView.clearItemFocus();
                break;
        }
    }

    public void setExerciseText( Context context, String vocable, String cleaned_vocable, String spell_contents, boolean right_solution ) {
        // Removes every child, including the two views added in init, so this view then shows only
        // the solution text. If cleaned_vocable is null, the new TextView stays empty.
        removeAllViews();
        _exerciseContent = new TextView( context );
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
            _exerciseContent.setTextAppearance( R.style.AppTheme_ExerciseGermanContent );
        else
            _exerciseContent.setTextAppearance( context, R.style.AppTheme_ExerciseGermanContent );

        if ( cleaned_vocable != null )
            _exerciseContent.setText( ExerciseUtils.getSolutionText( cleaned_vocable, vocable, spell_contents, right_solution ) );
        addView( _exerciseContent );
    }

    public void evaluateUserSolution() {
        // Does nothing without a listener; otherwise it passes the CollectionView's focus state
        // and solution state in one callback.
        if ( _listener != null )
            _listener.onSelectionModeChanged( _collectionView.focusToWriteHasSet(), _collectionView.isSolution() );
    }

    public void setFocus( Activity activity ) {
        _collectionView.setFocusToFirstEditable( activity );
    }

    public boolean userContentHasSet() {
        return _collectionView.contentHasSet();
    }

    @Override
    public void onItemFocusChange( boolean has_focus ) {
        if ( _listener != null )
            _listener.onItemFocusChange( has_focus );
    }

    public void setWrongSolution() {
        // Swaps the stored text for the user's sentence, so mode 0 shows what the user entered,
        // cleaned by the mode 0 rules.
        _vocableText = _collectionView.getUserSentence();
        setTrainingMode( 0 );
    }

    public void setRightSolution() {
        // Redraws the stored original sentence as plain text.
        setTrainingMode( 0 );
    }
}
