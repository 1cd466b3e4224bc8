package com.alvaria.hexlauncher;

import static com.alvaria.hexlauncher.HomeTestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import search.SearchPanel;

/** Issue 6: the quick search a swipe down opens, and the other gesture shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchTest {

    static SearchPanel swipeDown(Launcher launcher) {
        swipe(launcher.pagerConfig.rootLayout, 600);
        assertEquals("SEARCH", Launcher.screenStack.peek());
        assertEquals(View.INVISIBLE, launcher.mainPager.getVisibility());
        return (SearchPanel) launcher.activeView;
    }

    static void assertClosed(Launcher launcher) {
        assertTrue(Launcher.screenStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        assertEquals(View.VISIBLE, launcher.mainPager.getVisibility());
    }

    @Test
    public void swipeDownSearchesTheAppsAndOpensOne() {
        Launcher launcher = start();
        SearchPanel search = swipeDown(launcher);
        List all = HomePageTest.labels(launcher.appList);
        assertEquals(all, HomePageTest.labels(search.resultsAdapter.items));
        assertEquals(View.GONE, search.clearIcon.getVisibility());

        search.searchInput.setText("ca");
        assertEquals(List.of("Calculator", "Calendar", "Camera"), HomePageTest.labels(search.resultsAdapter.items));
        assertEquals(View.VISIBLE, search.clearIcon.getVisibility());
        search.searchInput.setText(" CAM ");
        assertEquals(List.of("Camera"), HomePageTest.labels(search.resultsAdapter.items));
        search.searchInput.setText("zz");
        assertTrue(search.resultsAdapter.items.isEmpty());
        search.clearIcon.performClick();
        assertEquals(all, HomePageTest.labels(search.resultsAdapter.items));
        assertEquals(View.GONE, search.clearIcon.getVisibility());

        search.searchInput.setText("mus");
        idle();
        search.resultsList.getChildAt(0).performClick();
        assertEquals(component("Music"), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void backArrowBackAndBackdropCloseTheSearch() {
        Launcher launcher = start();
        swipeDown(launcher).searchIcon.performClick();
        assertClosed(launcher);
        swipeDown(launcher);
        launcher.onBackPressed();
        assertClosed(launcher);
        ((ViewGroup) swipeDown(launcher).rootLayout).getChildAt(0).performClick();
        assertClosed(launcher);
    }

    @Test
    public void customKeyboardKeysTypeIntoTheSearchField() {
        Launcher launcher = start("pref_key__custom_keyboard", "true");
        SearchPanel search = swipeDown(launcher);
        idle();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        ViewGroup keyboard = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View c = key(keyboard, "c"), a = key(keyboard, "a"), delete = key(keyboard, "DEL");
        c.performClick();
        a.performClick();
        assertEquals("ca", search.searchInput.getText().toString());
        assertEquals(List.of("Calculator", "Calendar", "Camera"), HomePageTest.labels(search.resultsAdapter.items));
        delete.performClick();
        assertEquals("c", search.searchInput.getText().toString());
        launcher.onBackPressed();
        assertNull(keyboard.getParent());
    }

    static View key(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void swipeUpDoubleTapDialerAndNoneRunTheirShortcuts() {
        Launcher launcher = start();
        View home = launcher.pagerConfig.rootLayout;
        swipe(home, -600);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        doubleTap(home);
        assertEquals("SETTING", Launcher.screenStack.peek());
        launcher.onBackPressed();

        launcher.prefs.putString(R.string.pref_key__swipe_down_shortcut, "DIALER");
        swipe(home, 600);
        assertEquals(Intent.ACTION_DIAL, shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.prefs.putString(R.string.pref_key__swipe_down_shortcut, "NONE");
        swipe(home, 600);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(Launcher.screenStack.isEmpty());
    }
}
