package core;

import android.view.ViewTreeObserver;

import com.alvaria.hexlauncher.Launcher;

/**
 * Global layout listeners, chosen by code. 2: on the launcher window's first layout, the screen
 * height the launcher sizes its screens from becomes the height the window really got (the
 * display metrics leave out system bars the window may draw under); it then stops listening.
 */
public final class WindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int code;

    public WindowLayoutListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void onGlobalLayout() {
        switch (code) {
            case 2: {
                Launcher launcher = (Launcher) owner;
                int height = launcher.mainBackLayout.getHeight();
                // Layout passes before the view has a size report 0; keep listening until a real
                // height arrives.
                if (height <= 0) return;
                // Removed before the height is stored, so later layouts never change screenHeight
                // again.
                launcher.mainBackLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                launcher.screenHeight = height;
                break;
            }
            default:
                break;
        }
    }
}
