/*
 * Swipe rules for a menu opened with direction 1, so offsets run from minus the view width up to
 * 0. A fast fling opens it, and the thresholds are measured against minus the view width.
 */
package app.swipe.menu;

import android.view.View;
import android.widget.OverScroller;

/**
 * Left swipe.
 */
public class LeftSwipeBehavior extends SwipeBehavior {
    public LeftSwipeBehavior(View view) {
        super(1, view);
    }

    @Override
    public void scrollToStart(OverScroller scroller, int startX, int duration) {
        // The sign of startX is ignored: -50 and 50 both scroll from -50 by 50 to 0.
        scroller.startScroll(-Math.abs(startX), 0, Math.abs(startX), 0, duration);
    }

    @Override
    public void scrollToEnd(OverScroller scroller, int startX, int duration) {
        // Example: width 200 and startX -50 scroll from 50 by 150 to 200.
        scroller.startScroll(Math.abs(startX), 0, getView().getWidth() - Math.abs(startX), 0, duration);
    }

    @Override
    public ScrollState computeState(int left, int velocity) {
        ScrollState scrollState = this.scrollState;
        scrollState.offset = left;
        scrollState.velocity = velocity;
        scrollState.settled = false;
        // Settled is judged on the raw left, before the offset is clamped.
        if (left == 0) {
            // Left/0 view closed.
            scrollState.settled = true;
        }

        if (scrollState.offset >= 0) {
            scrollState.offset = 0;
        }
        if (scrollState.offset <= -getView().getWidth()) {
            scrollState.offset = -getView().getWidth();
        }
        return scrollState;
    }

    @Override
    public boolean shouldSwipeOpen(int left, float velocity) {
        // Example: width 200 needs a velocity above 200; left plays no part.
        if (velocity > getView().getWidth()) {
            // Swipe quickly!
            return true;
        }
        return false;
    }

    public boolean isPastOpenThreshold(int left) {
        int menuWidth = -getView().getWidth() * getDirection();
        // Check whether over open threshold.
        if (left > menuWidth || menuWidth == 0)
            return false;
        return true;
    }

    public boolean isPastCloseThreshold(int left) {
        int menuWidth = -getView().getWidth() * getDirection();
        // Check whether over close threshold.
        if (left >= menuWidth)
            return false;
        return true;
    }
}
