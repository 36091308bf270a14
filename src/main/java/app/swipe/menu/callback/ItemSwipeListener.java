package app.swipe.menu.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Receives the holder and the direction of a finished item swipe.
 */
public interface ItemSwipeListener {

    /**
     * Swipe menu item.
     *
     * @param holder {@link RecyclerView.ViewHolder}.
     * @param direction swipe direction.
     */
    void onSwipeDirection(RecyclerView.ViewHolder holder, int direction);
}
