/*
 * Routes touches and gestures on one widget view to launcher actions. action selects the widget
 * kind and fixes the class host must have: 0 a DateView, 2 a ConditionArcView, 3 a TempArcView,
 * and 1 or any other value a TempGaugeView; a host of another class fails its cast on the first
 * touch down. Taps and swipes behave the same for every action, each passing a fixed number to
 * Launcher.instance.onGestureShortcut, while long press and touch down differ by action. Touch
 * down saves the x position into host's touchX, then opens a calendar app or the weather app when
 * the point falls inside the bounds.
 */
package app.weather.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import java.util.LinkedHashMap;
import java.util.Map;

import apps.AppEntry;

public final class WidgetActions extends core.GestureTarget {
    /**
     * These are the bounds against which onTouchEvent tests each touch-down position, and action
     * picks both the behaviour and host's expected class.
     */
    public final int

            width,
            height,
            action
    ;
    public final RelativeLayout host;

    public WidgetActions(RelativeLayout host, Context mContext, int width, int height, int action) {
        super(mContext);

        this.action = action;
        this.host = host;

        this.width = width;
        this.height = height;
    }

    @Override
    public final void onTap() {
        // Every branch makes the same call, so a tap gives shortcut 5 whatever the action.
        switch (action) {
            case 0:
                Launcher.instance.onGestureShortcut(5);
                break;
            case 1:
                Launcher.instance.onGestureShortcut(5);
                break;
            case 2:
                Launcher.instance.onGestureShortcut(5);
                break;
            case 3:
                Launcher.instance.onGestureShortcut(5);
                break;
            default:
                Launcher.instance.onGestureShortcut(5);
                break;
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // These local copies of the bounds are shared by all the hit tests below.
        int width1 = width;
        int height1 = height;
        switch (action) {
            case 0:
                // Only ACTION_DOWN is acted on; other events reach the break with no effect.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((DateView) host).touchX = event.getX();
                    float y = event.getY();

                    DateView mView = ((DateView) host);
                    // Only the right two-thirds react, strictly inside the bounds: with width 300
                    // and height 100, x must lie above 100 and below 300, and y above 0 and below
                    // 100.
                    if(mView.touchX > (width1 / 3) && mView.touchX < width1 && y > 0 && y < height1) {
                        // A calendar chosen earlier and saved in preferences is preferred; its
                        // stored package string goes straight to launchApp.
                        if(common.PreferenceWriter.getInstance().getBoolean(R.string.pref_key__is_default_calender_changed, false)) {
                            common.DisplayUtils.launchApp(common.PreferenceWriter.getInstance().getString(R.string.pref_key__default_calender_activity_pkg,""));
                        } else {
                            // try the known calendar apps that are installed
                            LinkedHashMap<String, String> calendarApps = new LinkedHashMap<>();
                            // LinkedHashMap keeps insertion order, so the candidates are tried top
                            // to bottom; the values are not read here.
                            calendarApps.put("com.google.android.calendar", "Calendar");
                            calendarApps.put("com.android.calendar", "Calendar");
                            calendarApps.put("com.samsung.android.calendar", "Calendar");
                            calendarApps.put("com.bbk.calendar", "Calendar");
                            calendarApps.put("com.xiaomi.calendar", "Calendar");
                            try {
                                PackageManager packageManager = Launcher.instance.getPackageManager();
                                for (Map.Entry<String, String> entry : calendarApps.entrySet()) {
                                    String packageName = entry.getKey();
                                    try {
                                        // getPackageInfo throws NameNotFoundException for a
                                        // package that isn't installed, which moves on to the next
                                        // candidate.
                                        packageManager.getPackageInfo(packageName, 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        continue;
                                    }
                                    AppEntry app = new AppEntry();
                                    app.packageName = packageName;
                                    app.i = false;
                                    // Only the first installed candidate is launched.
                                    common.DisplayUtils.launchApp(app, null);
                                    break;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                break;
            case 1:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((TempGaugeView) host).touchX = event.getX();
                    float y = event.getY();
                    // Cases 1 to 3 and the default react anywhere strictly inside the bounds by
                    // opening the weather app; they differ only in the class host is cast to.
                    if(((TempGaugeView) host).touchX > 0 && y > 0 && ((TempGaugeView) host).touchX < width1 && y < height1) {
                        common.DisplayUtils.openWeatherApp();
                    }
                }
                break;
            case 2:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ConditionArcView) host).touchX = event.getX();
                    float y = event.getY();
                    if(((ConditionArcView) host).touchX > 0 && y > 0 && ((ConditionArcView) host).touchX < width1 && y < height1) {
                        common.DisplayUtils.openWeatherApp();
                    }
                }
                break;
            case 3:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((TempArcView) host).touchX = event.getX();
                    float y = event.getY();
                    if(((TempArcView) host).touchX > 0 && y > 0 && ((TempArcView) host).touchX < width1 && y < height1) {
                        common.DisplayUtils.openWeatherApp();
                    }
                }
                break;
            default:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((TempGaugeView) host).touchX = event.getX();
                    float y = event.getY();
                    if(((TempGaugeView) host).touchX > 0 && y > 0 && ((TempGaugeView) host).touchX < width1 && y < height1) {
                        common.DisplayUtils.openWeatherApp();
                    }
                }
                break;
        }
    }

    @Override
    public final void onLongPress() {
        switch (action) {
            case 0:
                // Only the date widget differs on long press, posting a bind event that names the
                // calendar view; every other action zooms the pager in.
                common.DisplayUtils.postEvent(new BindViewEvent().forView("CALENDER"), "BIND_VIEW");
                break;
            case 1:
                Launcher.instance.zoomPagerIn();
                break;
            case 2:
                Launcher.instance.zoomPagerIn();
                break;
            case 3:
                Launcher.instance.zoomPagerIn();
                break;
            default:
                Launcher.instance.zoomPagerIn();
                break;
        }
    }

    @Override
    public final void onSwipeUp() {
        // Swipes give the same shortcut for every action: up 1, left 2, right 3, down 4.
        switch (action) {
            case 0:
                Launcher.instance.onGestureShortcut(1);
                break;
            case 1:
                Launcher.instance.onGestureShortcut(1);
                break;
            case 2:
                Launcher.instance.onGestureShortcut(1);
                break;
            case 3:
                Launcher.instance.onGestureShortcut(1);
                break;
            default:
                Launcher.instance.onGestureShortcut(1);
                break;
        }
    }

    @Override
    public final void onSwipeDown() {
        switch (action) {
            case 0:
                Launcher.instance.onGestureShortcut(4);
                break;
            case 1:
                Launcher.instance.onGestureShortcut(4);
                break;
            case 2:
                Launcher.instance.onGestureShortcut(4);
                break;
            case 3:
                Launcher.instance.onGestureShortcut(4);
                break;
            default:
                Launcher.instance.onGestureShortcut(4);
                break;
        }
    }

    @Override
    public final void onSwipeLeft() {
        switch (action) {
            case 0:
                Launcher.instance.onGestureShortcut(2);
                break;
            case 1:
                Launcher.instance.onGestureShortcut(2);
                break;
            case 2:
                Launcher.instance.onGestureShortcut(2);
                break;
            case 3:
                Launcher.instance.onGestureShortcut(2);
                break;
            default:
                Launcher.instance.onGestureShortcut(2);
                break;
        }
    }

    @Override
    public final void onSwipeRight() {
        switch (action) {
            case 0:
                Launcher.instance.onGestureShortcut(3);
                break;
            case 1:
                Launcher.instance.onGestureShortcut(3);
                break;
            case 2:
                Launcher.instance.onGestureShortcut(3);
                break;
            case 3:
                Launcher.instance.onGestureShortcut(3);
                break;
            default:
                Launcher.instance.onGestureShortcut(3);
                break;
        }
    }
}
