/*
 * Handles gestures for a battery widget (type 0) or a clock widget (any other type). Taps and
 * swipes call the same launcher shortcut numbers for both types; long press and finger-down
 * differ. A long press posts a BIND_VIEW event naming BATTERY or CLOCK. On finger-down, the touch
 * x is stored on the layout, cast to BatteryView or ClockView. A touch inside the hit area, sized
 * by viewWidth and viewHeight, opens either the app chosen in preferences or a system screen:
 * power usage for the battery widget, alarms for the clock widget.
 */
package app.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;
import common.DisplayUtils;
import core.GestureTarget;
import common.SettingsRegistry;

public final class WidgetTapHandler extends GestureTarget {
    // 0 handles a battery widget, any other value a clock widget.
    public final int type;
    public final RelativeLayout layout;
    public final int viewWidth;
    public final int viewHeight;
    public final Context context;

    /**
     * Arguments arrive as layout, parent, width, height, ctx and type; parent goes to the
     * GestureTarget base, and ctx is kept for starting activities.
     */
    public WidgetTapHandler(RelativeLayout layout, Context parent, int viewWidth, int viewHeight, Context ctx, int type) {
        super(parent);
        this.type = type;
        this.layout = layout;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.context = ctx;
    }

    @Override
    public final void onTap() {
        // Both branches give shortcut 5, so type does not change what a tap does.
        switch (type) {
            case 0:
                Launcher.instance.onGestureShortcut(5);
                return;
            default:
                Launcher.instance.onGestureShortcut(5);
                return;
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        switch (type) {
            case 0:
                // The touch x is kept in the view's touchX field before the bounds check, so it is
                // stored even when the tap falls outside.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A type-0 handler needs a BatteryView layout, or this cast throws
                    // ClassCastException.
                    BatteryView view = (BatteryView) this.layout;
                    view.touchX = event.getX();
                    float touchY = event.getY();
                    // The hit area is the whole view with strict bounds, so a touch exactly on an
                    // edge is ignored.
                    if (view.touchX > 0.0f && view.touchX < viewWidth && touchY > 0.0f && touchY < viewHeight) {
                        // With the flag set, the stored package is launched; its name defaults to
                        // an empty string when unset.
                        if (SettingsRegistry.current().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                            DisplayUtils.launchApp(SettingsRegistry.current().prefs.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                        } else {
                            Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                            // The resolve check stops a crash when no power-usage screen exists.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Context ctx = this.context;
                            if (ctx.getPackageManager().resolveActivity(intent, 0) != null) {
                                ctx.startActivity(intent);
                            }
                        }
                    }
                }
                return;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Here layout must be a ClockView, or the cast throws. The touch x is kept
                    // on it.
                    ClockView view = (ClockView) this.layout;
                    view.touchX = event.getX();
                    float touchY = event.getY();
                    // Only the upper three quarters count: viewHeight 200 allows y below 150, so
                    // touches on the bottom quarter do nothing.
                    if (view.touchX > 0.0f && view.touchX < viewWidth && touchY > 0.0f && touchY < viewHeight * 3 / 4.0f) {
                        if (SettingsRegistry.current().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                            DisplayUtils.launchApp(SettingsRegistry.current().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                        } else {
                            // Without a custom clock app the system alarms screen is opened, and
                            // only if an activity resolves for it.
                            Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Context ctx = this.context;
                            if (ctx.getPackageManager().resolveActivity(intent, 0) != null) {
                                ctx.startActivity(intent);
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onLongPress() {
        switch (type) {
            case 0:
                DisplayUtils.postEvent(new BindViewEvent().forView("BATTERY"), "BIND_VIEW");
                return;
            default:
                DisplayUtils.postEvent(new BindViewEvent().forView("CLOCK"), "BIND_VIEW");
                return;
        }
    }

    @Override
    public final void onSwipeUp() {
        // Swipes map up to 1, down to 4, left to 2 and right to 3 for both types.
        switch (type) {
            case 0:
                Launcher.instance.onGestureShortcut(1);
                return;
            default:
                Launcher.instance.onGestureShortcut(1);
                return;
        }
    }

    @Override
    public final void onSwipeDown() {
        switch (type) {
            case 0:
                Launcher.instance.onGestureShortcut(4);
                return;
            default:
                Launcher.instance.onGestureShortcut(4);
                return;
        }
    }

    @Override
    public final void onSwipeLeft() {
        switch (type) {
            case 0:
                Launcher.instance.onGestureShortcut(2);
                return;
            default:
                Launcher.instance.onGestureShortcut(2);
                return;
        }
    }

    @Override
    public final void onSwipeRight() {
        switch (type) {
            case 0:
                Launcher.instance.onGestureShortcut(3);
                return;
            default:
                Launcher.instance.onGestureShortcut(3);
                return;
        }
    }
}
