package com.alvaria.hexlauncher;

import static com.alvaria.hexlauncher.HomeTestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.pager2.SwatchClickListener;
import com.alvaria.hexlauncher.customkeyboard.KeyboardFactoryUpdateThemeColor;
import pager.PagerFragment;
import search.SearchPanel;

/** Issue 7: the settings screen, the screens its entries open, and Back through them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** The screen on top of the holder. */
    static View top(Launcher launcher) {
        return launcher.fragmentHolder.getChildAt(launcher.fragmentHolder.getChildCount() - 1);
    }

    /** The rows of the top screen showing text, in screen order. */
    static List<TextView> rows(Launcher launcher, String text) {
        List<TextView> found = new ArrayList<>();
        collect(top(launcher), text, found);
        return found;
    }

    static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    static void tap(Launcher launcher, String text) {
        List<TextView> found = rows(launcher, text);
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
    }

    static Launcher startInSettings() {
        Launcher launcher = start();
        doubleTap(launcher.pagerConfig.rootLayout);
        assertEquals(List.of("SETTING"), Launcher.screenStack);
        return launcher;
    }

    @Test
    public void settingsOpensFromDoubleTapAndButtonsAndEachEntryFromItBackWalksTheStack() {
        Launcher launcher = startInSettings();
        String[][] entries = {{"Notifications", "NOTIFICATION"}, {"Keyboard", "APPLY_KEYBOARD"}, {"Wallpaper", "WALLPAPER"},
                {"Gestures", "GESTURE"}, {"Icon pack", "ICON_PACK"}, {"Page transition", "PAGER_ANIMATION"}, {"About", "MORE"}};
        for (String[] entry : entries) {
            tap(launcher, entry[0]);
            assertEquals(List.of("SETTING", entry[1]), Launcher.screenStack);
            launcher.onBackPressed();
            assertEquals(List.of("SETTING"), Launcher.screenStack);
            assertEquals(1, launcher.fragmentHolder.getChildCount());
            assertEquals(1, rows(launcher, "Gestures").size());
        }
        // two screens deep: the colour panel over the notification screen over the settings
        tap(launcher, "Notifications");
        tap(launcher, "Notification colour");
        assertEquals(List.of("SETTING", "NOTIFICATION", "NOTIFICATION_COLOR"), Launcher.screenStack);
        launcher.onBackPressed();
        assertEquals(List.of("SETTING", "NOTIFICATION"), Launcher.screenStack);
        assertEquals(1, rows(launcher, "Notification colour").size());
        launcher.onBackPressed();
        // the back arrow goes the same way
        clicker(top(launcher), l -> l instanceof settings.SettingsEntryListener && ((settings.SettingsEntryListener) l).code == 0).performClick();
        assertTrue(Launcher.screenStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        assertEquals(1, launcher.mainPager.getCurrentItem());

        // the dashboard's settings button
        menuButton((View) launcher.cachedList.get(2), 0).performClick();
        assertEquals(List.of("SETTING"), Launcher.screenStack);
    }

    @Test
    public void choosingDialerForSwipeUpMakesTheNextSwipeUpDial() {
        Launcher launcher = startInSettings();
        tap(launcher, "Gestures");
        List<TextView> dialer = rows(launcher, "Dialer");
        // swipe down, swipe up, double tap; a new install opens the system settings on swipe up
        assertEquals(Color.WHITE, dialer.get(1).getCurrentTextColor());
        dialer.get(1).performClick();
        assertEquals("DIALER", launcher.prefs.getString(R.string.pref_key__swipe_up_shortcut, null));
        assertNotEquals(Color.WHITE, dialer.get(1).getCurrentTextColor());
        launcher.onBackPressed();
        launcher.onBackPressed();

        swipe(launcher.pagerConfig.rootLayout, -600);
        assertEquals(Intent.ACTION_DIAL, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationColourAndSwitchAreStoredAndReadBack() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Launcher launcher = startInSettings();
        tap(launcher, "Notifications");
        assertEquals("FF0000", launcher.getNotificationColor());
        tap(launcher, "Notification colour");
        clicker(top(launcher), l -> l instanceof SwatchClickListener && ((SwatchClickListener) l).index == 2).performClick();
        idle();
        assertEquals("0BD318", launcher.getNotificationColor());
        launcher.onBackPressed();
        tap(launcher, "Notifications: On");
        assertFalse(launcher.notificationsEnabled);
        assertEquals(1, rows(launcher, "Notifications: Off").size());

        Launcher next = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("0BD318", next.getNotificationColor());
        assertFalse(next.notificationsEnabled);
    }

    @Test
    public void customKeyboardSwitchChangesTheKeyboardOfTheSearch() {
        Launcher launcher = startInSettings();
        tap(launcher, "Keyboard");
        tap(launcher, "Custom keyboard: Off");
        tap(launcher, "LIGHT");
        assertEquals("E6FFFFFF", KeyboardFactoryUpdateThemeColor.backgroundHex);
        launcher.onBackPressed();
        launcher.onBackPressed();
        swipe(launcher.pagerConfig.rootLayout, 600);
        assertFalse(((SearchPanel) launcher.activeView).searchInput.getShowSoftInputOnFocus());
        launcher.onBackPressed();

        launcher.onGestureShortcut(5);
        tap(launcher, "Keyboard");
        tap(launcher, "Custom keyboard: On");
        launcher.onBackPressed();
        launcher.onBackPressed();
        swipe(launcher.pagerConfig.rootLayout, 600);
        assertTrue(((SearchPanel) launcher.activeView).searchInput.getShowSoftInputOnFocus());
    }

    @Test
    public void chosenPageTransitionIsStoredAndTurnsThePagers() throws Exception {
        Launcher launcher = startInSettings();
        tap(launcher, "Page transition");
        tap(launcher, "Cube out");
        assertEquals(2, launcher.prefs.getInt(R.string.pref_key__pager_animation_number, 9));
        // the preview flips to its next page after 200 ms
        Thread.sleep(400);
        idle();
        assertEquals(1, PagerFragment.pagerView.getCurrentItem());

        launcher.onBackPressed();
        launcher.onBackPressed();
        assertCubeOut(launcher);
        assertCubeOut(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    /** Half a page into a drag, the page being left has turned on its edge. */
    static void assertCubeOut(Launcher launcher) {
        launcher.mainPager.beginFakeDrag();
        launcher.mainPager.fakeDragBy(-launcher.mainPager.getWidth() / 2f);
        View home = (View) launcher.cachedList.get(1);
        assertEquals(-45f, home.getRotationY(), 1f);
        launcher.mainPager.endFakeDrag();
    }

    @Test
    public void aboutLinksOpenWhatTheDecoderHandsBackAndLoadMoreAddsAPage() {
        Launcher launcher = startInSettings();
        tap(launcher, "About");
        idle();
        tap(launcher, "Privacy policy");
        // the address is a hidden string, which UrlDecoder hands back as it is
        assertEquals(launcher.payloadB, shadowOf(launcher).getNextStartedActivity().getDataString());
        TextView loadMore = rows(launcher, "Load more").get(0);
        ViewGroup list = (ViewGroup) loadMore.getParent();
        int count = list.getChildCount();
        loadMore.performClick();
        assertEquals(count + 1, list.getChildCount());
        assertEquals(1, rows(launcher, "Hex Launcher\nVersion 25.0").size());
    }
}
