package app.swipe.menu;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The component of the menu.
 */
public class SwipeMenuInfo {
    /**
     * The menu layout.
     */
    public SwipeMenuLayout menuLayout;
    /**
     * The position of item view.
     */
    public int position;
    /**
     * The state of the menu.
     */
    public int state;
    /**
     * List menu items.
     */
    public List<SwipeMenuItem> menuItems = new ArrayList<>(2);

    /**
     * A new info starts in state 0 with an empty item list.
     */
    public SwipeMenuInfo(SwipeMenuLayout menuLayout, int position) {
        this.state = 0;
        this.menuLayout = menuLayout;
        this.position = position;
    }

    /**
     * Add the menu item.
     *
     * @param item the menu item.
     */
    public void addMenuItem(SwipeMenuItem item) {
        // Items keep insertion order. The list starts with capacity 2 and grows as needed.
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so changes made through it affect this info.
        return menuItems;
    }

    public int getState() {
        return state;
    }
}
