package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import ads.ConsentManager;
import app.iconpack.IconPackUtils;
import common.LauncherState;
import common.PreferenceWriter;
import common.ScreenState;
import common.SettingsRegistry;
import data.DatabaseHelper;
import pager.PagerFragment;

/**
 * The host of the tests that start the Launcher: each test runs on a fresh process, installs apps
 * through Robolectric's package manager, starts the Launcher as the README's start does and acts
 * as a user would, by touches on the views it finds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherHost {
    /** The apps a started home shows. */
    public static final String[] APPS = {"Calculator", "Calendar", "Camera", "Clock", "Music"};
    /** A spot of the home page's own background, free of its widgets and tiles, on the phone of robolectric.properties. */
    public static final float FREE_X = 200, FREE_Y = 220;
    /** The icon pack colour lists the theme colour and the customisers change, and what they hold as the app loads them. */
    static final List<ArrayList> COLOUR_LISTS = List.of(IconPackUtils.colorCodes, IconPackUtils.solidColors,
            IconPackUtils.iconColorPairs, IconPackUtils.accentColorPairs);
    /**
     * Copied once, as the app first loads the lists, because the tests change those lists in
     * place.
     */
    static final List<ArrayList> LOADED_COLOURS = COLOUR_LISTS.stream().map(ArrayList::new).toList();

    public ActivityController<Launcher> controller;
    public Launcher launcher;

    /** Puts back what the app keeps in statics, which outlive an activity and a new process starts without. */
    @Before
    public final void freshProcess() {
        DatabaseHelper.instance = null;
        SettingsRegistry.instance = SettingsRegistry.fallback = null;
        PreferenceWriter.instance = null;
        ConsentManager.instance = null;
        Launcher.instance = null;
        Launcher.screenStack.clear();
        ScreenState.shared.tiles.clear();
        ScreenState.shared.textDecors.clear();
        ScreenState.shared.weatherWidgets.clear();
        ScreenState.shared.clock = null;
        ScreenState.shared.date = null;
        ScreenState.shared.battery = null;
        ScreenState.shared.panel = null;
        LauncherState.inEditMode = false;
        LauncherState.lockedApps = null;
        LauncherState.pagerReady = null;
        // a transition preview's timer stops once its pager is gone
        PagerFragment.pagerView = null;
        PagerFragment.tick = 0;
        InterstitialAd.served = null;
        InterstitialAd.loadRequests = 0;
        // The lists are refilled in place, not replaced, so references the app keeps to them still
        // see the loaded colours.
        for (int i = 0; i < COLOUR_LISTS.size(); i++) {
            COLOUR_LISTS.get(i).clear();
            COLOUR_LISTS.get(i).addAll(LOADED_COLOURS.get(i));
        }
        // a picked colour is applied by an AsyncTask: its background step runs at once here
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the Launcher as the README's start does, then lets its posted work run. */
    public final Launcher start() {
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        // The idle runs the work the start posts.
        idle();
        return launcher;
    }

    /** Home pressed while the launcher is the home screen. */
    public final void pressHome() {
        // A HOME intent sent to the running activity stands for the Home key.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    public static long count(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    /** The start on a phone with the APPS installed, whose terms were accepted on an earlier start. */
    public final Launcher startHome() {
        // Terms are accepted before the start so no terms dialog opens, and apps are installed
        // first so the launcher's first app list holds them.
        acceptTerms();
        for (String app : APPS) install(app);
        return start();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public static void acceptTerms() {
        // false marks the terms dialog as not to open.
        prefs().edit().putBoolean("pref_key__is_term_condition_dialog_open", false).commit();
    }

    public static String pkg(String label) {
        // Calculator becomes com.example.calculator.
        return "com.example." + label.toLowerCase();
    }

    public static ComponentName component(String label) {
        return new ComponentName(pkg(label), pkg(label) + ".Main");
    }

    /** Installs a launcher app under the label. */
    public static void install(String label) {
        install(pkg(label), label, Intent.ACTION_MAIN);
    }

    /** Installs pkg with one activity that answers action: a launcher activity for ACTION_MAIN. */
    public static void install(String pkg, String label, String action) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.applicationInfo.nonLocalizedLabel = label;
        // The activity alone is not enough; it answers only through the filter added below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(action);
        // MAIN gets CATEGORY_LAUNCHER so the app appears in the launcher's list; any other action
        // gets CATEGORY_DEFAULT.
        filter.addCategory(action.equals(Intent.ACTION_MAIN) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    public static void uninstall(String label) {
        // Both the activity and its package are removed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(component(label));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(pkg(label));
    }

    /** Runs the main looper's work for the next 100 ms. */
    public static void idle() {
        idle(100);
    }

    public static void idle(long millis) {
        // The paused main looper's clock is moved on, and the tasks due in that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The views of the type under root (root included), parents before their children. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root is checked before its children, so the list is in depth-first order, parents
        // first.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The text views under root showing text. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            if (view.getText().toString().equals(text)) found.add(view);
        }
        return found;
    }

    /** Taps the first text view under root showing text. */
    public static void tap(View root, String text) {
        List<TextView> found = texts(root, text);
        // A missing text fails with the text as the message.
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
        // The idle lets the click's posted work run.
        idle();
    }

    /** Every screen closed: the pager shows the home page. */
    public static void assertHome(Launcher launcher) {
        assertTrue(Launcher.screenStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        assertEquals(View.VISIBLE, launcher.mainPager.getVisibility());
        assertEquals(1, launcher.mainPager.getCurrentItem());
    }

    /** The screen on top of the launcher's screen holder. */
    public static View topScreen(Launcher launcher) {
        // The last child is drawn on top.
        return launcher.fragmentHolder.getChildAt(launcher.fragmentHolder.getChildCount() - 1);
    }

    /** The first view under root (root included) whose click listener matches. */
    public static View clicker(View root, Predicate<View.OnClickListener> test) {
        // The listener is read from the shadow, since View has no getter for it.
        View.OnClickListener listener = shadowOf(root).getOnClickListener();
        // The first match in depth-first order wins.
        if (listener != null && test.test(listener)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clicker(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home page's or the dashboard's button of the action code. */
    public static View menuButton(View root, int action) {
        return clicker(root, l -> l instanceof app.launcher.ui.MenuClickListener && ((app.launcher.ui.MenuClickListener) l).action == action);
    }

    static void touch(View view, int action, long downTime, float x, float y) {
        // Every event of one gesture shares its down time; the event time is the current clock.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events taken from the pool are given back.
        event.recycle();
    }

    /** A finger down at (x, y) of the view, held for millis, then up. */
    static void press(View view, float x, float y, long millis) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        // The looper runs while the finger is held, so a long-press timer can fire.
        idle(millis);
        touch(view, MotionEvent.ACTION_UP, down, x, y);
    }

    /** A finger tap at (x, y) of the view, given the time to be no double tap. */
    public static void tap(View view, float x, float y) {
        press(view, x, y, 50);
        // Waiting past the double tap timeout keeps the next tap from joining this one.
        idle(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    public static void doubleTap(View view, float x, float y) {
        press(view, x, y, 50);
        // A 100 ms gap keeps the second tap inside the double tap timeout.
        idle(100);
        tap(view, x, y);
    }

    public static void longPress(View view, float x, float y) {
        // The hold lasts 100 ms past the long-press timeout.
        press(view, x, y, ViewConfiguration.getLongPressTimeout() + 100);
        idle();
    }

    /** A quick finger drag from (x, y) by (dx, dy), fast enough to fling; then the looper settles. */
    public static void swipe(View view, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        // Four moves 10 ms apart: a drag of 400 moves 100 px each step, about 10 px/ms, which is
        // fast enough to fling.
        for (int step = 1; step <= 4; step++) {
            idle(10);
            touch(view, MotionEvent.ACTION_MOVE, down, x + dx * step / 4, y + dy * step / 4);
        }
        touch(view, MotionEvent.ACTION_UP, down, x + dx, y + dy);
        // A second of looper time lets the fling and page scroll finish.
        idle(1000);
    }
}
