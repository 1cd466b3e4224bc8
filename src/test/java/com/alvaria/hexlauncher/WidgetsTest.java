/*
 * Checks the home page and dashboard widgets the started Launcher builds. Each widget is drawn
 * onto a recording canvas, and the texts, arc sweeps, colours and fonts it noted are compared with
 * values computed from the clock, system settings and seeded preferences. Widgets are found on
 * pages of the cached page list, index 1 for the home page and 2 for the dashboard, and are also
 * matched against the shared ScreenState fields. Preferences are seeded first and comeBack then
 * cycles the activity so the widgets reread them, while the tap and gesture tests read the started
 * intents through started().
 */
package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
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
import common.LauncherState;
import common.ScreenState;

/**
 * The home page's clock, seconds rings, date and battery and the dashboard's weather widgets, as
 * the started Launcher builds them: what they draw, where their taps and gestures go, and how the
 * theme colour and font reach them.
 */
public class WidgetsTest extends LauncherHost {

    /** The user leaves the home screen and comes back: onStart reads the values again. */
    void comeBack() {
        controller.pause().stop().restart().start().resume();
        // Runs any looper work the restart posted before the widgets are drawn.
        idle();
    }

    /** The index-th view of the type on the pager's page. */
    <T extends View> T widget(int page, Class<T> type, int index) {
        // Throws if the page holds fewer than index + 1 views of the type.
        return find((View) launcher.cachedList.get(page), type).get(index);
    }

    /** The activities started since the last call, by action or package. */
    List<String> started() {
        // Drains the shadow's queue of started intents. Robolectric hands back the most recent
        // start first, and inserting each at the front reverses that. Calling it and dropping the
        // result clears earlier starts.
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(launcher).getNextStartedActivity()) != null) {
            names.add(0, intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getAction());
        }
        return names;
    }

    /** A canvas on a bitmap that notes the texts, sweeps, colours and fonts drawn on it. */
    static final class Drawn extends Canvas {
        /**
         * Every colour is stored with its alpha byte masked off, so it is compared by RGB alone:
         * 0xFF0BD318 is recorded as 0x0BD318.
         */
        final List<String> texts = new ArrayList<>();
        final List<Typeface> fonts = new ArrayList<>();
        final List<Float> sweeps = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        Drawn() {
            // Calls are recorded and still passed on to this bitmap through super, so drawing
            // behaves as on a plain canvas.
            super(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        }

        /**
         * Texts and fonts stay aligned by index, but colours also gain entries from arcs, circles
         * and paths, so the colour list does not line up with the texts.
         */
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
            // Only arcs add a sweep, so sweeps holds arc angles in drawing order.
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

    /**
     * Builds the expected clock text from the given hour pattern, a spaced colon and the minutes:
     * at 09:05 with HH it is "09 : 05".
     */
    static String hhmm(String hours, Calendar now) {
        return new SimpleDateFormat(hours, Locale.getDefault()).format(now.getTime()) + " : "
                + new SimpleDateFormat("mm", Locale.getDefault()).format(now.getTime());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockShowsTheTimeInTheSystemsHourFormat() {
        // Forces the 24-hour system setting before start. Times read before and after drawing are
        // both accepted in case the minute turns in between.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        Calendar before = Calendar.getInstance();
        startHome();
        ClockView clock = widget(1, ClockView.class, 0);
        assertEquals(clock, ScreenState.shared.clock);
        Drawn drawn = draw(clock);
        Calendar after = Calendar.getInstance();
        assertTrue(drawn.texts.toString(), drawn.texts.contains(hhmm("HH", before)) || drawn.texts.contains(hhmm("HH", after)));
        assertTrue(drawn.texts.contains(""));

        // The 12-hour setting shows only after comeBack; the hour then uses hh, and " AM" or " PM"
        // is drawn as a separate text, chosen from the time read before drawing.
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "12");
        before = Calendar.getInstance();
        comeBack();
        drawn = draw(clock);
        after = Calendar.getInstance();
        assertTrue(drawn.texts.toString(), drawn.texts.contains(hhmm("hh", before)) || drawn.texts.contains(hhmm("hh", after)));
        String amPm = before.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM";
        assertTrue(drawn.texts.toString(), drawn.texts.contains(amPm));
    }

    /**
     * Expected ring sweeps: 6 degrees per second, 6 per minute plus 0.1 per second, and 30 per
     * hour plus 0.5 per minute. At 3:20:30 that is 180, 123 and 100.
     */
    static float[] expectedRings(Calendar now) {
        int seconds = now.get(Calendar.SECOND), minutes = now.get(Calendar.MINUTE);
        return new float[]{seconds * 6, seconds * 0.1f + minutes * 6, minutes * 0.5f + now.get(Calendar.HOUR) * 30};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void secondsRingsFollowTheTimeAndTickEverySecond() throws Exception {
        startHome();
        SecondsClockView rings = widget(1, SecondsClockView.class, 0);
        Calendar before = Calendar.getInstance();
        List<Float> first = draw(rings).sweeps;
        float[] expected = expectedRings(before);
        float[] later = expectedRings(Calendar.getInstance());
        // Three arcs are drawn, each exactly equal to the value expected at one of the two reading
        // times, since a second may pass during the draw.
        assertEquals(3, first.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(first.toString(), first.get(i) == expected[i] || first.get(i) == later[i]);
        }

        // Sleeping 1.1 s of wall time moves the clock to a new second; idle(1000) then advances
        // the looper so the tick runs and invalidates the view.
        Thread.sleep(1100);
        shadowOf(rings).clearWasInvalidated();
        idle(1000);
        assertTrue("the tick redraws the rings", shadowOf(rings).wasInvalidated());
        List<Float> second = draw(rings).sweeps;
        // The seconds sweep changed because the second changed.
        assertFalse(first.get(0).equals(second.get(0)));

        ((ViewGroup) rings.getParent()).removeView(rings);
        // After removal, one idle second lets any pending tick run out before the flag is cleared;
        // three more seconds must then pass with no redraw.
        idle(1000);
        shadowOf(rings).clearWasInvalidated();
        idle(3000);
        assertFalse("a detached clock stops ticking", shadowOf(rings).wasInvalidated());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dateShowsTodayAndBatteryTheSystemsLevel() {
        // English is stored so the day and month names are English; the two-digit day of the month
        // uses the default locale.
        prefs().edit().putString("pref_key__language_code", "en").commit();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 37);
        startHome();
        Date today = new Date();
        // The expected text is the short weekday, a comma, the two-digit day, a space and the
        // short month name.
        String expected = new SimpleDateFormat("EEE", Locale.ENGLISH).format(today) + ", "
                + new SimpleDateFormat("dd", Locale.getDefault()).format(today) + " "
                + new SimpleDateFormat("MMM", Locale.ENGLISH).format(today);
        DateView date = widget(1, DateView.class, 0);
        assertEquals(date, ScreenState.shared.date);
        assertEquals(List.of(expected), draw(date).texts);

        BatteryView battery = widget(1, BatteryView.class, 0);
        assertEquals(battery, ScreenState.shared.battery);
        Drawn drawn = draw(battery);
        assertEquals(List.of("37%"), drawn.texts);
        // The battery arc sweeps 3.6 degrees per percent: 37 x 3.6 = 133.2.
        assertEquals(133.2f, drawn.sweeps.get(0), 0.01f);
    }

    /**
     * Writes current 23, minimum 4, a location, a condition and six forecast days with max 20 +
     * day and min 10 + day; only the unit letter differs between calls.
     */
    void seedWeather(String unit) {
        SharedPreferences.Editor edit = prefs().edit().putString("pref_key__temp_unit", unit)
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
        startHome();
        // The seed comes after start, so comeBack is what makes the widgets read it.
        seedWeather("C");
        comeBack();
        assertTrue(draw(widget(2, ConditionArcView.class, 0)).texts.contains("Condition"));
        // With C the stored values are drawn unchanged, followed by °C.
        assertEquals(List.of("Temp", "23°C"), draw(widget(2, TempArcView.class, 0)).texts);
        assertEquals(List.of("Min", "4°C"), draw(widget(2, TempGaugeView.class, 0)).texts);
        // the "Max" label is shortened to fit left of its pointer
        assertEquals("21°C", draw(widget(2, TempGaugeView.class, 1)).texts.get(1));
        assertEquals(List.of("Lyon", "Rain"), draw(widget(2, LabelStripView.class, 0)).texts);
        List<String> dial = draw(widget(2, DialView.class, 0)).texts;
        Calendar date = Calendar.getInstance();
        // The dial draws two texts per day from today on, the English short day name and then
        // max-min with the unit, so day 1 reads "21-11°C".
        for (int day = 1; day <= 6; day++) {
            assertEquals(new SimpleDateFormat("EEE", Locale.ENGLISH).format(date.getTime()), dial.get(day * 2 - 2));
            date.add(Calendar.DAY_OF_YEAR, 1);
            assertEquals((20 + day) + "-" + (10 + day) + "°C", dial.get(day * 2 - 1));
        }

        seedWeather("F");
        comeBack();
        // With F the stored values are converted and the fraction dropped: 23 x 9/5 + 32 = 73.4
        // gives 73, 4 gives 39.2 and 39, 21 gives 69.8 and 69, 11 gives 51.8 and 51.
        assertEquals(List.of("Temp", "73°F"), draw(widget(2, TempArcView.class, 0)).texts);
        assertEquals(List.of("Min", "39°F"), draw(widget(2, TempGaugeView.class, 0)).texts);
        assertEquals("69°F", draw(widget(2, TempGaugeView.class, 1)).texts.get(1));
        assertEquals("69-51°F", draw(widget(2, DialView.class, 0)).texts.get(1));
    }

    @Test
    public void tapsOpenTheSystemScreensOrTheChosenApps() {
        // Installs apps answering the alarms, power usage and web search actions, so each tap
        // below has an activity to start.
        install("com.example.alarms", "Alarms", "android.intent.action.SHOW_ALARMS");
        install("com.example.power", "Power", "android.intent.action.POWER_USAGE_SUMMARY");
        install("com.example.search", "Search", Intent.ACTION_WEB_SEARCH);
        // two of the calendar apps the date knows: only the first of its list opens
        install("com.samsung.android.calendar", "Calendar", Intent.ACTION_MAIN);
        install("com.android.calendar", "Calendar", Intent.ACTION_MAIN);
        startHome();
        ClockView clock = widget(1, ClockView.class, 0);
        SecondsClockView rings = widget(1, SecondsClockView.class, 0);
        BatteryView battery = widget(1, BatteryView.class, 0);
        DateView date = widget(1, DateView.class, 0);
        // Discards anything started during start-up.
        started();
        tap(clock, 20, 20);
        // the rings take taps around their centre, outside the clock in their middle
        tap(rings, rings.centerX - (rings.radius - rings.radius / 4) + 5, rings.centerY);
        tap(battery, 20, 20);
        tap(date, date.getWidth() - 20, 20);
        tap(widget(2, TempGaugeView.class, 0), 20, 20);
        tap(widget(2, TempArcView.class, 0), 20, 20);
        tap(widget(2, ConditionArcView.class, 0), 20, 20);
        // The clock and rings open the alarms, the battery opens power usage, the date opens
        // com.android.calendar, and all three dashboard dials open web search.
        assertEquals(List.of("android.intent.action.SHOW_ALARMS", "android.intent.action.SHOW_ALARMS",
                "android.intent.action.POWER_USAGE_SUMMARY", "com.android.calendar", Intent.ACTION_WEB_SEARCH,
                Intent.ACTION_WEB_SEARCH, Intent.ACTION_WEB_SEARCH), started());
        // outside their hit areas (the date's first third) nothing opens
        tap(date, 10, 20);
        // (2, 2) lies in the rings' corner, outside the band that takes taps.
        tap(rings, 2, 2);
        assertEquals(List.of(), started());

        // Once the stored flags mark the clock, battery and calendar defaults as changed, those
        // taps start the stored packages instead.
        install("Battery");
        prefs().edit().putBoolean("pref_key__is_default_clock_changed", true).putString("pref_key__default_clock_activity_pkg", "com.example.clock")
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
        install("com.example.alarms", "Alarms", "android.intent.action.SHOW_ALARMS");
        install("com.example.power", "Power", "android.intent.action.POWER_USAGE_SUMMARY");
        startHome();
        // No restart follows, so the gestures below must act on these stored shortcuts at once.
        prefs().edit().putString("pref_key__swipe_down_shortcut", "DIALER")
                .putString("pref_key__swipe_up_shortcut", "OPEN_SYSTEM_SETTING")
                .putString("pref_key__double_tap_shortcut", "DIALER").commit();
        DateView date = widget(1, DateView.class, 0);
        BatteryView battery = widget(1, BatteryView.class, 0);
        SecondsClockView rings = widget(1, SecondsClockView.class, 0);
        // Clears earlier starts so the list below holds only what these gestures open.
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
        startHome();
        // Edit mode is a static flag; a long press on a dashboard dial sets it and starts an
        // animation on the pager.
        assertFalse(LauncherState.inEditMode);
        longPress(widget(2, TempArcView.class, 0), 20, 20);
        assertTrue(LauncherState.inEditMode);
        assertNotNull(launcher.mainPager.getAnimation());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeColourAndFontReachEveryWidget() {
        startHome();
        List<View> widgets = new ArrayList<>();
        // Collects every widget ScreenState shares: the text decorations, the weather widgets, the
        // battery, the clock and the date.
        for (Object widget : ScreenState.shared.textDecors) widgets.add((View) widget);
        for (Object widget : ScreenState.shared.weatherWidgets) widgets.add((View) widget);
        widgets.add((View) ScreenState.shared.battery);
        widgets.add((View) ScreenState.shared.clock);
        widgets.add((View) ScreenState.shared.date);
        List<View> themed = new ArrayList<>();
        List<String> themedKinds = new ArrayList<>();
        for (View widget : widgets) {
            // 0xFFCD02 is the theme colour on start. Widgets that draw it are remembered as
            // themed, and every widget's invalidation flag is reset for the check after the
            // change.
            if (draw(widget).colors.contains(0xFFCD02)) {
                themed.add(widget);
                if (!themedKinds.contains(widget.getClass().getSimpleName())) themedKinds.add(widget.getClass().getSimpleName());
            }
            shadowOf(widget).clearWasInvalidated();
        }
        // At least these widget kinds must have drawn the start colour.
        assertTrue(themedKinds.toString(), themedKinds.containsAll(List.of("BatteryView", "SecondsClockView", "BadgeView",
                "DecorPathView", "SearchBarView", "ConditionArcView", "TempArcView", "TempGaugeView", "DialView")));

        // After the new colour and font, every collected widget must have been invalidated. A
        // themed widget then draws 0BD318 and an unthemed one draws neither colour, and every text
        // uses the new typeface.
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
