/*
 * One listener class serves every part of the bar. The code fixed at construction picks the action
 * in onClick, and any other code does nothing.
 */
package pager;

import android.view.View;

import com.alvaria.hexlauncher.Launcher;

import common.DisplayUtils;
import screens.ScreenPageFactory;
import theme.ui.ColorPickerPanel;

/**
 * The edit-mode bar under the zoomed-out pager, chosen by code: 0 the bar's background (leaves
 * edit mode), 1 Theme colour, 2 Wallpaper, 3 Settings.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Launcher launcher;
    public final int code;

    public SettingsClickListener(Launcher launcher, int code) {
        this.launcher = launcher;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        switch (code) {
            case 0:
                Launcher.zoomPagerOut();
                break;
            case 1:
                // Each tap builds a new panel and pushes it under a string key naming the screen;
                // the wallpaper button at case 2 does the same.
                DisplayUtils.addPanel(new ColorPickerPanel(1).buildPanel(), "THEME_COLOR");
                break;
            case 2:
                DisplayUtils.addPanel(new ScreenPageFactory(2).createView(), "WALLPAPER");
                break;
            case 3:
                DisplayUtils.openSettings();
                break;
            default:
                break;
        }
    }
}
