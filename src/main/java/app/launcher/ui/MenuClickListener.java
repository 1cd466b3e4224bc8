/*
 * Turns a click on a menu item into one action picked by the integer code given at construction.
 * The action is a DisplayUtils handler, a switch of the launcher's main pager to page 0, 1 or 2,
 * or showing or hiding a panel of the HomeScreenBuilder host.
 */
package app.launcher.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;
import common.DisplayUtils;

public final class MenuClickListener implements View.OnClickListener {

    public final int action;
    public final HomeScreenBuilder host;

    public MenuClickListener(HomeScreenBuilder host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 both call handleMenuClick, and codes 2, 3, 7 and 8 all go to page 0. Any
        // code outside 0 to 12 hides the bottom panel, as 12 does.
        switch (action) {
            case 0:
                DisplayUtils.handleMenuClick();
                return;
            case 1:
                DisplayUtils.handleMenuClick();
                return;
            case 2:
                Launcher.instance.mainPager.setCurrentItem(0);
                return;
            case 3:
                Launcher.instance.mainPager.setCurrentItem(0);
                return;
            case 4:
                Launcher.instance.mainPager.setCurrentItem(1);
                return;
            case 5:
                // The drawer panel is made visible first, but the animation runs on appListView
                // rather than on the panel itself.
                host.drawerPanel.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(host.context, R.anim.top_to_bottom);
                host.appListView.startAnimation(anim);
                return;
            case 6:
                host.hideDrawer();
                return;
            case 7:
                Launcher.instance.mainPager.setCurrentItem(0);
                return;
            case 8:
                Launcher.instance.mainPager.setCurrentItem(0);
                return;
            case 9:
                Launcher.instance.mainPager.setCurrentItem(2);
                return;
            case 10:
                DisplayUtils.handleAlternateClick();
                return;
            case 11:
                // Same pattern as code 5: widgetView is shown and pageIndicator plays
                // top_to_bottom.
                host.widgetView.setVisibility(View.VISIBLE);
                Animation anim1 = AnimationUtils.loadAnimation(host.context, R.anim.top_to_bottom);
                host.pageIndicator.startAnimation(anim1);
                return;
            case 12:
                host.hideBottomPanel();
                return;
            default:
                host.hideBottomPanel();
                return;
        }
    }
}
