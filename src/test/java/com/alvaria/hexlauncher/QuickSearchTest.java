/*
 * Drives the launcher's quick search through gestures on the home page. A downward swipe from a
 * free spot opens a SearchPanel whose results list filters the installed app labels as text is
 * typed. The remaining tests check the ways out of the search and the swipe-up and double-tap
 * shortcuts. swipeDown is also called from SettingsScreensTest, so its checks on the screen stack
 * and pager visibility hold for that class too.
 */
package com.alvaria.hexlauncher;

import static com.alvaria.hexlauncher.HomePageTest.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

import search.SearchPanel;

/** Issue 6: the quick search a swipe down opens, and the other gesture shortcuts. */
public class QuickSearchTest extends LauncherHost {

    /**
     * Swipes 300 down from the free point of the home layout and checks that SEARCH is on top of
     * the static screen stack with the pager hidden; the cast of the active view fails if anything
     * but the search panel is showing.
     */
    static SearchPanel swipeDown(Launcher launcher) {
        swipe(launcher.pagerConfig.rootLayout, FREE_X, FREE_Y, 0, 300);
        assertEquals("SEARCH", Launcher.screenStack.peek());
        assertEquals(View.INVISIBLE, launcher.mainPager.getVisibility());
        return (SearchPanel) launcher.activeView;
    }

    @Test
    public void swipeDownSearchesTheAppsAndOpensOne() {
        startHome();
        SearchPanel search = swipeDown(launcher);
        List<String> all = labels(launcher.appList);
        // With no query the results equal the full app list in the same order, and the clear icon
        // stays gone.
        assertEquals(all, labels(search.resultsAdapter.items));
        assertEquals(View.GONE, search.clearIcon.getVisibility());

        // "ca" keeps Calculator, Calendar and Camera in list order, and any text shows the clear
        // icon.
        search.searchInput.setText("ca");
        assertEquals(List.of("Calculator", "Calendar", "Camera"), labels(search.resultsAdapter.items));
        assertEquals(View.VISIBLE, search.clearIcon.getVisibility());
        // Surrounding spaces are dropped and case is ignored, so " CAM " narrows the list to
        // Camera alone.
        search.searchInput.setText(" CAM ");
        assertEquals(List.of("Camera"), labels(search.resultsAdapter.items));
        search.searchInput.setText("zz");
        assertTrue(search.resultsAdapter.items.isEmpty());
        // Clearing restores the full list and hides the icon again.
        search.clearIcon.performClick();
        assertEquals(all, labels(search.resultsAdapter.items));
        assertEquals(View.GONE, search.clearIcon.getVisibility());

        search.searchInput.setText("mus");
        // Runs pending main-looper work so the filtered rows are laid out before the first row is
        // clicked.
        idle();
        search.resultsList.getChildAt(0).performClick();
        assertEquals(component("Music"), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void backArrowBackAndBackdropCloseTheSearch() {
        startHome();
        // Three exits are checked in turn, each ending on the home page: the panel's search icon,
        // the Back key, and a click on the panel root's first child.
        swipeDown(launcher).searchIcon.performClick();
        assertHome(launcher);
        swipeDown(launcher);
        launcher.onBackPressed();
        assertHome(launcher);
        ((ViewGroup) swipeDown(launcher).rootLayout).getChildAt(0).performClick();
        assertHome(launcher);
    }

    @Test
    public void newInstallsSwipeUpAndDoubleTapOpenTheSettingsAndNoneDoesNothing() {
        startHome();
        View home = launcher.pagerConfig.rootLayout;
        // On a fresh install a swipe up starts the system settings action, and a double tap pushes
        // the launcher's own SETTING screen, which Back then closes.
        swipe(home, FREE_X, FREE_Y, 0, -150);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        doubleTap(home, FREE_X, FREE_Y);
        assertEquals("SETTING", Launcher.screenStack.peek());
        launcher.onBackPressed();

        // With the swipe-down shortcut stored as NONE, the swipe that opened the search starts no
        // activity and pushes no screen.
        launcher.prefs.putString(R.string.pref_key__swipe_down_shortcut, "NONE");
        swipe(home, FREE_X, FREE_Y, 0, 300);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(Launcher.screenStack.isEmpty());
    }
}
