/*
 * Builds one word slot for a sentence, either as an editable blank or as fixed text. The editable
 * form stacks a transparent, disabled EditText holding the expected word under a visible EditText.
 * It sizes the visible field to the measured width of the hidden one, so the blank is as wide as
 * the answer. The uneditable form is a single non-focusable EditText with the text shown. The
 * static factories choose the form, and each getter returns null for the fields that the other
 * form leaves unset.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import de.zalnolio.vokabelapp.R;

public class VocableContainerItem extends RelativeLayout {

    private Context    _context;
    private EditText   _visibleContent;
    private EditText   _invisibleContent;
    private EditText   _contentText;

    public VocableContainerItem( Context context, String vocable_text ) {
        super( context );
        initEditable( context, vocable_text );
    }

    /**
     * Builds the fixed-text form; the boolean only selects this overload.
     */
    public VocableContainerItem( Context context, String vocable_text, boolean editable ) {
        super( context );
        initUneditable( context, vocable_text );
    }

    private void initEditable( Context context, String vocable_text ) {
        // One params object is shared by both fields, giving each the same wrap size and a 15 px
        // right margin.
        LayoutParams params = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        params.setMargins( 0, 0, 15, 0 );
        _context = context;
        _invisibleContent = new EditText( _context );
        _visibleContent = new AppCompatEditText( _context );

        _invisibleContent.setText( vocable_text );
        _invisibleContent.setFocusable( false );
        _invisibleContent.setEnabled( false );
        _invisibleContent.setBackground( null );
        // Transparent text keeps the word invisible while it still takes up its full width.
        _invisibleContent.setTextColor( ContextCompat.getColor( context, R.color.colorTransparent ) );
        // Gets the same background and padding as the visible field, so the two stacked fields
        // match in size.
        _invisibleContent.setBackground( ContextCompat.getDrawable( context, R.drawable.custom_edit_text ) );
        _invisibleContent.setPadding( 0, 20, 0, 0 );
        _invisibleContent.setLayoutParams( params );

        _visibleContent.setSingleLine( true );
        _visibleContent.onSaveInstanceState();
        _visibleContent.setMinEms( 1 );
        _visibleContent.setSelected( false );
        _visibleContent.setFocusable( false );
        // setFocusableInTouchMode(true) also makes the view focusable, so the field can take focus
        // on touch despite the call before it.
        _visibleContent.setFocusableInTouchMode( true );
        _visibleContent.setTextColor( getResources().getColor( R.color.colorPrimaryDark ) );
        _visibleContent.setBackground( ContextCompat.getDrawable( context, R.drawable.custom_edit_text ) );
        _visibleContent.setPadding( 0, 20, 0, 0 );
        _visibleContent.setLayoutParams( params );
        // The flags are distinct bits, so adding them equals OR-ing them. The visible-password
        // variation combined with no-suggestions asks the keyboard not to offer word suggestions.
        int inputtype = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS + InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        _visibleContent.setInputType( inputtype );
        // Uses the same typeface as the hidden field, so the measured width fits the font the user
        // types in.
        _visibleContent.setTypeface( _invisibleContent.getTypeface() );

        // measure(0, 0) passes UNSPECIFIED specs, so the hidden field reports the width its text
        // needs. It has to run after that field's text, padding and background are set.
        _invisibleContent.measure( 0, 0 );
        _visibleContent.setWidth( _invisibleContent.getMeasuredWidth() );

        // The visible field is added last, so it draws over the hidden one.
        this.addView( _invisibleContent );
        this.addView( _visibleContent );
    }

    private void initUneditable( Context context, String vocable_text ) {
        _context = context;
        _contentText = new EditText( _context );
        _contentText.setTag( "uneditable" );
        _contentText.setBackground( null );
        _contentText.setFocusable( false );
        _contentText.setText( vocable_text );
        // Empty text gets no right padding, so an empty slot adds no gap. A null text would throw
        // here.
        _contentText.setPadding( 0, 20, vocable_text.equals( "" ) ? 0 : 15, 0 );
        _contentText.setTextColor( getResources().getColor( R.color.colorPrimaryDark ) );

        this.addView( _contentText );
    }

    public static VocableContainerItem getNewEditableItem( Context context, String vocable_text ) {
        return new VocableContainerItem( context, vocable_text );
    }

    public static VocableContainerItem getNewUneditableItem( Context context, String vocable_text ) {
        return new VocableContainerItem( context, vocable_text, false );
    }

    public EditText getVisibleContentEditText() {
        return _visibleContent;
    }

    public EditText getInvisibleContentEditText() {
        return _invisibleContent;
    }

    public EditText getUneditableEditText() {
        return _contentText;
    }
}
