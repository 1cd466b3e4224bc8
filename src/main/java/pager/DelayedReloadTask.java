package pager;

import com.alvaria.hexlauncher.Launcher;

import app.pager.PageAdapter;
import app.weather.widget.BatteryView;
import app.weather.widget.ClockView;
import app.weather.widget.DateView;
import common.ScreenState;

/**
 * Runnables posted by Launcher.scheduleReload, chosen by code. 1: reloads the pages from the
 * stored app list, staying on the page that was showing.
 */
public final class DelayedReloadTask implements Runnable {
    public final Launcher launcher;
    public final int code;

    public DelayedReloadTask(Launcher launcher, int code) {
        this.launcher = launcher;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 1: {
                // The list is reloaded before the adapter is replaced, since the new pages are
                // built from launcher.appList.
                launcher.appList = launcher.databaseHelper.loadAppList();
                // The pages register their views on the shared ScreenState again, as in onCreate.
                ScreenState state = Launcher.screenState;
                // Cleared first so only views from the new pages stay registered, not also those
                // of the pages being dropped.
                state.tiles.clear();
                state.textDecors.clear();
                state.weatherWidgets.clear();
                // Read before setAdapter, because a new adapter puts the pager back on page 0.
                int page = launcher.mainPager.getCurrentItem();
                launcher.mainPager.setAdapter(new PageAdapter(launcher));
                launcher.mainPager.setCurrentItem(page);
                // The new clock, date and battery read the time and level now, as onStart did for
                // the ones they replace.
                if (state.clock != null) ((ClockView) state.clock).updateTime();
                if (state.date != null) ((DateView) state.date).updateDate();
                if (state.battery != null) ((BatteryView) state.battery).updateBatteryLevel();
                // Runs after the new pages have registered, so it reaches the new views.
                state.refresh();
                break;
            }
            default:
                break;
        }
    }
}
