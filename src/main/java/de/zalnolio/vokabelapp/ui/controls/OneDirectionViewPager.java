/*
 * A ViewPager whose swiping can be blocked: both touch entry points pass an event on to the
 * ViewPager only when IsSwipeAllowed approves it, and otherwise return false so the pager neither
 * pages nor intercepts. Callers steer it through the allowed position, the current position and a
 * lock flag.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OneDirectionViewPager extends ViewPager {

    public enum SwipeDirection {
        all, left, right, none;
    }

    /**
     * The constructor sets left; the value only matters when the current position is not before
     * the allowed one.
     */
    private SwipeDirection direction;
    private float initialXValue;
    private boolean _pagerIsLocked;
    private int _lastPosition;
    private int _currentPosition;

    public OneDirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialXValue = 0;
        this.direction = SwipeDirection.left;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.IsSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.IsSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * Checks run in order: the lock; then the allowed position, where 0 (also the default) blocks
     * every swipe; then any current position before the allowed one permits every swipe; only then
     * the direction rule.
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        if (_pagerIsLocked) {
            return false;
        }
        if (_lastPosition == 0) {
            return false;
        } else if (_currentPosition < _lastPosition) {
            return true;
        }
        if (direction == SwipeDirection.all) {
            return true;
        }

        if (direction == SwipeDirection.none) {
            return false; // disable any swipe
        }

        // A down event records the start x and is let through so the pager sees the start of the
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                // With direction left, a down at x=300 and a move to x=250 give diffX=-50, so the
                // move is refused; a move to x=350 is let through.
                float diffX = event.getX() - initialXValue;
                if (diffX > 0 && direction == SwipeDirection.right) {
                    return false; // swipe from left to right detected
                } else if (diffX < 0 && direction == SwipeDirection.left) {
                    return false; // swipe from right to left detected
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setAllowedSwipePosition(int lastPosition) {
        _lastPosition = lastPosition;
    }

    public void updatePosition(int currentItem) {
        _currentPosition = currentItem;
    }

    public void setSolutionLock(boolean locked) {
        _pagerIsLocked = locked;
    }
}
