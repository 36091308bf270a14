/*
 * Receives precedeMenuInfo, currentMenuInfo and a position when the menu changes.
 */
package app.swipe.menu;

public interface SwipeMenuChangeListener {
    void onMenuChanged(SwipeMenuInfo precedeMenuInfo, SwipeMenuInfo currentMenuInfo, int position);
}
