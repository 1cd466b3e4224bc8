/*
 * Routes gestures on a SecondsClockView to launcher actions. Taps and swipes each call
 * Launcher.instance.onGestureShortcut with a fixed number, and a long press posts a BIND_VIEW
 * event for CLOCK. On finger-down, the touch x is stored on the clock view. If the touch falls
 * inside a square around the clock centre, the handler opens either the clock app chosen in
 * preferences or the system alarms screen. centerX, centerY and radius are read from the view, so
 * they must be set before touches arrive.
 */
package app.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;
import common.DisplayUtils;
import core.GestureTarget;
import common.SettingsRegistry;

public final class ClockTapHandler extends GestureTarget {
    public final SecondsClockView clockView;
    public final Context context;

    public ClockTapHandler(SecondsClockView clockView, Context parent, Context ctx) {
        super(parent);
        this.clockView = clockView;
        this.context = ctx;
    }

    @Override
    public final void onTap() {
        Launcher.instance.onGestureShortcut(5);
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // The check runs once, when the finger goes down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // touchX is written on every finger-down, even when the touch misses the square.
            this.clockView.touchX = event.getX();
            float touchY = event.getY();
            // The half-size of the hit square is three quarters of the radius in integer maths:
            // radius 100 gives 75, so x and y must lie strictly between centre - 75 and centre +
            // 75.
            int hitRange = this.clockView.radius - this.clockView.radius / 4;
            if (this.clockView.touchX > ((float) (this.clockView.centerX - hitRange)) && this.clockView.touchX < ((float) (this.clockView.centerX + hitRange)) && touchY > ((float) (this.clockView.centerY - hitRange)) && touchY < ((float) (this.clockView.centerY + hitRange))) {
                // The preference flag picks the user's clock app over the system screen; the
                // package name defaults to an empty string when unset.
                if (SettingsRegistry.current().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                    DisplayUtils.launchApp(SettingsRegistry.current().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                } else {
                    Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
                    // NEW_TASK lets an activity start from a context that may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context ctx = this.context;
                    // Without a resolving activity the tap does nothing, instead of throwing
                    // ActivityNotFoundException.
                    if (ctx.getPackageManager().resolveActivity(intent, 0) != null) {
                        ctx.startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public final void onLongPress() {
        DisplayUtils.postEvent(new BindViewEvent().forView("CLOCK"), "BIND_VIEW");
    }

    @Override
    public final void onSwipeUp() {
        Launcher.instance.onGestureShortcut(1);
    }

    @Override
    public final void onSwipeDown() {
        Launcher.instance.onGestureShortcut(4);
    }

    @Override
    public final void onSwipeLeft() {
        Launcher.instance.onGestureShortcut(2);
    }

    @Override
    public final void onSwipeRight() {
        Launcher.instance.onGestureShortcut(3);
    }
}
