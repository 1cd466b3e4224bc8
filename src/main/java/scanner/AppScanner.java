package scanner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bumptech.glide.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        ArrayList<k_2> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            k_2 app = new k_2();
            app.j = String.valueOf(info.loadLabel(pm));
            app.k = info.activityInfo.packageName;
            app.l = info.activityInfo.name;
            app.i = false;
            apps.add(app);
        }
        Collections.sort(apps, (a, b) -> a.j.compareToIgnoreCase(b.j));
        List cache = (List) SettingsRegistry.current().appCache.apps;
        cache.clear();
        cache.addAll(apps);
        DatabaseHelper.instance.saveAppList(apps);
        return apps;
    }
}
