package common;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * The launcher's shared state: inEditMode is true while the pager is zoomed out for edit mode,
 * lockedApps holds the locked apps as "activity##package" keys, pagerReady is set once the pager
 * has been set up.
 */
public final class LauncherState {

    public static boolean inEditMode;
    /**
     * Keys join activity and package with "##", so a lookup must build exactly the same string.
     */
    public static HashSet<String> lockedApps;
    public static Object pagerReady;

    /** A copy of the cached app list (SettingsRegistry's appCache, filled by AppScanner). */
    public static LinkedList cachedApps(PreferenceWriter prefs) {
        // A new list on each call, so callers may change it without touching the cache.
        return new LinkedList((List) SettingsRegistry.current().appCache.apps);
    }
}
