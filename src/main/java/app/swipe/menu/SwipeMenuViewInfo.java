package app.swipe.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The bean of the menu.
 */
public final class SwipeMenuViewInfo {
    /**
     * The icon view.
     */
    public ImageView iconView;
    /**
     * The title view.
     */
    public TextView titleView;
    /**
     * The position of the item.
     */
    public final int position;
    /**
     * The width of the menu button.
     */
    public final int width;
    /**
     * The index of the menu item.
     */
    public int index;
    /**
     * The callback of the menu button.
     */
    public final MenuButtonCallback callback;
    /**
     * The view of the menu.
     */
    public final View contentView;

    /**
     * Position, width, callback and content view are fixed here. The index stays 0 until assigned.
     */
    public SwipeMenuViewInfo(int position, int itemWidth, MenuButtonCallback callback, View itemView) {
        this.position = position;
        this.width = itemWidth;
        this.callback = callback;
        this.contentView = itemView;
    }

    /**
     * Invoke the callback of the menu button.
     */
    public void invokeCallback() {
        // Calls execute directly without consulting canExecute, and needs a non-null callback.
        callback.execute();
    }

    /**
     * Get the index of the menu item.
     *
     * @return the index.
     */
    public int getIndex() {
        // Reads the public field, which other code may set after construction.
        return index;
    }

    /**
     * Get the position of the child view.
     *
     * @return the position.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Get the width of the menu.
     *
     * @return the width.
     */
    public int getWidth() {
        return width;
    }
}
