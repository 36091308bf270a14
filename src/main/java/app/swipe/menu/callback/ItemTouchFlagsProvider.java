package app.swipe.menu.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Provides drag and swipe flags for items.
 */
public interface ItemTouchFlagsProvider {

    /**
     * Get the flags of holder movement.
     *
     * @param recyclerView the RecyclerView.
     * @param holder       this ViewHolder of Item.
     * @return flags
     */
    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder);

    /**
     * Get the flags of holder swipe.
     *
     * @param recyclerView the RecyclerView.
     * @param holder       this ViewHolder of Item.
     * @return flags
     */
    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder);
}
