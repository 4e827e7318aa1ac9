package de.zalnolio.vokabelapp.ui.controls;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups are opened and closed by the caller, for example from an
 * OnGroupClickListener that consumes the click. Opening a group fades its child rows in; closing
 * happens at once. Adapters must extend AnimatedExpandableListAdapter and supply their child rows
 * through getRealChildView and getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter _adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only an AnimatedExpandableListAdapter gets the expand animation. Any other adapter is shown
     * without it.
     */
    @Override
    public void setAdapter(android.widget.ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        _adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    /**
     * Opens the group and lets its child rows fade in while they are drawn. Returns false when the
     * group was already open.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (_adapter != null) {
            _adapter.startExpandAnimation(groupPos);
        }
        return expandGroup(groupPos);
    }

    /**
     * Closes the group at once. Returns false when the group was already closed.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        if (_adapter != null) {
            _adapter.stopExpandAnimation();
        }
        return collapseGroup(groupPos);
    }

    /**
     * Base adapter for AnimatedExpandableListView. The child rows come from getRealChildView and
     * getRealChildrenCount; this class adds the fade-in of a group that was just opened.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private int _animatedGroup = -1;
        private long _animationStart;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Child rows of the group that are drawn within the animation time fade in.
         */
        void startExpandAnimation(int groupPosition) {
            _animatedGroup = groupPosition;
            _animationStart = SystemClock.uptimeMillis();
        }

        void stopExpandAnimation() {
            _animatedGroup = -1;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View childView = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);

            // Rows drawn later, for example while scrolling the open group, appear without fading.
            if (groupPosition == _animatedGroup && SystemClock.uptimeMillis() - _animationStart < ANIMATION_DURATION) {
                Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(ANIMATION_DURATION);
                childView.startAnimation(fadeIn);
            }
            return childView;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
