/*
 * Tests the three pages of the launcher's main pager: the app list page (item 0), the home page
 * (item 1) and the dashboard (item 2), as found in launcher.cachedList. The tests reach each
 * feature by tapping the views they find. Buttons are found by their listener's action code
 * through menuButton and clicker, colours are read from views drawn into bitmaps, and apps are
 * added or removed through Robolectric's package manager plus the matching broadcast. The last
 * test calls onActivityResult directly with the open (1003), add (1002) and unlock (1004) request
 * codes. It also writes a locked app straight into the TAB_LOCKED_APPS table.
 */
package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.view.shape.HexagonView;
import apps.AppEntry;
import common.LauncherState;
import common.PanelClickListener;
import common.ScreenState;
import panel.PanelController;
import tiles.Tile;
import tiles.TileView;

/**
 * Jobs 2 and 3 and issue 5: the home page and its neighbours, Home, the tiles, drawer, dots and
 * buttons, the app list page with apps installed or removed while the launcher runs, and the app
 * pickers' results.
 */
public class HomePageTest extends LauncherHost {

    /**
     * Maps AppEntry objects to their labels in list order. The list is raw because it takes both
     * launcher.appList and the panel's items; any element that is not an AppEntry throws
     * ClassCastException.
     */
    static List<String> labels(List apps) {
        List<String> labels = new ArrayList<>();
        for (Object app : apps) labels.add(((AppEntry) app).label);
        return labels;
    }

    @Test
    public void homePageShowsClockBatteryAndDateAndSwipesToItsNeighbours() {
        startHome();
        assertEquals(1, launcher.mainPager.getCurrentItem());
        View home = (View) launcher.cachedList.get(1);
        // The clock, battery and date views must be descendants of the home page view.
        for (Object widget : new Object[]{Launcher.screenState.clock, Launcher.screenState.battery, Launcher.screenState.date}) {
            assertTrue(find(home, View.class).contains((View) widget));
        }
        // A 400-pixel leftward drag from x 600 moves the pager from page 1 to page 2. Two
        // rightward drags from x 100 then move it 2 to 1 to 0.
        swipe(launcher.mainPager, 600, 640, -400, 0);
        assertEquals(2, launcher.mainPager.getCurrentItem());
        swipe(launcher.mainPager, 100, 640, 400, 0);
        swipe(launcher.mainPager, 100, 640, 400, 0);
        assertEquals(0, launcher.mainPager.getCurrentItem());
    }

    @Test
    public void homeReturnsToTheHomePageAndDropsOpenScreens() {
        startHome();
        launcher.mainPager.setCurrentItem(2);
        // Settings opens while the pager shows page 2, so Home must both drop the screen and bring
        // the pager back to page 1.
        launcher.onGestureShortcut(5);
        assertEquals("SETTING", Launcher.screenStack.peek());

        pressHome();
        assertHome(launcher);

        // the quick search closes too, with its keyboard
        QuickSearchTest.swipeDown(launcher);
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // After swipeDown, the last child of the content view is taken as the keyboard. Home must
        // detach it, leaving it with no parent.
        View keyboard = content.getChildAt(content.getChildCount() - 1);
        pressHome();
        assertHome(launcher);
        assertNull(keyboard.getParent());
    }

    @Test
    public void dockAndDrawerTilesShowTheAppsAndLaunchThem() {
        startHome();
        List<TileView> filled = new ArrayList<>();
        int tiles = 0;
        // Every tile is counted; only those with an app attached are kept as filled.
        for (Tile tile : ScreenState.shared.tiles) {
            tiles++;
            if (((TileView) tile).app != null) filled.add((TileView) tile);
        }
        // five dock tiles and six drawer rows, more than there are apps
        assertEquals(11, tiles);
        // There must be as many filled tiles as the launcher has apps, each with an icon and its
        // app's label as content description.
        assertEquals(launcher.appList.size(), filled.size());
        for (TileView tile : filled) {
            assertNotNull(tile.icon);
            assertEquals(tile.app.label, tile.getContentDescription());
        }
        TileView dock = filled.get(0), drawer = filled.get(5);
        dock.performClick();
        // A tile's click starts its app, checked by the class name of the started activity.
        assertEquals(dock.app.activityName, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        drawer.performClick();
        assertEquals(drawer.app.activityName, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensAndClosesByArrowOutsideTapAndBack() {
        startHome();
        View home = launcher.pagerConfig.rootLayout;
        View drawer = launcher.pagerConfig.drawerPanel;
        View toggle = menuButton(home, 5);
        // The toggle is home menu code 5. The up arrow is the view whose PanelClickListener has
        // code 7.
        View upArrow = clicker(home, l -> l instanceof PanelClickListener && ((PanelClickListener) l).code == 7);
        assertEquals(View.GONE, drawer.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        upArrow.performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        toggle.performClick();
        // A click on the drawer panel's own view acts as the tap outside its tiles.
        drawer.performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        toggle.performClick();
        launcher.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
    }

    /** The colour that view draws at x, y. */
    static int pixel(View view, float x, float y) {
        // Draws the view into an ARGB bitmap of its size; x and y are truncated to ints. A view of
        // zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allAppsButtonsDotsAndSettingsButtonsDoWhatTheirCodesSay() {
        startHome();
        View home = launcher.pagerConfig.rootLayout;
        // the settings hexagon is filled in the theme colour, around its icon
        View settings = menuButton(home, 10);
        // A point at 85% of the width on the middle line falls in the hexagon's fill beside the
        // icon. The theme name is a hex colour without '#'.
        assertEquals(Color.parseColor("#" + launcher.getThemeName()), pixel(settings, settings.getWidth() * 0.85f, settings.getHeight() / 2f));
        View dashboard = (View) launcher.cachedList.get(2);
        // Pairs of button code and expected page. The pager is reset to the home page before each
        // click, so codes 7 and 8 lead to page 0 and code 9 to page 2.
        int[][] pageButtons = {{7, 0}, {8, 0}, {9, 2}};
        for (int[] button : pageButtons) {
            launcher.mainPager.setCurrentItem(1);
            menuButton(home, button[0]).performClick();
            assertEquals("home page code " + button[0], button[1], launcher.mainPager.getCurrentItem());
        }
        // Same check from the dashboard: codes 2 and 3 lead to page 0, code 4 to page 1.
        int[][] dashboardButtons = {{2, 0}, {3, 0}, {4, 1}};
        for (int[] button : dashboardButtons) {
            launcher.mainPager.setCurrentItem(2);
            menuButton(dashboard, button[0]).performClick();
            assertEquals("dashboard code " + button[0], button[1], launcher.mainPager.getCurrentItem());
        }
        // the dashboard's settings and reload buttons open the settings screen
        for (int code = 0; code <= 1; code++) {
            menuButton(dashboard, code).performClick();
            assertEquals("SETTING", Launcher.screenStack.peek());
            launcher.onBackPressed();
            assertTrue(Launcher.screenStack.isEmpty());
        }
        // the home page's settings button zooms the pager into edit mode
        menuButton(home, 10).performClick();
        assertTrue(LauncherState.inEditMode);
    }

    /** The apps the app list page's panel shows (the launcher builds a new one on a reload). */
    static List<String> appListPage() {
        // screenState.panel is read on each call, so the check follows the panel built by a
        // reload.
        return labels(Launcher.screenState.panel.viewPanel.items);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appListPageOpensAnAppAndFollowsInstallsAndRemovals() {
        startHome();
        PanelController panel = Launcher.screenState.panel;
        assertSame(panel.host, launcher.cachedList.get(0));
        assertEquals(labels(launcher.appList), appListPage());
        assertTrue(appListPage().containsAll(List.of(APPS)));
        // Page 0 is shown and the looper run so its views are laid out before pixels are read.
        launcher.mainPager.setCurrentItem(0);
        idle();
        // each app's hexagon is filled in the icon shape colour, around its icon
        HexagonView shape = (HexagonView) ((ViewGroup) panel.contentView.getChildAt(0)).getChildAt(0);
        // centerX plus 0.43 of the style size, on the centre line, is inside the hexagon but off
        // the icon.
        assertEquals(Color.parseColor("#" + launcher.iconShapeColor), pixel(shape, shape.centerX + shape.style.size * 0.43f, shape.centerY));
        AppEntry first = (AppEntry) panel.viewPanel.items.get(0);
        // The first child of the content view belongs to the first item, so its click starts that
        // item's activity.
        panel.contentView.getChildAt(0).performClick();
        assertEquals(first.activityName, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        install("Compass");
        // Installs Compass, then announces it with ACTION_PACKAGE_ADDED and a package URI. The
        // idle lets the launcher handle the broadcast before the list is read.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg("Compass"))));
        idle();
        assertTrue(appListPage().contains("Compass"));

        uninstall("Music");
        // Music leaves the package manager first, then ACTION_PACKAGE_FULLY_REMOVED announces it.
        // Compass must still be shown afterwards.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + pkg("Music"))));
        idle();
        List<String> shown = appListPage();
        assertFalse(shown.contains("Music"));
        assertTrue(shown.contains("Compass"));
    }

    @Test
    public void dashboardDropDownOpensTheDialAndClosesByArrowOutsideTapAndBack() {
        startHome();
        View dashboard = (View) launcher.cachedList.get(2);
        View panel = launcher.pagerConfig.widgetView;
        // The drop-down is dashboard code 11 and its closing arrow code 13; the panel is
        // pagerConfig.widgetView.
        View dropDown = menuButton(dashboard, 11);
        View arrow = menuButton(dashboard, 13);
        assertEquals(View.GONE, panel.getVisibility());
        dropDown.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While open, the page indicator sits inside the drop-down panel.
        assertSame(panel, launcher.pagerConfig.pageIndicator.getParent());
        arrow.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        dropDown.performClick();
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        launcher.mainPager.setCurrentItem(2);
        dropDown.performClick();
        launcher.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
    }

    static Intent picked(String label) {
        // Builds the result an app picker returns, with the package, activity class and label of
        // the labelled app.
        return new Intent().putExtra("pkgName", pkg(label)).putExtra("activityName", component(label).getClassName()).putExtra("appName", label);
    }

    @Test
    public void appPickerResultsOpenAddAndUnlockApps() {
        startHome();
        SQLiteDatabase db = launcher.databaseHelper.db;
        // Locks Music by a row written straight into the table, then reloads the locked keys. Each
        // key is the activity class, then "##", then the package.
        db.execSQL("insert into TAB_LOCKED_APPS values (?, ?, ?)", new Object[]{"Music", pkg("Music"), component("Music").getClassName()});
        LauncherState.lockedApps = launcher.databaseHelper.loadActivityKeys();
        String musicKey = component("Music").getClassName() + "##" + pkg("Music");
        int apps = launcher.appList.size();

        // without data nothing is opened, added or removed
        launcher.onActivityResult(1003, 1001, null);
        launcher.onActivityResult(1002, 1001, null);
        launcher.onActivityResult(1004, Launcher.RESULT_OK, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(apps, launcher.appList.size());
        assertTrue(LauncherState.lockedApps.contains(musicKey));

        launcher.onActivityResult(1003, 1001, picked("Camera"));
        assertEquals(component("Camera"), shadowOf(launcher).getNextStartedActivity().getComponent());

        install("Notes");
        // Notes is installed before its add result arrives and must then appear in the app list.
        launcher.onActivityResult(1002, 1001, picked("Notes"));
        assertTrue(labels(launcher.appList).contains("Notes"));

        // Unlocking Music removes its key from the locked set and its row from the table, leaving
        // it empty.
        launcher.onActivityResult(1004, Launcher.RESULT_OK, picked("Music"));
        assertFalse(LauncherState.lockedApps.contains(musicKey));
        assertEquals(0, count(db, "TAB_LOCKED_APPS"));
    }
}
