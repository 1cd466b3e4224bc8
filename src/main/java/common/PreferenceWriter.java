package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher's one preference store: the app's default SharedPreferences, keyed by the R.string
 * ids of the pref_key__ names. Every writer applies at once, so all holders of a PreferenceWriter
 * read the same values. The weather getters read the values the weather page shows; temperatures
 * are stored in Celsius.
 */
public final class PreferenceWriter {
    /**
     * Every constructor overwrites this, so getInstance hands out the newest store.
     */
    public static PreferenceWriter instance;
    public final Context context;
    public final SharedPreferences preferences;

    public PreferenceWriter(Context context) {
        this.context = context;
        // There is one default file per app, so every instance sees the others' writes at once.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        instance = this;
    }

    /** The last store made; made from the launcher when none exists yet. */
    public static PreferenceWriter getInstance() {
        if (instance == null) {
            // Needs Launcher.instance to be set already, since it supplies the Context.
            instance = new PreferenceWriter(Launcher.instance);
        }
        return instance;
    }

    public final String key(int resId) {
        // Stored keys are the strings' text, not the ids. Changing a pref_key__ string's text
        // leaves its old value unread.
        return context.getString(resId);
    }

    public final String getString(int resId, String defaultValue) {
        return preferences.getString(key(resId), defaultValue);
    }

    public final void putString(int resId, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key(resId), value).apply();
    }

    public final int getInt(int resId, int defaultValue) {
        return preferences.getInt(key(resId), defaultValue);
    }

    public final void putInt(int resId, int value) {
        preferences.edit().putInt(key(resId), value).apply();
    }

    public final boolean getBoolean(int resId, boolean defaultValue) {
        return preferences.getBoolean(key(resId), defaultValue);
    }

    public final void putBoolean(int resId, boolean value) {
        preferences.edit().putBoolean(key(resId), value).apply();
    }

    public final void setCanShowAds(boolean canShow) {
        putBoolean(R.string.pref_key__can_show_ads, canShow);
    }

    /**
     * The typeface of the asset font named under pref_key__font_name. A font missing from the
     * assets throws, so the caller can fall back to another one.
     */
    public final Typeface loadTypeface() throws IOException {
        String path = getString(R.string.pref_key__font_name, "fonts/Alata-Regular.ttf");
        // The stream only probes the asset: a missing font throws IOException here, before
        // Typeface.createFromAsset runs, and the stream is closed straight away.
        InputStream in = context.getAssets().open(path);
        in.close();
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    /** The theme colour, hex without '#'. */
    public final String getCurrentTheme() {
        return getString(R.string.pref_key__theme_color, "FFCD02");
    }

    /**
     * As Launcher.handleShortcut reads it: on, the quick search takes the system keyboard; off
     * (nothing stored), the custom one, which the keyboard screen's switch shows as on.
     */
    public final boolean isCustomKeyboard() {
        return getBoolean(R.string.pref_key__custom_keyboard, false);
    }

    public final void setCustomKeyboard(boolean on) {
        putBoolean(R.string.pref_key__custom_keyboard, on);
    }

    /** "LIGHT" or "DARK". */
    public final String getKeyboardTheme() {
        return getString(R.string.pref_key__keyboard_theme, "DARK");
    }

    public final void setKeyboardTheme(String theme) {
        putString(R.string.pref_key__keyboard_theme, theme);
    }

    /** The app icon's width as a percentage of its shape. */
    public final int getIconWidthPer() {
        return getInt(R.string.pref_key__icon_width_per, 70);
    }

    public final int getIconHeightPer() {
        return getInt(R.string.pref_key__icon_height_per, 70);
    }

    /** The icon pack's inset, a fraction of the icon size (0.1 leaves a 10% margin). */
    public final float getIconPackInset() {
        // Stored as a float, so reading this key with getInt throws ClassCastException.
        return preferences.getFloat(key(R.string.pref_key__icon_pack_inset), 0.1f);
    }

    public final void setIconPackInset(float inset) {
        preferences.edit().putFloat(key(R.string.pref_key__icon_pack_inset), inset).apply();
    }

    /**
     * The saved colours of the chosen icon pack (background first, then icon), stored as one
     * comma-separated string; none saved gives the colours of pack 0, the pack in use until
     * another is applied.
     */
    public final String[] getValues() {
        // The default splits to {"000000", "FFFFFF"}.
        return split(getString(R.string.pref_key__icon_pack_values, "000000,FFFFFF"));
    }

    public final void setValues(String[] values) {
        // Round-trips only while no value holds a comma. An empty array stores "", which reads
        // back as empty.
        putString(R.string.pref_key__icon_pack_values, String.join(",", values));
    }

    /** The saved gradient pair of the chosen icon pack; none saved gives an empty array. */
    public final String[] getDefaultColorPairs() {
        return split(getString(R.string.pref_key__icon_pack_color_pair, ""));
    }

    public final void setDefaultColorPairs(String[] pair) {
        putString(R.string.pref_key__icon_pack_color_pair, String.join(",", pair));
    }

    /** The wallpaper style number; -1 after the user set an image of their own. */
    public final int getIndex() {
        return getInt(R.string.pref_key__wallpaper_number, 1);
    }

    public static String[] split(String joined) {
        // Null or "" gives a zero-length array, where "".split(",") would give {""}. split also
        // drops trailing empty fields, so "a,," gives {"a"}.
        return joined == null || joined.isEmpty() ? new String[0] : joined.split(",");
    }

    /**
     * Commits the edits still pending, so a later process start reads what this one wrote.
     */
    public final void refreshSettings() {
        // Unlike apply, commit blocks the calling thread until the write finishes.
        preferences.edit().commit();
    }

    // The resets drop their keys, so every getter falls back to its default. The theme colour,
    // font, font colour, shape colour and number and icon pack are left alone: Launcher.resetApp
    // has just written their defaults through DisplayUtils.applyTheme.
    public final void resetColors() {
        remove(R.string.pref_key__wallpaper_color, R.string.pref_key__wallpaper_color_index);
    }

    public final void resetLayout() {
        remove(R.string.pref_key__icon_base_width_per, R.string.pref_key__icon_base_height_per,
                R.string.pref_key__icon_shape_width_per, R.string.pref_key__icon_shape_height_per,
                R.string.pref_key__icon_folder_size_per, R.string.pref_key__icon_width_per,
                R.string.pref_key__icon_height_per);
    }

    public final void resetFonts() {
        remove(R.string.pref_key__font_size);
    }

    public final void resetIcons() {
        remove(R.string.pref_key__icon_pack_no, R.string.pref_key__icon_pack_inset,
                R.string.pref_key__icon_pack_values, R.string.pref_key__icon_pack_color_pair);
    }

    public final void resetPages() {
        // Dropped to its getter's default, while the shortcuts below are written back outright.
        remove(R.string.pref_key__selected_app_list_type);
        // the shortcuts Launcher.onCreate gives a new install
        putString(R.string.pref_key__swipe_down_shortcut, "QUICK_SEARCH");
        putString(R.string.pref_key__swipe_up_shortcut, "OPEN_SYSTEM_SETTING");
        putString(R.string.pref_key__double_tap_shortcut, "OPEN_SETTING");
    }

    public final void remove(int... resIds) {
        // One editor, so all removals land in a single apply; a key that is not stored is simply
        // skipped.
        SharedPreferences.Editor editor = preferences.edit();
        for (int resId : resIds) {
            editor.remove(key(resId));
        }
        editor.apply();
    }

    // The weather values the dashboard shows.
    /** "C" or "F"; the stored temperatures are Celsius either way. */
    public final String getTempUnit() {
        return getString(R.string.pref_key__temp_unit, "C");
    }

    public final int getCurrentTemp() {
        // With no current temperature stored, this falls back to today's high, and that falls back
        // to 20.
        return getInt(R.string.pref_key__current_temp, getInt(R.string.pref_key__day1_max, 20));
    }

    /** Today's high. */
    public final int getMaxTemp() {
        return getInt(R.string.pref_key__day1_max, 20);
    }

    /** Wind speed in km/h. */
    public final int getWind() {
        return getInt(R.string.pref_key__wind, 0);
    }

    /** Relative humidity in percent. */
    public final int getHumidity() {
        return getInt(R.string.pref_key__humidity, 0);
    }

    /** The place the weather is for. */
    public final String getFirstLine() {
        // Empty until weather has been stored.
        return getString(R.string.pref_key__weather_location, "");
    }

    /** The weather condition, e.g. "Cloudy". */
    public final String getSecondLine() {
        return getString(R.string.pref_key__weather_condition, "");
    }

    /** When the weather was last refreshed. */
    public final String getThirdLine() {
        // This text shows until a first refresh stores a time.
        return getString(R.string.pref_key__last_refresh_time, "01-01-2019 10:10:40 AM");
    }

    // The forecast: day n's high and low (n = 1 is today).
    public final int getFirstHigh() {
        // Same key as getMaxTemp, so the two always agree.
        return getInt(R.string.pref_key__day1_max, 20);
    }

    public final int getFirstLow() {
        // High and low fall back separately, so a stored value can pair with a default one.
        return getInt(R.string.pref_key__day1_min, 10);
    }

    public final int getSecondHigh() {
        return getInt(R.string.pref_key__day2_max, 20);
    }

    public final int getSecondLow() {
        return getInt(R.string.pref_key__day2_min, 10);
    }

    public final int getThirdHigh() {
        return getInt(R.string.pref_key__day3_max, 20);
    }

    public final int getThirdLow() {
        return getInt(R.string.pref_key__day3_min, 10);
    }

    public final int getFourthHigh() {
        return getInt(R.string.pref_key__day4_max, 20);
    }

    public final int getFourthLow() {
        return getInt(R.string.pref_key__day4_min, 10);
    }

    public final int getFifthHigh() {
        return getInt(R.string.pref_key__day5_max, 20);
    }

    public final int getFifthLow() {
        return getInt(R.string.pref_key__day5_min, 10);
    }

    public final int getSixthHigh() {
        return getInt(R.string.pref_key__day6_max, 20);
    }

    public final int getSixthLow() {
        return getInt(R.string.pref_key__day6_min, 10);
    }
}
