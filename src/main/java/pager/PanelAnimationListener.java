package pager;

import android.view.View;
import android.view.animation.Animation;

import com.alvaria.hexlauncher.Launcher;

/**
 * Ends the pager's zoom animation: after zooming out for edit mode (topAligned) the edit-mode bar
 * (Theme colour / Wallpaper / Settings) shows; after zooming back in it hides.
 */
public final class PanelAnimationListener implements Animation.AnimationListener {
    public final boolean topAligned;

    public PanelAnimationListener(boolean topAligned) {
        this.topAligned = topAligned;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The bar appears only once zooming out has finished. GONE also frees its space while the
        // pager is full size.
        Launcher.instance.backgroundSettingLayout.setVisibility(topAligned ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
