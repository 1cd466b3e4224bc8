package apps;

import com.alvaria.hexlauncher.Launcher;

import scanner.AppScanner;

/**
 * Reloads the launcher's app list: scans the installed apps again and reloads the pages that show
 * them.
 */
public final class AppLoader {

    public final Launcher launcher;

    public AppLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    public static AppLoader get(Launcher launcher) {
        return new AppLoader(launcher);
    }

    public final void load() {
        launcher.appList = new AppScanner().scan(launcher);
        launcher.scheduleReload();
    }
}
