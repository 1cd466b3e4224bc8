package com.alvaria.hexlauncher;

import static com.alvaria.hexlauncher.HomeTestApps.*;
import static com.alvaria.hexlauncher.SettingsScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import settings.ConfirmActivity;
import tiles.TileView;

/** Issue 7: fonts, reset (request 1005) and the hidden-app lock result (241). */
@RunWith(RobolectricTestRunner.class)
public class FontResetTest {

    @Test
    public void chosenFontReachesEveryWidgetAndAMissingOneFallsBackToLatoAndLanguageIsChosen() throws Exception {
        Launcher launcher = startInSettings();
        Typeface before = launcher.getTypeface();
        tap(launcher, "Lato");
        assertEquals("fonts/Lato-Regular.ttf", launcher.prefs.getString(R.string.pref_key__font_name, null));
        Typeface lato = launcher.getTypeface();
        assertNotSame(before, lato);
        List<Object> widgets = new ArrayList<>(List.of(Launcher.screenState.clock, Launcher.screenState.date, Launcher.screenState.battery));
        widgets.addAll(Launcher.screenState.textDecors);
        widgets.addAll(Launcher.screenState.weatherWidgets);
        int checked = 0;
        for (Object widget : widgets) {
            try {
                assertSame(widget.toString(), lato, widget.getClass().getField("typeface").get(widget));
                checked++;
            } catch (NoSuchFieldException drawsNoText) {
            }
        }
        assertTrue(checked > 5);
        assertFalse(Launcher.screenState.tiles.isEmpty());
        for (Object tile : Launcher.screenState.tiles) assertSame(lato, ((TileView) tile).labelStyle.typeface);
        assertSame(lato, launcher.settingsText.getTypeface());
        // the settings screen is drawn again in the new font
        assertSame(lato, rows(launcher, "Gestures").get(0).getTypeface());

        launcher.setFontName("fonts/Missing-Regular.ttf");
        assertEquals("fonts/Lato-Regular.ttf", launcher.prefs.getString(R.string.pref_key__font_name, null));
        assertNotNull(launcher.getTypeface());

        tap(launcher, "Deutsch");
        assertEquals("de", launcher.prefs.getString(R.string.pref_key__language_code, null));
        assertFalse(launcher.prefs.getBoolean(R.string.pref_key__is_language_changed, true));
        assertEquals("Montag", common.DisplayUtils.formatDayName("Monday"));
    }

    static long count(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void confirmedResetRestoresTheDefaultsAndEmptiesTheThreeTables() {
        Launcher launcher = startInSettings();
        Map<String, ?> installed = Map.copyOf(launcher.prefs.preferences.getAll());
        SQLiteDatabase db = launcher.databaseHelper.db;
        String[] tables = {"TAB_HIDDEN_APPS", "TAB_LOCKED_APPS", "TAB_NOTES"};
        db.execSQL("insert into TAB_HIDDEN_APPS values ('Music', 'com.example.music', 'com.example.music.Main')");
        db.execSQL("insert into TAB_LOCKED_APPS values ('Clock', 'com.example.clock', 'com.example.clock.Main')");
        db.execSQL("insert into TAB_NOTES (COL_NOTES_TEXT) values ('milk')");
        tap(launcher, "Gestures");
        rows(launcher, "Dialer").get(1).performClick();
        launcher.onBackPressed();
        tap(launcher, "Lato");
        launcher.prefs.putInt(R.string.pref_key__pager_animation_number, 2);
        launcher.prefs.putInt(R.string.pref_key__font_size, 4);
        launcher.prefs.putString(R.string.pref_key__theme_color, "0BD318");
        launcher.setNotificationsEnabled(false);

        // Cancel keeps everything
        tap(launcher, "Reset");
        ShadowActivity.IntentForResult confirm = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1005, confirm.requestCode);
        ConfirmActivity dialog = Robolectric.buildActivity(ConfirmActivity.class, confirm.intent).setup().get();
        dialog.cancelButton.performClick();
        shadowOf(launcher).receiveResult(confirm.intent, shadowOf(dialog).getResultCode(), null);
        assertEquals(1, count(db, "TAB_NOTES"));
        assertEquals("DIALER", launcher.prefs.getString(R.string.pref_key__swipe_up_shortcut, null));

        launcher.onGestureShortcut(5);
        tap(launcher, "Reset");
        confirm = shadowOf(launcher).getNextStartedActivityForResult();
        dialog = Robolectric.buildActivity(ConfirmActivity.class, confirm.intent).setup().get();
        dialog.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(launcher).receiveResult(confirm.intent, Activity.RESULT_OK, null);

        for (String table : tables) assertEquals(table, 0, count(db, table));
        for (int key : new int[]{R.string.pref_key__swipe_up_shortcut, R.string.pref_key__swipe_down_shortcut, R.string.pref_key__font_name,
                R.string.pref_key__theme_color, R.string.pref_key__font_size}) {
            String name = launcher.prefs.key(key);
            assertEquals(name, installed.get(name), launcher.prefs.preferences.getAll().get(name));
        }
        assertEquals(9, launcher.prefs.getInt(R.string.pref_key__pager_animation_number, 0));
        assertEquals("FF0000", launcher.getNotificationColor());
        assertTrue(launcher.prefs.getBoolean(R.string.pref_key__notification_type, false));
        assertTrue(Launcher.screenStack.isEmpty());
    }

    @Test
    public void hiddenAppLockResultIsSetOnceWithItsToastAndKeepsTheScreen() {
        Launcher launcher = startInSettings();
        launcher.onActivityResult(241, Activity.RESULT_OK, null);
        assertTrue(launcher.prefs.getBoolean(R.string.pref_key__is_hidden_app_lock_done, false));
        assertEquals("Password enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("SETTING"), Launcher.screenStack);
        launcher.onActivityResult(241, Activity.RESULT_OK, null);
        assertEquals(1, ShadowToast.shownToastCount());
        // any other answer closes the screen
        launcher.onActivityResult(241, Activity.RESULT_CANCELED, null);
        assertTrue(Launcher.screenStack.isEmpty());
    }
}
