package settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import app.iconpack.IconPackPage;
import app.menu.PagerSource;
import common.DisplayUtils;
import keyboard.KeyboardPage;
import notification.NotificationPage;
import pager.PagerFragment;
import picker.ImagePicker;
import screens.GesturePage;
import screens.ScreenPageFactory;
import theme.ui.ColorPickerPanel;

/**
 * Clicks on the settings screens, chosen by code: 0 back, 1..6 and 10 open a screen from the
 * settings list, 7 font, 8 language, 9 reset, 11 notification colour, 12 notifications switch,
 * 13 custom keyboard switch, 14 keyboard theme, 15 gesture shortcut, 16 pick a wallpaper image.
 * key and value carry the preference and the choice of codes 7, 8, 14 and 15.
 */
public final class SettingsEntryListener implements View.OnClickListener {
    public final Object owner;
    public final int code;
    public final int key;
    public final String value;

    public SettingsEntryListener(Object owner, int code) {
        this(owner, code, 0, null);
    }

    public SettingsEntryListener(Object owner, int code, int key, String value) {
        this.owner = owner;
        this.code = code;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        Launcher launcher = Launcher.instance;
        switch (code) {
            case 0:
                launcher.onBackPressed();
                break;
            case 1:
                DisplayUtils.addPanel(new NotificationPage().createView(), "NOTIFICATION");
                break;
            case 2:
                DisplayUtils.addPanel(new KeyboardPage().createView(), "APPLY_KEYBOARD");
                break;
            case 3:
                DisplayUtils.addPanel(new ScreenPageFactory(2).createView(), "WALLPAPER");
                break;
            case 4:
                DisplayUtils.addPanel(new GesturePage().createView(), "GESTURE");
                break;
            case 5:
                DisplayUtils.addPanel(new IconPackPage().createView(), "ICON_PACK");
                break;
            case 6:
                DisplayUtils.addPanel(new PagerFragment().createView(), "PAGER_ANIMATION");
                break;
            case 7:
                launcher.setFontName(value);
                launcher.applyTypeface();
                refreshSettings();
                break;
            case 8:
                launcher.prefs.putString(R.string.pref_key__language_code, value);
                launcher.prefs.putBoolean(R.string.pref_key__is_language_changed, true);
                launcher.onLanguageChanged();
                refreshSettings();
                break;
            case 9:
                // The confirmation answers with request 1005; Launcher.onActivityResult resets.
                launcher.startActivityForResult(new Intent(launcher, ConfirmActivity.class)
                        .putExtra(ConfirmActivity.EXTRA_TEXT, launcher.getResources().getString(R.string.reset)), 1005);
                break;
            case 10:
                DisplayUtils.addPanel(new PagerSource(0).build(), "MORE");
                break;
            case 11:
                DisplayUtils.addPanel(new ColorPickerPanel(0).buildPanel(), "NOTIFICATION_COLOR");
                break;
            case 12:
                launcher.setNotificationsEnabled(!launcher.notificationsEnabled);
                Launcher.refreshViews();
                ((TextView) view).setText(SettingsPage.switchText(R.string.notifications, launcher.notificationsEnabled));
                break;
            case 13:
                launcher.prefs.setCustomKeyboard(!launcher.prefs.isCustomKeyboard());
                ((TextView) view).setText(SettingsPage.switchText(R.string.custom_keyboard, !launcher.prefs.isCustomKeyboard()));
                break;
            case 14:
                launcher.prefs.setKeyboardTheme(value);
                com.alvaria.hexlauncher.customkeyboard.KeyboardFactoryUpdateThemeColor.updateKeyboard(value, launcher.getThemeName());
                ((KeyboardPage) owner).markThemes();
                break;
            case 15:
                launcher.prefs.putString(key, value);
                ((GesturePage) owner).markChoices();
                break;
            case 16:
                DisplayUtils.addPanel(new ImagePicker().createView(), "IMAGEPICKER");
                break;
            default:
                break;
        }
    }

    /** Rebuilds the settings screen in place, so a new font or language shows at once. */
    public final void refreshSettings() {
        Launcher launcher = Launcher.instance;
        launcher.fragmentHolder.removeAllViews();
        launcher.fragmentHolder.addView(new SettingsPage().createView());
    }
}
