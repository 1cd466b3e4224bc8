/*
 * Queries the package manager for activities that answer a MAIN intent in the LAUNCHER category
 * and turns each into an AppEntry. It sorts them by label, ignoring case, then replaces the cache
 * contents and saves the list to the database before returning it.
 */
package scanner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apps.AppEntry;
import common.SettingsRegistry;
import data.DatabaseHelper;

/**
 * Finds the installed launchable apps, sorted by label, and keeps them as the app list: in
 * SettingsRegistry's appCache and in the database's TAB_ALL_APPS.
 */
public final class AppScanner {

    public final List scan(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppEntry> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            AppEntry app = new AppEntry();
            app.label = String.valueOf(info.loadLabel(pm));
            app.packageName = info.activityInfo.packageName;
            app.activityName = info.activityInfo.name;
            app.i = false;
            apps.add(app);
        }
        // Case is ignored, so "camera" and "Calendar" sort as Calendar, camera; Collections.sort
        // is stable, so equal labels keep query order.
        Collections.sort(apps, (a, b) -> a.label.compareToIgnoreCase(b.label));
        List cache = (List) SettingsRegistry.current().appCache.apps;
        // The cache list is emptied and refilled in place rather than replaced.
        cache.clear();
        cache.addAll(apps);
        DatabaseHelper.instance.saveAppList(apps);
        return apps;
    }
}
