package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvaria.hexlauncher.Launcher;

import apps.AppLoader;

/**
 * Broadcast receivers, chosen by code. 4: the launcher's package receiver; when an app is
 * installed or removed, the app list is scanned again and the pages reloaded.
 */
public final class PackageReceiver extends BroadcastReceiver {
    public final Launcher launcher;
    public final int code;

    public PackageReceiver(Launcher launcher, int code) {
        this.launcher = launcher;
        this.code = code;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (code) {
            case 4:
                String action = intent.getAction();
                // Only added and fully removed packages count. Updates and other package actions
                // are ignored, since a full removal is not reported when an app is replaced.
                if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                    AppLoader.get(launcher).load(true);
                }
                break;
            default:
                break;
        }
    }
}
