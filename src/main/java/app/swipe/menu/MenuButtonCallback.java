package app.swipe.menu;

/**
 * A callback used to handle a menu button.
 */
public interface MenuButtonCallback {

    /**
     * Executes the callback.
     */
    void execute();

    /**
     * Whether the callback is ready to execute.
     */
    boolean canExecute();
}
