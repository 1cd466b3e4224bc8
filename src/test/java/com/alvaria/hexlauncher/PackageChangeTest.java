package com.alvaria.hexlauncher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.k_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import panel.PanelController;

/** Job 3: apps installed or removed while the launcher runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PackageChangeTest {

    @Before
    public void setUp() {
        LauncherHost.freshProcess();
        LauncherHost.install("Alpha");
        LauncherHost.install("Bravo");
        LauncherHost.termsAccepted();
    }

    @Test
    public void appInstalledOrRemovedWhileRunningShowsUpInOrLeavesTheAppList() {
        Launcher launcher = LauncherHost.start().get();
        assertTrue(appListPage(launcher).contains("com.example.alpha"));

        LauncherHost.install("Golf");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.golf")));
        LauncherHost.idle();
        assertTrue(appListPage(launcher).contains("com.example.golf"));

        LauncherHost.uninstall("Alpha");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.alpha")));
        LauncherHost.idle();
        List<String> shown = appListPage(launcher);
        assertFalse(shown.contains("com.example.alpha"));
        assertTrue(shown.contains("com.example.golf"));
    }

    /** The packages the app list page (page 0) shows. */
    static List<String> appListPage(Launcher launcher) {
        PanelController panel = Launcher.screenState.panel;
        assertTrue(panel.host == launcher.cachedList.get(0));
        List<String> packages = new ArrayList<>();
        for (Object app : panel.viewPanel.items) packages.add(((k_2) app).k);
        return packages;
    }
}
