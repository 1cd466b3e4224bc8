package com.alvaria.hexlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Predicate;

import common.PreferenceWriter;
import common.SettingsRegistry;
import data.DatabaseHelper;

/** Installed apps, a started launcher with its terms accepted, and finger gestures for the tests. */
final class HomeTestApps {
    static final String[] LABELS = {"Calculator", "Calendar", "Camera", "Clock", "Music"};

    static String pkg(String label) {
        return "com.example." + label.toLowerCase();
    }

    static ComponentName component(String label) {
        return new ComponentName(pkg(label), pkg(label) + ".Main");
    }

    /** Installs a package with one MAIN/LAUNCHER activity under the label. */
    static void install(String label) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg(label);
        appInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg(label);
        activity.name = component(label).getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = appInfo;
        activity.exported = true;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component(label), filter);
    }

    /** The launcher started on the installed apps, terms accepted; prefs are set before the start. */
    static Launcher start(String... prefs) {
        // the app's statics outlive a test's application
        DatabaseHelper.instance = null;
        SettingsRegistry.instance = null;
        PreferenceWriter.instance = null;
        Launcher.screenStack.clear();
        com.bumptech.glide.d_2.c = false;
        Application app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        editor.putBoolean("pref_key__is_term_condition_dialog_open", false);
        for (int i = 0; i < prefs.length; i += 2) {
            if (prefs[i + 1].equals("true")) editor.putBoolean(prefs[i], true);
            else editor.putString(prefs[i], prefs[i + 1]);
        }
        editor.commit();
        for (String label : LABELS) install(label);
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The first view under root (root included) whose click listener matches. */
    static View clicker(View root, Predicate<View.OnClickListener> test) {
        View.OnClickListener listener = shadowOf(root).getOnClickListener();
        if (listener != null && test.test(listener)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clicker(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View menuButton(View root, int action) {
        return clicker(root, l -> l instanceof app.launcher.ui.MenuClickListener && ((app.launcher.ui.MenuClickListener) l).action == action);
    }

    /** A quick vertical swipe on the view's touch listener (dy > 0 is down). */
    static void swipe(View view, float dy) {
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        float x = 100, y = dy > 0 ? 100 : 100 - dy;
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static void doubleTap(View view) {
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        listener.onTouch(view, MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100, 0));
        listener.onTouch(view, MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
