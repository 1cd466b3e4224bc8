package apps;

/**
 * One launchable app: its label, its package, its launcher activity (null when only the package
 * is known), and i, a flag its makers set (false for a new entry).
 */
public final class AppEntry {
    public String label;
    public String packageName;
    /**
     * A null activityName makes DisplayUtils.launchApp ask the package manager for the launch
     * intent.
     */
    public String activityName;
    public boolean i;
}
