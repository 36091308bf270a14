/*
 * Receives the row view and adapter position when a swipe starts.
 */
package app.swipe.menu;

import android.view.View;

public interface SwipeStartListener {
    void onSwipeStart(View swipeMenuInfoView, int adapterPosition);
}
