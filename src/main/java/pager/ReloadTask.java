package pager;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import apps.AppLoader;
import common.PreferenceWriter;

/**
 * Run when the launcher comes back (onResume, onAttachedToWindow): picks up what changed while it
 * was away. A language change reloads the pages; a package removed from the locked-apps screen
 * reloads the app list.
 */
public final class ReloadTask implements Runnable {
    public final Launcher launcher;

    public ReloadTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        PreferenceWriter prefs = launcher.prefs;
        // The language flag is only read here.
        if (prefs.getBoolean(R.string.pref_key__is_language_changed, false)) {
            launcher.onLanguageChanged();
        }
        if (prefs.getBoolean(R.string.pref_key__is_package_removed, false)) {
            // Cleared before the reload, so a later return reloads only after another removal.
            prefs.putBoolean(R.string.pref_key__is_package_removed, false);
            AppLoader.get(launcher).load();
        }
    }
}
