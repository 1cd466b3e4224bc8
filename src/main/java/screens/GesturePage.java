package screens;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import java.util.ArrayList;

import settings.SettingsEntryListener;
import settings.SettingsPage;

/**
 * The gesture screen (key GESTURE): for swipe down, swipe up and double tap, the shortcut names
 * Launcher.handleShortcut knows. A choice is stored in the gesture's preference.
 */
public final class GesturePage {
    /**
     * The three arrays of gestures run in parallel, as do SHORTCUTS and SHORTCUT_NAMES.
     */
    public static final int[] GESTURE_KEYS = {R.string.pref_key__swipe_down_shortcut, R.string.pref_key__swipe_up_shortcut, R.string.pref_key__double_tap_shortcut};
    public static final int[] GESTURE_NAMES = {R.string.swipe_down, R.string.swipe_up, R.string.double_tap};
    public static final String[] SHORTCUTS = {"OPEN_SETTING", "QUICK_SEARCH", "DIALER", "OPEN_SYSTEM_SETTING", "NONE"};
    public static final int[] SHORTCUT_NAMES = {R.string.open_settings, R.string.quick_search, R.string.dialer, R.string.system_settings, R.string.none};

    /** One row per gesture and shortcut, gesture by gesture. */
    public final ArrayList<TextView> rows = new ArrayList<>();

    public final RelativeLayout createView() {
        LinearLayout list = new LinearLayout(Launcher.instance);
        RelativeLayout root = SettingsPage.buildScreen(R.string.gestures, list);
        for (int g = 0; g < GESTURE_KEYS.length; g++) {
            SettingsPage.addTitle(list, GESTURE_NAMES[g]);
            for (int s = 0; s < SHORTCUTS.length; s++) {
                // Code 15 carries the gesture's preference key and the shortcut to store.
                rows.add(SettingsPage.addEntry(list, SHORTCUT_NAMES[s], new SettingsEntryListener(this, 15, GESTURE_KEYS[g], SHORTCUTS[s])));
            }
        }
        markChoices();
        return root;
    }

    /** Marks the stored shortcut of each gesture; Launcher.onGestureShortcut's default is OPEN_SETTING. */
    public final void markChoices() {
        for (int g = 0; g < GESTURE_KEYS.length; g++) {
            // This default must match the one the launcher uses when nothing is stored.
            String chosen = Launcher.instance.prefs.getString(GESTURE_KEYS[g], "OPEN_SETTING");
            for (int s = 0; s < SHORTCUTS.length; s++) {
                // Row index is g × 5 + s, so swipe up's NONE is row 9.
                SettingsPage.mark(rows.get(g * SHORTCUTS.length + s), SHORTCUTS[s].equals(chosen));
            }
        }
    }
}
