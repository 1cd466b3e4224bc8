package common;

import android.content.Context;

import com.alvaria.hexlauncher.Launcher;

import java.util.ArrayList;

import colorpicker.ThemeHelper;

/**
 * The launcher-wide settings: the preference store, the cache of installed apps and the theme
 * helper. Launcher.onCreate installs its registry as instance only when the package check passes;
 * otherwise current() keeps a default registry of its own for the running launcher.
 */
public final class SettingsRegistry {
    public static SettingsRegistry instance;
    public static SettingsRegistry fallback;
    public final Context context;
    public final PreferenceWriter prefs;
    /**
     * Each registry owns its own cache, so replacing the fallback also drops the apps that were
     * cached in it.
     */
    public final AppCache appCache = new AppCache();
    public final ThemeHelper themeHelper = new ThemeHelper();

    public SettingsRegistry(Context context) {
        this.context = context;
        this.prefs = new PreferenceWriter(context);
    }

    /** The installed registry, or else the default one made for the current launcher. */
    public static SettingsRegistry current() {
        if (instance != null) {
            return instance;
        }
        // A new fallback is made when the launcher activity changes, so the fallback never keeps
        // the Context of an earlier Launcher.
        if (fallback == null || fallback.context != Launcher.instance) {
            fallback = new SettingsRegistry(Launcher.instance);
        }
        return fallback;
    }

    /** The installed apps as last loaded (apps.AppEntry entries). */
    public static final class AppCache {
        public final ArrayList apps = new ArrayList();

        public final void clear() {
            apps.clear();
        }
    }
}
