package apps;

import com.alvaria.hexlauncher.Launcher;

import java.util.List;
import java.util.Objects;

import scanner.AppScanner;

/**
 * Reloads the launcher's app list: scans the installed apps again and reloads the pages that show
 * them. At start onCreate has just built the pages from the stored list, so they are reloaded only
 * when the scan finds other apps.
 */
public final class AppLoader {

    public final Launcher launcher;

    public AppLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Each call makes a new loader; it keeps nothing but the launcher.
     */
    public static AppLoader get(Launcher launcher) {
        return new AppLoader(launcher);
    }

    public final void load() {
        load(false);
    }

    /** always: reload the pages even for the same apps (an app updated in place may bring a new icon). */
    public final void load(boolean always) {
        List apps = new AppScanner().scan(launcher);
        // A default load skips the reload when nothing changed; apps in a new order count as a
        // change.
        if (!always && sameApps(apps, launcher.appList)) return;
        launcher.appList = apps;
        // The list is set before the reload is scheduled, so the rebuilt pages read the new one.
        launcher.scheduleReload();
    }

    /** Whether both lists hold the same apps (label, package, activity) in the same order. */
    public static boolean sameApps(List apps, List shown) {
        // A null shown list (nothing loaded yet) always counts as different; apps must not be
        // null.
        if (shown == null || apps.size() != shown.size()) return false;
        for (int i = 0; i < apps.size(); i++) {
            AppEntry app = (AppEntry) apps.get(i);
            AppEntry old = (AppEntry) shown.get(i);
            // Objects.equals lets two null activities match.
            if (!Objects.equals(app.label, old.label) || !Objects.equals(app.packageName, old.packageName) || !Objects.equals(app.activityName, old.activityName)) return false;
        }
        return true;
    }
}
