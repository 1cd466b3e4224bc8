package theme.ui;

import android.os.AsyncTask;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

/**
 * Applies a colour picked in the colour panel: kind 0 as the notification colour, kind 1 as the
 * theme colour, which the launcher's widgets and tiles are then redrawn in. The panel counts as
 * confirmed, so back is held, until the colour is applied.
 */
public final class ItemLoadTask extends AsyncTask<Void, Void, String> {
    public final ColorPickerPanel panel;
    public final String color;
    public final int kind;

    public ItemLoadTask(ColorPickerPanel panel, String color, int kind) {
        this.panel = panel;
        this.color = color;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        panel.confirmed = true;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return color;
    }

    @Override
    protected void onPostExecute(String picked) {
        switch (kind) {
            case 0:
                Launcher.instance.notificationColor = picked;
                panel.settings.putString(R.string.pref_key__notification_color, picked);
                Launcher.refreshViews();
                break;
            default:
                ColorPickerPanel.applyThemeColor(panel, picked);
                Launcher.instance.applyThemeColor(picked);
        }
        panel.confirmed = false;
    }
}
