package notification;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import settings.SettingsEntryListener;
import settings.SettingsPage;

/**
 * The notification screen (key NOTIFICATION): the notification colour, picked in the colour
 * panel, and the switch for the notification badges on the app tiles.
 */
public final class NotificationPage {

    /**
     * Builds a fresh screen on each call, so the rows show the colour and switch state as they are
     * now.
     */
    public final RelativeLayout createView() {
        Launcher launcher = Launcher.instance;
        LinearLayout list = new LinearLayout(launcher);
        RelativeLayout root = SettingsPage.buildScreen(R.string.notifications, list);
        // Codes 11 and 12 tell the listener which of the two rows was tapped.
        TextView colorRow = SettingsPage.addEntry(list, R.string.notification_color, new SettingsEntryListener(this, 11));
        // The stored colour is hex digits without the "#", as parseColor needs six or eight of
        // them after it.
        colorRow.setTextColor(android.graphics.Color.parseColor("#" + launcher.getNotificationColor()));
        SettingsPage.addEntry(list, SettingsPage.switchText(R.string.notifications, launcher.notificationsEnabled), new SettingsEntryListener(this, 12));
        return root;
    }
}
