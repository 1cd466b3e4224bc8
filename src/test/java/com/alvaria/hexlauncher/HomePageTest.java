package com.alvaria.hexlauncher;

import static com.alvaria.hexlauncher.HomeTestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.k_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import common.ScreenState;
import tiles.Tile;
import tiles.TileView;

/** Issue 5: the home page's tiles, drawer, dots and buttons, the app list page and app results. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    static List<String> labels(List apps) {
        List<String> labels = new ArrayList<>();
        for (Object app : apps) labels.add(((k_2) app).j);
        return labels;
    }

    @Test
    public void dockAndDrawerTilesShowTheAppsAndLaunchThem() {
        Launcher launcher = start();
        List<TileView> filled = new ArrayList<>();
        int tiles = 0;
        for (Tile tile : ScreenState.shared.tiles) {
            tiles++;
            if (((TileView) tile).app != null) filled.add((TileView) tile);
        }
        // five dock tiles and six drawer rows, more than there are apps
        assertEquals(11, tiles);
        assertEquals(launcher.appList.size(), filled.size());
        for (TileView tile : filled) {
            assertNotNull(tile.icon);
            assertEquals(tile.app.j, tile.getContentDescription());
        }
        TileView dock = filled.get(0), drawer = filled.get(5);
        dock.performClick();
        assertEquals(dock.app.l, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        drawer.performClick();
        assertEquals(drawer.app.l, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensAndClosesByArrowOutsideTapAndBack() {
        Launcher launcher = start();
        View home = launcher.pagerConfig.rootLayout;
        View drawer = launcher.pagerConfig.drawerPanel;
        View toggle = menuButton(home, 5);
        View upArrow = clicker(home, l -> l instanceof com.google.android.material.datepicker.m_2 && ((com.google.android.material.datepicker.m_2) l).code == 7);
        assertEquals(View.GONE, drawer.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        upArrow.performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        toggle.performClick();
        drawer.performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        toggle.performClick();
        launcher.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void allAppsButtonsDotsAndSettingsButtonsDoWhatTheirCodesSay() {
        Launcher launcher = start();
        View home = launcher.pagerConfig.rootLayout;
        View dashboard = (View) launcher.cachedList.get(2);
        int[][] pageButtons = {{7, 0}, {8, 0}, {9, 2}};
        for (int[] button : pageButtons) {
            launcher.mainPager.setCurrentItem(1);
            menuButton(home, button[0]).performClick();
            assertEquals("home page code " + button[0], button[1], launcher.mainPager.getCurrentItem());
        }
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
        assertTrue(com.bumptech.glide.d_2.c);
    }

    @Test
    public void appListPageListsEveryAppOpensOneAndShowsANewlyInstalledOne() {
        Launcher launcher = start();
        RecyclerView grid = launcher.searchPanel.contentView;
        assertEquals(labels(launcher.appList), labels(launcher.searchPanel.viewPanel.items));
        assertTrue(labels(launcher.searchPanel.viewPanel.items).containsAll(List.of(LABELS)));
        launcher.mainPager.setCurrentItem(0);
        idle();
        assertTrue(grid.getChildCount() > 0);
        k_2 first = (k_2) launcher.searchPanel.viewPanel.items.get(0);
        grid.getChildAt(0).performClick();
        assertEquals(first.l, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        install("Compass");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + pkg("Compass"))));
        idle();
        assertTrue(labels(launcher.searchPanel.viewPanel.items).contains("Compass"));
    }

    @Test
    public void dashboardDropDownOpensTheDialAndClosesByArrowOutsideTapAndBack() {
        Launcher launcher = start();
        View dashboard = (View) launcher.cachedList.get(2);
        View panel = launcher.pagerConfig.widgetView;
        View dropDown = menuButton(dashboard, 11);
        View arrow = menuButton(dashboard, 13);
        assertEquals(View.GONE, panel.getVisibility());
        dropDown.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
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
        return new Intent().putExtra("pkgName", pkg(label)).putExtra("activityName", component(label).getClassName()).putExtra("appName", label);
    }

    @Test
    public void appPickerResultsOpenAddAndUnlockApps() {
        Launcher launcher = start();
        android.database.sqlite.SQLiteDatabase db = launcher.databaseHelper.db;
        db.execSQL("insert into TAB_LOCKED_APPS values (?, ?, ?)", new Object[]{"Music", pkg("Music"), component("Music").getClassName()});
        com.bumptech.glide.d_2.b = launcher.databaseHelper.loadActivityKeys();
        String musicKey = component("Music").getClassName() + "##" + pkg("Music");
        int apps = launcher.appList.size();

        // without data nothing is opened, added or removed
        launcher.onActivityResult(1003, 1001, null);
        launcher.onActivityResult(1002, 1001, null);
        launcher.onActivityResult(1004, Launcher.RESULT_OK, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(apps, launcher.appList.size());
        assertTrue(com.bumptech.glide.d_2.b.contains(musicKey));

        launcher.onActivityResult(1003, 1001, picked("Camera"));
        assertEquals(component("Camera"), shadowOf(launcher).getNextStartedActivity().getComponent());

        install("Notes");
        launcher.onActivityResult(1002, 1001, picked("Notes"));
        assertTrue(labels(launcher.appList).contains("Notes"));

        launcher.onActivityResult(1004, Launcher.RESULT_OK, picked("Music"));
        assertFalse(com.bumptech.glide.d_2.b.contains(musicKey));
        try (android.database.Cursor rows = db.rawQuery("select * from TAB_LOCKED_APPS", null)) {
            assertEquals(0, rows.getCount());
        }
    }
}
