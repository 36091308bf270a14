package app.swipe.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public class SwipeMenuItem {
    /**
     * The context controller.
     */
    public Context context;
    /**
     * The title of the button.
     */
    public String title;
    /**
     * The color of the title.
     */
    public ColorStateList titleColor;
    /**
     * The size of the button title text.
     */
    public int titleSize;
    /**
     * The Typeface for the button.
     */
    public Typeface typeface;
    /**
     * The width of the button.
     */
    public int width;
    /**
     * The height of the button.
     */
    public int height;

    /**
     * The icon drawable of the button.
     */
    public Drawable icon;
    /**
     * The background drawable of the button.
     */
    public Drawable background;
    /**
     * The size of the button icon.
     */
    public int iconSize;
    /**
     * The padding of the button.
     */
    public int padding;

    /**
     * Construction method.
     */
    public SwipeMenuItem(Context context) {
        // Both sizes default to -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT. Padding
        // starts at 0, and iconSize and titleSize stay 0 until set.
        this.width = -2;
        this.height = -2;
        this.padding = 0;
        this.context = context;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * Returns titleSize under a different name. The unit is whatever the caller passed to
     * setTitleSize.
     */
    public int getTextSize() {
        return titleSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public ColorStateList getTitleColor() {
        return titleColor;
    }

    public int getPadding() {
        return padding;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Set background.
     *
     * @param color setting color.
     * @return self.
     */
    public SwipeMenuItem setBackgroundColor(@ColorInt int color) {
        // Replaces any earlier background with a new solid ColorDrawable. Each setter returns this
        // so calls can be chained.
        this.background = new ColorDrawable(color);
        return this;
    }

    /**
     * the width of the button.
     *
     * @param width setting width.
     * @return self.
     */
    public SwipeMenuItem setWidth(int width) {
        // Stored as given, so negative values such as the -2 default are kept unchanged.
        this.width = width;
        return this;
    }

    /**
     * The height of the button.
     *
     * @param height setting height.
     * @return self.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Set titleView.
     *
     * @param title The char sequence.
     * @return self.
     */
    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Set the color of titleView.
     *
     * @param color The text color.
     * @return self.
     */
    public SwipeMenuItem setTitleColor(@ColorInt int color) {
        // Wraps one color in a ColorStateList, so the title looks the same in every state.
        this.titleColor = ColorStateList.valueOf(color);
        return this;
    }

    /**
     * Set the size of the titleView.
     *
     * @param titleTextSize The text size value.
     * @return self.
     */
    public SwipeMenuItem setTitleSize(int titleTextSize) {
        // The value is stored unconverted, so the unit depends on how the reader of getTextSize
        // applies it.
        this.titleSize = titleTextSize;
        return this;
    }
}
