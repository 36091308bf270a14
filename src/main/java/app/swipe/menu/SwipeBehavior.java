package app.swipe.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * The class handling the swipe behaviour of an view.
 */
public abstract class SwipeBehavior {
    /**
     * The direction that will swipe to open.
     */
    public int direction;
    /**
     * The associate view.
     */
    public View view;
    /**
     * The scroll state of the view.
     */
    public ScrollState scrollState;

    /**
     * Subclasses pass 1 for a left swipe and -1 for a right swipe. One ScrollState is created
     * here, and every computeState call reuses and returns it, so callers must copy its values to
     * keep them.
     */
    public SwipeBehavior(int direction, View view) {
        this.direction = direction;
        this.view = view;
        this.scrollState = new ScrollState();
    }

    /**
     * Whether the associate view has child views.
     *
     * @return the result.
     */
    public boolean hasChildViews() {
        // False for a plain View and for a ViewGroup with no children.
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
    }

    /**
     * Get the direction that will swipe to open.
     *
     * @return the direction.
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Get the view.
     *
     * @return the view.
     */
    public View getView() {
        return view;
    }

    /**
     * Get the width of this view.
     *
     * @return the width of this view.
     */
    public int getViewWidth() {
        return view.getWidth();
    }

    /**
     * Check whether is idle status.
     *
     * @param viewLeft the view left.
     * @return {@code true} yes, otherwise is not.
     */
    public boolean isIdle(int viewLeft) {
        // The menu width takes the opposite sign of direction. A width of 300 gives -300 for
        // direction 1 and 300 for direction -1.
        int menuWidth = -getView().getWidth() * getDirection();
        // Idle only when the view sits at 0 and its width is non-zero.
        return !(viewLeft != 0 || menuWidth == 0);
    }

    /**
     * Start scroll to the start location.
     *
     * @param scroller the scroller.
     * @param startX   the start the x.
     * @param duration the duration.
     */
    public abstract void scrollToStart(OverScroller scroller, int startX, int duration);

    /**
     * Scroll to the end position.
     *
     * @param scroller the scroller.
     * @param startX   the start the x.
     * @param duration the duration.
     */
    public abstract void scrollToEnd(OverScroller scroller, int startX, int duration);

    /**
     * Compute scroll state.
     *
     * @param left     the left of view.
     * @param velocity the velocity.
     * @return the scroll state.
     */
    public abstract SwipeBehavior.ScrollState computeState(int left, int velocity);

    /**
     * Whether the swipe open when up the finger.
     *
     * @param left     the left of view.
     * @param velocity the velocity.
     * @return {@code true} the menu will open, otherwise not open.
     */
    public abstract boolean shouldSwipeOpen(int left, float velocity);

    /**
     * The scroll state for view.
     */
    public static final class ScrollState {
        /**
         * Whether the view is settled at the closed position.
         */
        public boolean settled;
        /**
         * The offset.
         */
        public int offset;
        /**
         * The velocity.
         */
        public int velocity;
    }
}
