/*
 * Receives the clicked menu button's view info from a swipe menu.
 */
package app.swipe.menu;

public interface SwipeMenuItemClickListener {
    void onMenuItemClick(SwipeMenuViewInfo swipeMenuInfoView);
}
