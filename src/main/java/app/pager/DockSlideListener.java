package app.pager;

import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The DOCK app-list style's slide: as the all-apps panel rises, its overlay fades in and the dock
 * seat (the handle with the arrow) fades out.
 */
public final class DockSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final Launcher launcher;
    public final RelativeLayout dockSeat;

    public DockSlideListener(Launcher launcher, RelativeLayout dockSeat) {
        this.launcher = launcher;
        this.dockSeat = dockSeat;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // slideOffset runs from 0 (collapsed) to 1 (open), so the two alphas always add up to 1:
        // halfway up, both are 0.5.
        launcher.overlayLayout.setAlpha(slideOffset);
        dockSeat.setAlpha(1 - slideOffset);
    }

    /**
     * Nothing happens on a state change; the alphas follow the offset alone.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }
}
