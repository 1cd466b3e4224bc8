package panel;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The all-apps sheet of the DOCK app-list style, open while it is slid up over the home page.
 * The SIDE style, the one HomeScreenBuilder picks, lists the apps on page 0 instead and has no
 * sheet: PanelController.sheet stays null there.
 */
public final class AppSheet extends RelativeLayout {
    public boolean isOpen;

    public AppSheet(Context context) {
        super(context);
    }

    public final void close() {
        isOpen = false;
        Launcher.instance.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
