package app.swipe.menu.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Hooks for moving and swiping rows. onItemMoved reports whether the move was applied.
 */
public interface ItemTouchCallback {

    /**
     * Called when dragging items.
     *
     * @param srcHolder  a ViewHolder to move from.
     * @param destHolder a ViewHolder to move to.
     * @return whether the item has been moved.
     */
    boolean onItemMoved(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder destHolder);

    /**
     * Called when the item is sliding.
     *
     * @param holder The ViewHolder that has been sliding.
     */
    void onItemSwiped(RecyclerView.ViewHolder holder);
}
