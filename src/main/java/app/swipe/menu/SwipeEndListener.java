/*
 * Receives the row view and adapter position when a swipe ends.
 */
package app.swipe.menu;

import android.view.View;

public interface SwipeEndListener {
    void onSwipeEnd(View swipeMenuInfoView, int adapterPosition);
}
