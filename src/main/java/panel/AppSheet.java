package panel;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * An all-apps sheet, open while it is slid up over the home page. Neither app-list style's page
 * builds one (SIDE lists the apps on page 0, DOCK in the sliding panel's overlay), so
 * PanelController.sheet stays null.
 */
public final class AppSheet extends RelativeLayout {
    /**
     * Set false on close. Nothing here sets it true.
     */
    public boolean isOpen;

    public AppSheet(Context context) {
        super(context);
    }

    public final void close() {
        isOpen = false;
        // Closing collapses the launcher's sliding panel.
        Launcher.instance.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
