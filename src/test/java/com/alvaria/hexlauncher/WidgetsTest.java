package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.weather.widget.BatteryView;
import app.weather.widget.ClockView;
import app.weather.widget.ConditionArcView;
import app.weather.widget.DateView;
import app.weather.widget.DialView;
import app.weather.widget.LabelStripView;
import app.weather.widget.SecondsClockView;
import app.weather.widget.TempArcView;
import app.weather.widget.TempGaugeView;
import common.DisplayUtils;
import common.ScreenState;

/**
 * The home page's clock, seconds rings, date and battery and the dashboard's weather widgets, as
 * the started Launcher builds them: what they draw, where their taps and gestures go, and how the
 * theme colour and font reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetsTest {
    ActivityController<Launcher> controller;
    Launcher launcher;
    SharedPreferences prefs;

    @Before
    public void seed() {
        LauncherHost.freshProcess();
        LauncherHost.termsAccepted();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    void start() {
        controller = LauncherHost.start();
        launcher = controller.get();
        View root = launcher.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle(400);
    }

    /** The user leaves the home screen and comes back: onStart reads the values again. */
    void comeBack() {
        controller.pause().stop().restart().start().resume();
        idle(400);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    <T extends View> T find(int page, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        collect((View) launcher.cachedList.get(page), type, found);
        return found.get(index);
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** A canvas on a bitmap that notes the text, sweeps, colours and fonts drawn on it. */
    static final class Drawn extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Typeface> fonts = new ArrayList<>();
        final List<Float> sweeps = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        Drawn() {
            super(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        }

        void text(String text, Paint paint) {
            texts.add(text);
            fonts.add(paint.getTypeface());
            colors.add(paint.getColor() & 0xFFFFFF);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            text(text, paint);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float h, float v, Paint paint) {
            text(text, paint);
            super.drawTextOnPath(text, path, h, v, paint);
        }

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
            sweeps.add(sweep);
            colors.add(paint.getColor() & 0xFFFFFF);
            super.drawArc(oval, start, sweep, center, paint);
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            colors.add(paint.getColor() & 0xFFFFFF);
            super.drawCircle(x, y, radius, paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            colors.add(paint.getColor() & 0xFFFFFF);
            super.drawPath(path, paint);
        }
    }

    static Drawn draw(View view) {
        Drawn canvas = new Drawn();
        view.draw(canvas);
        return canvas;
    }

    static void touch(View view, float x, float y, long downTime, int action, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, x, y, now, MotionEvent.ACTION_DOWN, now);
        touch(view, x, y, now, MotionEvent.ACTION_UP, now + 50);
        idle(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    static void swipe(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        touch(view, x, y, now, MotionEvent.ACTION_DOWN, now);
        for (int i = 1; i <= 4; i++) {
            touch(view, x + dx * i / 4, y + dy * i / 4, now, MotionEvent.ACTION_MOVE, now + i * 10);
        }
        touch(view, x + dx, y + dy, now, MotionEvent.ACTION_UP, now + 50);
    }

    static void doubleTap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, x, y, now, MotionEvent.ACTION_DOWN, now);
        touch(view, x, y, now, MotionEvent.ACTION_UP, now + 50);
        idle(100);
        tap(view, x, y);
    }

    static void longPress(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, x, y, now, MotionEvent.ACTION_DOWN, now);
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(view, x, y, now, MotionEvent.ACTION_UP, SystemClock.uptimeMillis());
    }

    /** An installed activity of pkg that answers action (a launcher activity for ACTION_MAIN). */
    static void installFor(String pkg, String action) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, action);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(action.equals(Intent.ACTION_MAIN) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** The activities started since the last call, by action or package. */
    List<String> started() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(launcher).getNextStartedActivity()) != null) {
            names.add(0, intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getAction());
        }
        return names;
    }

    static String hhmm(String hours, Calendar now) {
        return new SimpleDateFormat(hours, Locale.getDefault()).format(now.getTime()) + " : "
                + new SimpleDateFormat("mm", Locale.getDefault()).format(now.getTime());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockShowsTheTimeInTheSystemsHourFormat() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        Calendar before = Calendar.getInstance();
        start();
        ClockView clock = find(1, ClockView.class, 0);
        assertEquals(clock, ScreenState.shared.clock);
        Drawn drawn = draw(clock);
        Calendar after = Calendar.getInstance();
        assertTrue(drawn.texts.toString(), drawn.texts.contains(hhmm("HH", before)) || drawn.texts.contains(hhmm("HH", after)));
        assertTrue(drawn.texts.contains(""));

        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "12");
        before = Calendar.getInstance();
        comeBack();
        drawn = draw(clock);
        after = Calendar.getInstance();
        assertTrue(drawn.texts.toString(), drawn.texts.contains(hhmm("hh", before)) || drawn.texts.contains(hhmm("hh", after)));
        String amPm = before.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM";
        assertTrue(drawn.texts.toString(), drawn.texts.contains(amPm));
    }

    static float[] expectedRings(Calendar now) {
        int seconds = now.get(Calendar.SECOND), minutes = now.get(Calendar.MINUTE);
        return new float[]{seconds * 6, seconds * 0.1f + minutes * 6, minutes * 0.5f + now.get(Calendar.HOUR) * 30};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void secondsRingsFollowTheTimeAndTickEverySecond() throws Exception {
        start();
        SecondsClockView rings = find(1, SecondsClockView.class, 0);
        Calendar before = Calendar.getInstance();
        List<Float> first = draw(rings).sweeps;
        float[] expected = expectedRings(before);
        float[] later = expectedRings(Calendar.getInstance());
        assertEquals(3, first.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(first.toString(), first.get(i) == expected[i] || first.get(i) == later[i]);
        }

        Thread.sleep(1100);
        shadowOf(rings).clearWasInvalidated();
        idle(1000);
        assertTrue("the tick redraws the rings", shadowOf(rings).wasInvalidated());
        List<Float> second = draw(rings).sweeps;
        assertFalse(first.get(0).equals(second.get(0)));

        ((ViewGroup) rings.getParent()).removeView(rings);
        idle(1000);
        shadowOf(rings).clearWasInvalidated();
        idle(3000);
        assertFalse("a detached clock stops ticking", shadowOf(rings).wasInvalidated());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dateShowsTodayAndBatteryTheSystemsLevel() {
        prefs.edit().putString("pref_key__language_code", "en").commit();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 37);
        start();
        Date today = new Date();
        String expected = new SimpleDateFormat("EEE", Locale.ENGLISH).format(today) + ", "
                + new SimpleDateFormat("dd", Locale.getDefault()).format(today) + " "
                + new SimpleDateFormat("MMM", Locale.ENGLISH).format(today);
        DateView date = find(1, DateView.class, 0);
        assertEquals(date, ScreenState.shared.date);
        assertEquals(List.of(expected), draw(date).texts);

        BatteryView battery = find(1, BatteryView.class, 0);
        assertEquals(battery, ScreenState.shared.battery);
        Drawn drawn = draw(battery);
        assertEquals(List.of("37%"), drawn.texts);
        assertEquals(133.2f, drawn.sweeps.get(0), 0.01f);
    }

    void seedWeather(String unit) {
        SharedPreferences.Editor edit = prefs.edit().putString("pref_key__temp_unit", unit)
                .putInt("pref_key__current_temp", 23).putInt("pref_key__temp_min", 4)
                .putString("pref_key__weather_location", "Lyon").putString("pref_key__weather_condition", "Rain");
        for (int day = 1; day <= 6; day++) {
            edit.putInt("pref_key__day" + day + "_max", 20 + day).putInt("pref_key__day" + day + "_min", 10 + day);
        }
        edit.commit();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashboardShowsTheStoredWeatherInTheChosenUnit() {
        start();
        seedWeather("C");
        comeBack();
        assertTrue(draw(find(2, ConditionArcView.class, 0)).texts.contains("Condition"));
        assertEquals(List.of("Temp", "23°C"), draw(find(2, TempArcView.class, 0)).texts);
        assertEquals(List.of("Min", "4°C"), draw(find(2, TempGaugeView.class, 0)).texts);
        // the "Max" label is shortened to fit left of its pointer
        assertEquals("21°C", draw(find(2, TempGaugeView.class, 1)).texts.get(1));
        assertEquals(List.of("Lyon", "Rain"), draw(find(2, LabelStripView.class, 0)).texts);
        List<String> dial = draw(find(2, DialView.class, 0)).texts;
        for (int day = 1; day <= 6; day++) {
            assertEquals(DisplayUtils.getDayLabel(day), dial.get(day * 2 - 2));
            assertEquals((20 + day) + "-" + (10 + day) + "°C", dial.get(day * 2 - 1));
        }

        seedWeather("F");
        comeBack();
        assertEquals(List.of("Temp", "73°F"), draw(find(2, TempArcView.class, 0)).texts);
        assertEquals(List.of("Min", "39°F"), draw(find(2, TempGaugeView.class, 0)).texts);
        assertEquals("69°F", draw(find(2, TempGaugeView.class, 1)).texts.get(1));
        assertEquals("69-51°F", draw(find(2, DialView.class, 0)).texts.get(1));
    }

    @Test
    public void tapsOpenTheSystemScreensOrTheChosenApps() {
        installFor("com.example.system", "android.intent.action.SHOW_ALARMS");
        installFor("com.example.system", "android.intent.action.POWER_USAGE_SUMMARY");
        installFor("com.example.system", Intent.ACTION_WEB_SEARCH);
        // one of the calendar apps the date knows
        installFor("com.android.calendar", Intent.ACTION_MAIN);
        start();
        ClockView clock = find(1, ClockView.class, 0);
        SecondsClockView rings = find(1, SecondsClockView.class, 0);
        BatteryView battery = find(1, BatteryView.class, 0);
        DateView date = find(1, DateView.class, 0);
        started();
        tap(clock, 20, 20);
        // the rings take taps around their centre, outside the clock in their middle
        tap(rings, rings.centerX - (rings.radius - rings.radius / 4) + 5, rings.centerY);
        tap(battery, 20, 20);
        tap(date, date.getWidth() - 20, 20);
        tap(find(2, TempGaugeView.class, 0), 20, 20);
        tap(find(2, TempArcView.class, 0), 20, 20);
        tap(find(2, ConditionArcView.class, 0), 20, 20);
        assertEquals(List.of("android.intent.action.SHOW_ALARMS", "android.intent.action.SHOW_ALARMS",
                "android.intent.action.POWER_USAGE_SUMMARY", "com.android.calendar", Intent.ACTION_WEB_SEARCH,
                Intent.ACTION_WEB_SEARCH, Intent.ACTION_WEB_SEARCH), started());
        // outside their hit areas (the date's first third) nothing opens
        tap(date, 10, 20);
        tap(rings, 2, 2);
        assertEquals(List.of(), started());

        LauncherHost.install("Clock");
        LauncherHost.install("Battery");
        LauncherHost.install("Calendar");
        prefs.edit().putBoolean("pref_key__is_default_clock_changed", true).putString("pref_key__default_clock_activity_pkg", "com.example.clock")
                .putBoolean("pref_key__is_default_battery_changed", true).putString("pref_key__default_battery_activity_pkg", "com.example.battery")
                .putBoolean("pref_key__is_default_calender_changed", true).putString("pref_key__default_calender_activity_pkg", "com.example.calendar")
                .commit();
        tap(clock, 20, 20);
        tap(battery, 20, 20);
        tap(date, date.getWidth() - 20, 20);
        assertEquals(List.of("com.example.clock", "com.example.battery", "com.example.calendar"), started());
    }

    @Test
    public void swipesAndDoubleTapsRunTheGestureShortcuts() {
        installFor("com.example.system", "android.intent.action.SHOW_ALARMS");
        installFor("com.example.system", "android.intent.action.POWER_USAGE_SUMMARY");
        start();
        prefs.edit().putString("pref_key__swipe_down_shortcut", "DIALER")
                .putString("pref_key__swipe_up_shortcut", "OPEN_SYSTEM_SETTING")
                .putString("pref_key__double_tap_shortcut", "DIALER").commit();
        DateView date = find(1, DateView.class, 0);
        BatteryView battery = find(1, BatteryView.class, 0);
        SecondsClockView rings = find(1, SecondsClockView.class, 0);
        started();
        float y = date.getHeight() / 2f;
        swipe(date, 10, y, 0, -300);
        swipe(date, 10, y, -300, 0);
        swipe(date, 10, y, 300, 0);
        swipe(date, 10, y, 0, 300);
        doubleTap(date, 10, y);
        assertEquals(List.of(Intent.ACTION_DIAL, Settings.ACTION_SETTINGS, Intent.ACTION_DIAL), started());

        // gestures that start where a tap opens the alarms or power usage are no taps
        float ringX = rings.centerX - (rings.radius - rings.radius / 4) + 5;
        swipe(rings, ringX, rings.centerY, 0, -300);
        doubleTap(rings, ringX, rings.centerY);
        swipe(battery, 20, 20, -300, 0);
        longPress(battery, 20, 20);
        assertEquals(List.of(Intent.ACTION_DIAL, Intent.ACTION_DIAL, Settings.ACTION_SETTINGS), started());
    }

    @Test
    public void longPressOnAWeatherDialZoomsThePagerIntoEditMode() {
        start();
        assertFalse(com.bumptech.glide.d_2.c);
        longPress(find(2, TempArcView.class, 0), 20, 20);
        assertTrue(com.bumptech.glide.d_2.c);
        assertNotNull(launcher.mainPager.getAnimation());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeColourAndFontReachEveryWidget() {
        start();
        List<View> widgets = new ArrayList<>();
        for (Object widget : ScreenState.shared.textDecors) widgets.add((View) widget);
        for (Object widget : ScreenState.shared.weatherWidgets) widgets.add((View) widget);
        widgets.add((View) ScreenState.shared.battery);
        widgets.add((View) ScreenState.shared.clock);
        widgets.add((View) ScreenState.shared.date);
        List<View> themed = new ArrayList<>();
        List<String> themedKinds = new ArrayList<>();
        for (View widget : widgets) {
            if (draw(widget).colors.contains(0xFFCD02)) {
                themed.add(widget);
                if (!themedKinds.contains(widget.getClass().getSimpleName())) themedKinds.add(widget.getClass().getSimpleName());
            }
            shadowOf(widget).clearWasInvalidated();
        }
        assertTrue(themedKinds.toString(), themedKinds.containsAll(List.of("BatteryView", "SecondsClockView", "BadgeView",
                "DecorPathView", "SearchBarView", "ConditionArcView", "TempArcView", "TempGaugeView", "DialView")));

        launcher.applyThemeColor("0BD318");
        launcher.setFontName("fonts/Lato-Regular.ttf");
        launcher.applyTypeface();
        Typeface font = launcher.customTypeface;
        for (View widget : widgets) {
            String name = widget.getClass().getSimpleName();
            assertTrue(name + " redraws", shadowOf(widget).wasInvalidated());
            Drawn drawn = draw(widget);
            assertFalse(name, drawn.colors.contains(0xFFCD02));
            assertEquals(name, themed.contains(widget), drawn.colors.contains(0x0BD318));
            for (Typeface used : drawn.fonts) {
                assertEquals(name, font, used);
            }
        }
    }
}
