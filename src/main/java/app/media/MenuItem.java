package app.media;

/**
 * Icon and label string resource of one popup-menu row.
 */
public class MenuItem {
    private final int imageResId;
    private final int labelResId;

    public MenuItem(int imageResId, int labelResId) {
        this.imageResId = imageResId;
        this.labelResId = labelResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /** The label's string resource, for TextView.setText. */
    public int getDescription() {
        return labelResId;
    }
}
