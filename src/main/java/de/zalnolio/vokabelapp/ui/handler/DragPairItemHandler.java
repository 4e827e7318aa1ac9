/*
 * Drag listener for slot containers. It highlights a slot while a dragged text view hovers over
 * it. On drop it either moves the dragged view into an empty slot or swaps its text with the
 * slot's text. The drag's local state must be the dragged TextView, and each target must be a
 * LinearLayout whose text child sits at index 0 or 1. After each drop the optional
 * DropSortItemListener is notified.
 */
package de.zalnolio.vokabelapp.ui.handler;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.ui.DropContainerPlaceholderFactory;
import de.zalnolio.vokabelapp.ui.listeners.DropSortItemListener;

public class DragPairItemHandler implements View.OnDragListener {

    private Context context;
    /**
     * This may be null; both drop branches check it before calling onDrop.
     */
    public DropSortItemListener _listener;
    private Drawable normalShape;
    private Drawable targetShape;

    public void setDropListener(DropSortItemListener dropListener) {
        this._listener = dropListener;
    }

    public DragPairItemHandler(Context context) {
        this.context = context;
        init();
    }

    /**
     * Both backgrounds are loaded once here, so every drag event reuses the same drawables.
     */
    private void init() {
        this.normalShape = ContextCompat.getDrawable(context, R.drawable.custom_list_selector);
        this.targetShape =  ContextCompat.getDrawable(context, R.drawable.book_slot_target_shape);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // do nothing
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                v.setBackground(targetShape);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                v.setBackground(normalShape);
                break;
            case DragEvent.ACTION_DROP:
                View view = (View) event.getLocalState();
                ViewGroup owner = (ViewGroup) view.getParent();

                LinearLayout container = (LinearLayout) v;
                TextView slotText = (TextView) container.getChildAt(0);
                // With two or more children, the slot text is taken from index 1 instead of index
                // 0.
                if (container.getChildCount() > 1) {
                    slotText = (TextView) container.getChildAt(1);
                }
                TextView draggedText = (TextView) event.getLocalState();

                // An empty slot takes the dragged view itself. The old parent is emptied and gets
                // a placeholder from DropContainerPlaceholderFactory in its place.
                if (slotText == null || slotText.getText().equals("")) {
                    // The view has to leave its old parent before addView, because a view that
                    // still has a parent cannot be added to another one.
                    owner.removeAllViews();
                    container.addView(view);
                    view.setVisibility(View.VISIBLE);
                    owner.addView(DropContainerPlaceholderFactory.create(context));
                    owner.invalidate();
                    if (_listener != null) {
                        _listener.onDrop();
                    }
                } else {
                    // copy the texts into temporary textviews
                    TextView tmp1 = new TextView(context);
                    tmp1.setText(slotText.getText());
                    TextView tmp2 = new TextView(context);
                    tmp2.setText(draggedText.getText());
                    // swap
                    draggedText.setText(tmp1.getText());
                    slotText.setText(tmp2.getText());
                    view.setVisibility(View.VISIBLE);
                    owner.invalidate();
                    if (_listener != null) {
                        _listener.onDrop();
                    }
                }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                v.setBackground(normalShape);
                // A false result means no target accepted the drop, so the dragged view is made
                // visible again where it was.
                if (!event.getResult()) {
                    View obj = (View) event.getLocalState();
                    obj.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the rest of the drag's events.
        return true;
    }
}
