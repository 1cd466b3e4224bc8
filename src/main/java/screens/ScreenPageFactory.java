package screens;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.DisplayUtils;
import settings.SettingsEntryListener;
import settings.SettingsPage;

/**
 * Builds a settings page by kind: 2 the wallpaper screen (key WALLPAPER), 3 the About screen's
 * second page (app name and version).
 */
public final class ScreenPageFactory {
    public final int kind;

    public ScreenPageFactory(int kind) {
        this.kind = kind;
    }

    public final RelativeLayout createView() {
        Launcher launcher = Launcher.instance;
        switch (kind) {
            case 2: {
                LinearLayout list = new LinearLayout(launcher);
                RelativeLayout root = SettingsPage.buildScreen(R.string.wallpaper, list);
                SettingsPage.addEntry(list, R.string.gallery, new SettingsEntryListener(this, 16));
                return root;
            }
            default: {
                RelativeLayout page = new RelativeLayout(launcher);
                page.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                TextView info = new TextView(launcher);
                RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                infoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                info.setLayoutParams(infoParams);
                info.setGravity(Gravity.CENTER);
                info.setText(launcher.getResources().getString(R.string.app_name) + "\n"
                        + launcher.getResources().getString(R.string.version) + " " + launcher.versionName);
                DisplayUtils.styleText(info, 16, launcher.getFontSize(), "FFFFFF", launcher.getTypeface(), Typeface.NORMAL);
                page.addView(info);
                return page;
            }
        }
    }
}
