/*
 * Draws a divider drawable between the rows of a RecyclerView. getItemOffsets reserves the
 * divider's height above each row except the first, and onDraw paints the divider into that gap
 * under each visible child except the last, spanning the width inside the parent's padding.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable _divider;

    public RecyclerItemDecoration(final Drawable divider) {
        _divider = divider;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first adapter position gets no top gap, so no space is left above the list.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        outRect.top = _divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Stops one short of the child count so no divider follows the last visible row; with
        // three visible children, i runs 0 and 1 and draws two dividers.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin, which lines it up with the gap
            // made by getItemOffsets for the next row.
            final int dividerTop = child.getBottom() + params.bottomMargin;
            final int dividerBottom = dividerTop + _divider.getIntrinsicHeight();

            _divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            _divider.draw(c);
        }
    }
}
