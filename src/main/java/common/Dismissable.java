package common;

/**
 * A screen or panel that Launcher.activeView points at, so the launcher hands it the back and home
 * presses first.
 */
public interface Dismissable {
    /** Back was pressed: true when this view has handled it. */
    boolean handleBack();

    /**
     * Asked when home is pressed: the view may close itself here, and true means it is still
     * showing, so the launcher keeps it and the stacked screens as they are.
     */
    boolean isVisible();
}
