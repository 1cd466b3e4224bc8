/*
 * Walks the launcher's settings screen and the screens its rows open, tapping rows found by their
 * text and then checking the static screen stack, the stored preferences and the launcher's
 * fields. Each test begins in startInSettings, which opens settings with a double tap on the home
 * page. Several tests start a second Launcher through start() to prove that a value survives into
 * a fresh activity. The Reset test builds the confirmation activity from the intent the launcher
 * started and feeds its result back by hand.
 */
package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.weather.widget.DateView;
import colorpicker.ColorSwatchView;
import com.alvaria.hexlauncher.customkeyboard.KeyboardFactoryUpdateThemeColor;
import pager.PagerFragment;
import search.SearchPanel;
import settings.ConfirmActivity;
import theme.ui.ColorPickerPanel;
import tiles.TileView;

/**
 * Issue 7: the settings screen, the screens its entries open and Back through them, the gestures,
 * notifications, keyboard, page transition, fonts, language, About, Reset (request 1005) and the
 * hidden-app lock result (241).
 */
public class SettingsScreensTest extends LauncherHost {

    /** The start, then a double tap on the home page: the settings screen. */
    Launcher startInSettings() {
        // The double tap works here because a new install maps the double-tap shortcut to the
        // settings screen; the stack must then hold SETTING and nothing else.
        startHome();
        doubleTap(launcher.pagerConfig.rootLayout, FREE_X, FREE_Y);
        assertEquals(List.of("SETTING"), Launcher.screenStack);
        return launcher;
    }

    /** Taps the row showing text on the top screen. */
    void tap(String text) {
        // Searches only the screen currently on top, so the screen holding the row must already be
        // open.
        tap(topScreen(launcher), text);
    }

    /** The rows of the top screen showing text, in screen order. */
    List<TextView> rows(String text) {
        // Returns a list so callers can assert how many rows carry the text or pick one by its
        // position.
        return texts(topScreen(launcher), text);
    }

    void closeSettings() {
        // Callers use this from one screen above settings: the first Back closes that screen and
        // the second closes settings, which leaves the home page.
        launcher.onBackPressed();
        launcher.onBackPressed();
    }

    @Test
    public void eachEntryOpensItsScreenAndBackWalksTheStack() {
        startInSettings();
        // Each pair holds a row label and the screen name that row pushes above SETTING.
        String[][] entries = {{"Notifications", "NOTIFICATION"}, {"Keyboard", "APPLY_KEYBOARD"}, {"Wallpaper", "WALLPAPER"},
                {"Gestures", "GESTURE"}, {"Icon pack", "ICON_PACK"}, {"Page transition", "PAGER_ANIMATION"}, {"About", "MORE"}};
        for (String[] entry : entries) {
            tap(entry[0]);
            assertEquals(List.of("SETTING", entry[1]), Launcher.screenStack);
            launcher.onBackPressed();
            assertEquals(List.of("SETTING"), Launcher.screenStack);
            // After Back the settings screen stands alone again: the fragment holder has one child
            // and the Gestures row is shown once, so no closed screen lingers underneath.
            assertEquals(1, launcher.fragmentHolder.getChildCount());
            assertEquals(1, rows("Gestures").size());
        }
        // two screens deep: the colour panel over the notification screen over the settings
        tap("Notifications");
        // The colour row sits on the notification screen, so the stack grows to three and Back
        // removes only the top.
        tap("Notification colour");
        assertEquals(List.of("SETTING", "NOTIFICATION", "NOTIFICATION_COLOR"), Launcher.screenStack);
        launcher.onBackPressed();
        assertEquals(List.of("SETTING", "NOTIFICATION"), Launcher.screenStack);
        assertEquals(1, rows("Notification colour").size());
        launcher.onBackPressed();
        // the back arrow goes the same way
        clicker(topScreen(launcher), l -> l instanceof settings.SettingsEntryListener && ((settings.SettingsEntryListener) l).code == 0).performClick();
        // From SETTING alone, one click on the arrow (the SettingsEntryListener with code 0) lands
        // on the home page.
        assertHome(launcher);
    }

    @Test
    public void choosingDialerForSwipeUpStoresAndMarksIt() {
        startInSettings();
        tap("Gestures");
        List<TextView> dialer = rows("Dialer");
        // swipe down, swipe up, double tap; a new install opens the system settings on swipe up
        assertEquals(Color.WHITE, dialer.get(1).getCurrentTextColor());
        dialer.get(1).performClick();
        assertEquals("DIALER", launcher.prefs.getString(R.string.pref_key__swipe_up_shortcut, null));
        assertNotEquals(Color.WHITE, dialer.get(1).getCurrentTextColor());
    }

    @Test
    public void notificationColourAndSwitchAreStoredAndReadBack() {
        startInSettings();
        String theme = launcher.getThemeName();
        tap("Notifications");
        // A new install's notification colour is FF0000.
        assertEquals("FF0000", launcher.getNotificationColor());
        tap("Notification colour");
        // The shared colour picker is opened in mode 0 from this row.
        assertEquals(0, ((ColorPickerPanel) launcher.activeView).mode);
        // Clicking the third swatch stores 0BD318 once pending looper work has run.
        find(topScreen(launcher), ColorSwatchView.class).get(2).performClick();
        idle();
        assertEquals("0BD318", launcher.getNotificationColor());
        // the theme colour is not touched
        assertEquals(theme, launcher.getThemeName());
        launcher.onBackPressed();
        // The switch row's label carries the current state, so tapping "On" turns notifications
        // off and the row then reads Off.
        tap("Notifications: On");
        assertFalse(launcher.notificationsEnabled);
        assertEquals(1, rows("Notifications: Off").size());

        // A fresh Launcher reads both the colour and the switch back from preferences.
        Launcher next = start();
        assertEquals("0BD318", next.getNotificationColor());
        assertFalse(next.notificationsEnabled);
    }

    @Test
    public void customKeyboardSwitchChangesTheKeyboardOfTheSearch() {
        startInSettings();
        tap("Keyboard");
        // Choosing LIGHT sets the keyboard factory's static background hex to E6FFFFFF.
        tap("LIGHT");
        assertEquals("E6FFFFFF", KeyboardFactoryUpdateThemeColor.backgroundHex);
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The content view's child count taken here is the baseline: while the custom keyboard is
        // on, the search adds its keyboard at exactly this index.
        int views = content.getChildCount();
        // Tapping the On row turns the custom keyboard off, so the search leaves the system soft
        // keyboard enabled and adds no view of its own.
        tap("Custom keyboard: On");
        closeSettings();
        SearchPanel search = QuickSearchTest.swipeDown(launcher);
        assertTrue(search.searchInput.getShowSoftInputOnFocus());
        assertEquals(views, content.getChildCount());
        launcher.onBackPressed();

        // Shortcut code 5 reopens the settings screen, which the tap on Keyboard below needs.
        launcher.onGestureShortcut(5);
        tap("Keyboard");
        // Turning the custom keyboard back on makes the search input refuse the system keyboard
        // and attaches the launcher's keyboard as the next child of the content view.
        tap("Custom keyboard: Off");
        closeSettings();
        search = QuickSearchTest.swipeDown(launcher);
        assertFalse(search.searchInput.getShowSoftInputOnFocus());
        ViewGroup keyboard = (ViewGroup) content.getChildAt(views);
        // Key taps type into the search input, which filters exactly as typed text does; DEL
        // removes the last character.
        tap(keyboard, "c");
        tap(keyboard, "a");
        assertEquals("ca", search.searchInput.getText().toString());
        assertEquals(List.of("Calculator", "Calendar", "Camera"), HomePageTest.labels(search.resultsAdapter.items));
        tap(keyboard, "DEL");
        assertEquals("c", search.searchInput.getText().toString());
        // Closing the search detaches the keyboard view.
        launcher.onBackPressed();
        assertNull(keyboard.getParent());
    }

    @Test
    public void chosenPageTransitionIsStoredAndTurnsThePagers() throws Exception {
        startInSettings();
        tap("Page transition");
        tap("Cube out");
        // Cube out is stored as 2; the 9 passed as the default is also the value a reset restores.
        assertEquals(2, launcher.prefs.getInt(R.string.pref_key__pager_animation_number, 9));
        // the preview flips to its next page 200 ms later, on a timer of its own
        for (long end = System.currentTimeMillis() + 5000; PagerFragment.pagerView.getCurrentItem() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, PagerFragment.pagerView.getCurrentItem());

        closeSettings();
        // Both the running launcher and a freshly started one must turn their pager with the
        // stored transition.
        assertCubeOut(launcher);
        assertCubeOut(start());
    }

    /** Half a page into a drag, the page being left has turned on its edge. */
    static void assertCubeOut(Launcher launcher) {
        // A fake drag left by half the pager width moves the home page, cached at index 1, halfway
        // out; with cube out it is turned about -45 degrees around Y, checked to within one
        // degree.
        launcher.mainPager.beginFakeDrag();
        launcher.mainPager.fakeDragBy(-launcher.mainPager.getWidth() / 2f);
        View home = (View) launcher.cachedList.get(1);
        assertEquals(-45f, home.getRotationY(), 1f);
        launcher.mainPager.endFakeDrag();
    }

    @Test
    public void aboutLinksOpenWhatTheDecoderHandsBackAndLoadMoreAddsAPage() {
        startInSettings();
        tap("About");
        tap("Privacy policy");
        // the address is a hidden string, which UrlDecoder hands back as it is
        assertEquals(launcher.payloadB, shadowOf(launcher).getNextStartedActivity().getDataString());
        // Load more appends one child to the list that holds it, and the version row then appears
        // once.
        TextView loadMore = rows("Load more").get(0);
        ViewGroup list = (ViewGroup) loadMore.getParent();
        int count = list.getChildCount();
        loadMore.performClick();
        assertEquals(count + 1, list.getChildCount());
        assertEquals(1, rows("Hex Launcher\nVersion 25.0").size());
    }

    @Test
    public void chosenFontReachesTheScreensAndAMissingOneFallsBackToLatoAndLanguageIsChosen() {
        startInSettings();
        Typeface before = launcher.getTypeface();
        // Tapping Lato stores its asset path and builds a new typeface, which must reach every
        // tile label, the settings text and the redrawn settings rows.
        tap("Lato");
        assertEquals("fonts/Lato-Regular.ttf", launcher.prefs.getString(R.string.pref_key__font_name, null));
        Typeface lato = launcher.getTypeface();
        assertNotSame(before, lato);
        assertFalse(Launcher.screenState.tiles.isEmpty());
        // The non-empty check above keeps this loop from passing with no tiles at all.
        for (Object tile : Launcher.screenState.tiles) assertSame(lato, ((TileView) tile).labelStyle.typeface);
        assertSame(lato, launcher.settingsText.getTypeface());
        // the settings screen is drawn again in the new font
        assertSame(lato, rows("Gestures").get(0).getTypeface());

        // A font path with no matching asset leaves the stored name at Lato and still yields a
        // typeface.
        launcher.setFontName("fonts/Missing-Regular.ttf");
        assertEquals("fonts/Lato-Regular.ttf", launcher.prefs.getString(R.string.pref_key__font_name, null));
        assertNotNull(launcher.getTypeface());

        // The read uses true as its default, so the false result shows the language-changed flag
        // was written as false rather than left unset.
        tap("Deutsch");
        assertEquals("de", launcher.prefs.getString(R.string.pref_key__language_code, null));
        assertFalse(launcher.prefs.getBoolean(R.string.pref_key__is_language_changed, true));
        // the date is built again and keeps the English day name whole
        idle(100);
        // idle(100) gives the date time to rebuild; its day name is compared with today's full
        // English day name.
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()), ((DateView) Launcher.screenState.date).dayName);
    }

    @Test
    public void confirmedResetRestoresTheDefaultsAndEmptiesTheThreeTables() {
        startInSettings();
        // Snapshot of the preferences as installed, taken before any change; the reset must bring
        // back these values for the keys checked below.
        Map<String, ?> installed = Map.copyOf(launcher.prefs.preferences.getAll());
        SQLiteDatabase db = launcher.databaseHelper.db;
        String[] tables = {"TAB_HIDDEN_APPS", "TAB_LOCKED_APPS", "TAB_NOTES"};
        // One row in each table, so that the reset emptying them can be seen.
        db.execSQL("insert into TAB_HIDDEN_APPS values ('Music', 'com.example.music', 'com.example.music.Main')");
        db.execSQL("insert into TAB_LOCKED_APPS values ('Clock', 'com.example.clock', 'com.example.clock.Main')");
        db.execSQL("insert into TAB_NOTES (COL_NOTES_TEXT) values ('milk')");
        // Moves the swipe-up shortcut, font, pager transition, font size, theme colour and
        // notification switch away from their install values.
        tap("Gestures");
        rows("Dialer").get(1).performClick();
        launcher.onBackPressed();
        tap("Lato");
        launcher.prefs.putInt(R.string.pref_key__pager_animation_number, 2);
        launcher.prefs.putInt(R.string.pref_key__font_size, 4);
        launcher.prefs.putString(R.string.pref_key__theme_color, "0BD318");
        launcher.setNotificationsEnabled(false);

        // Cancel keeps everything
        tap("Reset");
        // Reset starts the confirm activity for a result with request code 1005; the test builds
        // that activity from the same intent and hands its result back to the launcher.
        ShadowActivity.IntentForResult confirm = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1005, confirm.requestCode);
        ConfirmActivity dialog = Robolectric.buildActivity(ConfirmActivity.class, confirm.intent).setup().get();
        dialog.cancelButton.performClick();
        shadowOf(launcher).receiveResult(confirm.intent, shadowOf(dialog).getResultCode(), null);
        // The cancel result leaves the note row and the DIALER shortcut in place.
        assertEquals(1, count(db, "TAB_NOTES"));
        assertEquals("DIALER", launcher.prefs.getString(R.string.pref_key__swipe_up_shortcut, null));

        // Reopens settings before the second Reset.
        launcher.onGestureShortcut(5);
        tap("Reset");
        confirm = shadowOf(launcher).getNextStartedActivityForResult();
        dialog = Robolectric.buildActivity(ConfirmActivity.class, confirm.intent).setup().get();
        dialog.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(launcher).receiveResult(confirm.intent, Activity.RESULT_OK, null);

        // After RESULT_OK all three tables are empty, and each listed key matches its install
        // value, which includes being absent when it was not set at install.
        for (String table : tables) assertEquals(table, 0, count(db, table));
        for (int key : new int[]{R.string.pref_key__swipe_up_shortcut, R.string.pref_key__swipe_down_shortcut, R.string.pref_key__font_name,
                R.string.pref_key__theme_color, R.string.pref_key__font_size}) {
            String name = launcher.prefs.key(key);
            assertEquals(name, installed.get(name), launcher.prefs.preferences.getAll().get(name));
        }
        // The pager transition is back to 9, the notification colour to FF0000, notifications are
        // on and no screen remains on the stack.
        assertEquals(9, launcher.prefs.getInt(R.string.pref_key__pager_animation_number, 0));
        assertEquals("FF0000", launcher.getNotificationColor());
        assertTrue(launcher.prefs.getBoolean(R.string.pref_key__notification_type, false));
        assertTrue(Launcher.screenStack.isEmpty());
    }

    @Test
    public void hiddenAppLockResultIsSetOnceWithItsToastAndKeepsTheScreen() {
        startInSettings();
        // Request 241 with RESULT_OK sets the lock-done flag and shows a toast while SETTING stays
        // open.
        launcher.onActivityResult(241, Activity.RESULT_OK, null);
        assertTrue(launcher.prefs.getBoolean(R.string.pref_key__is_hidden_app_lock_done, false));
        assertEquals("Password enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("SETTING"), Launcher.screenStack);
        // A second OK result shows no further toast, so the count stays at one.
        launcher.onActivityResult(241, Activity.RESULT_OK, null);
        assertEquals(1, ShadowToast.shownToastCount());
        // any other answer closes the screen
        launcher.onActivityResult(241, Activity.RESULT_CANCELED, null);
        assertTrue(Launcher.screenStack.isEmpty());
    }
}
