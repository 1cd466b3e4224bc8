/*
 * Builds the keyboard settings screen inside SettingsPage's frame: first a switch row, then one
 * row for each name in the keyboard theme list. Each theme row is kept in themeRows so that
 * markThemes can tick the row whose text matches the stored theme. Taps go to
 * SettingsEntryListener: code 13 for the switch, and code 14 with the theme name for a theme row.
 */
package keyboard;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;
import com.alvaria.hexlauncher.customkeyboard.KeyboardFactoryUpdateThemeColor;

import java.util.ArrayList;

import settings.SettingsEntryListener;
import settings.SettingsPage;

/**
 * The keyboard screen (key APPLY_KEYBOARD): the custom-keyboard switch, which decides the
 * keyboard the quick search uses, and the keyboard theme.
 */
public final class KeyboardPage {
    public final ArrayList<TextView> themeRows = new ArrayList<>();

    public final RelativeLayout createView() {
        Launcher launcher = Launcher.instance;
        LinearLayout list = new LinearLayout(launcher);
        RelativeLayout root = SettingsPage.buildScreen(R.string.keyboard, list);
        SettingsPage.addEntry(list, SettingsPage.switchText(R.string.custom_keyboard, !launcher.prefs.isCustomKeyboard()), new SettingsEntryListener(this, 13));
        SettingsPage.addTitle(list, R.string.keyboard_theme);
        for (int i = 0; i < KeyboardFactoryUpdateThemeColor.THEMES.length; i++) {
            String theme = KeyboardFactoryUpdateThemeColor.THEMES[i];
            // The row's text is the theme name itself, which markThemes compares with the stored
            // choice.
            themeRows.add(SettingsPage.addEntry(list, theme, new SettingsEntryListener(this, 14, 0, theme)));
        }
        // Called here so the stored theme is already marked when the screen first opens.
        markThemes();
        return root;
    }

    public final void markThemes() {
        String chosen = Launcher.instance.prefs.getKeyboardTheme();
        // The match is exact and case-sensitive; if the stored theme matches no row, every row is
        // left unmarked.
        for (TextView row : themeRows) {
            SettingsPage.mark(row, row.getText().toString().equals(chosen));
        }
    }
}
