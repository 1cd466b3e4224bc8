package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import tiles.TileView;

/** Job 2: the home page and its neighbours, and Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {

    @Before
    public void setUp() {
        LauncherHost.freshProcess();
        for (String app : new String[]{"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot"}) {
            LauncherHost.install(app);
        }
        LauncherHost.termsAccepted();
    }

    @Test
    public void homePageShowsClockBatteryDateAndDockAndSwipesToTheOtherPages() {
        Launcher launcher = LauncherHost.start().get();
        assertEquals(1, launcher.mainPager.getCurrentItem());
        View home = (View) launcher.cachedList.get(1);
        assertTrue(isIn(home, (View) Launcher.screenState.clock));
        assertTrue(isIn(home, (View) Launcher.screenState.battery));
        assertTrue(isIn(home, (View) Launcher.screenState.date));
        List<String> dock = new ArrayList<>();
        collectDock(home, dock);
        assertTrue(dock.toString(), dock.containsAll(List.of("com.example.alpha", "com.example.bravo",
                "com.example.charlie", "com.example.delta", "com.example.echo")));

        LauncherHost.swipe(launcher.mainPager, -400);
        assertEquals(2, launcher.mainPager.getCurrentItem());
        LauncherHost.swipe(launcher.mainPager, 400);
        LauncherHost.swipe(launcher.mainPager, 400);
        assertEquals(0, launcher.mainPager.getCurrentItem());
    }

    @Test
    public void homeReturnsToTheHomePageAndDropsOpenScreens() {
        ActivityController<Launcher> controller = LauncherHost.start();
        Launcher launcher = controller.get();
        LauncherHost.swipe(launcher.mainPager, -400);
        launcher.onGestureShortcut(5);
        assertEquals("SETTING", Launcher.screenStack.peek());

        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertTrue(Launcher.screenStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        assertEquals(1, launcher.mainPager.getCurrentItem());
    }

    static boolean isIn(View ancestor, View view) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) return true;
        }
        return false;
    }

    static void collectDock(View view, List<String> packages) {
        if (view instanceof TileView && ((TileView) view).form == 1 && ((TileView) view).app != null) {
            packages.add(((TileView) view).app.k);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectDock(((ViewGroup) view).getChildAt(i), packages);
        }
    }
}
