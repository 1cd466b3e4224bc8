package app.pager;

import android.content.Context;

import com.alvaria.hexlauncher.Launcher;

import core.GestureTarget;

/**
 * Gestures on the launcher's pages and on the dashboard's panels. The owner fixes the code: 0 the
 * dock page's home view, 1 a pager page, 2 the dashboard's time strip, 3 its six-day dial. A swipe
 * down, a swipe up and a double tap run the shortcuts stored for them (Launcher.onGestureShortcut
 * 1, 2 and 5); a long press on a page shrinks the pager into edit mode. Touches on the strip and
 * the dial stop there, so a tap on the open dial does not reach the panel behind it.
 */
public final class PageTouchListener extends GestureTarget {
    public final Object host;
    public final int code;

    public PageTouchListener(Object host, Context context, int code) {
        super(context);
        this.host = host;
        this.code = code;
    }

    @Override
    public final void onSwipeDown() {
        // The swipe and tap shortcuts run the same way whatever the code.
        Launcher.instance.onGestureShortcut(1);
    }

    @Override
    public final void onSwipeUp() {
        Launcher.instance.onGestureShortcut(2);
    }

    @Override
    public final void onTap() {
        Launcher.instance.onGestureShortcut(5);
    }

    @Override
    public final void onLongPress() {
        // Only the pages (codes 0 and 1) enter edit mode; a long press on the time strip or the
        // dial (2 and 3) does nothing.
        switch (code) {
            case 0:
            case 1:
                Launcher.zoomPagerIn();
                return;
            default:
                return;
        }
    }
}
