package common;

import android.view.View;

import com.alvaria.hexlauncher.Launcher;

import app.iconpack.HomePageData;
import app.iconpack.IconPackPage;
import app.launcher.ui.HomeScreenBuilder;
import shapes.ShapeConfig;

/**
 * Clicks dispatched on a code: 5 the icon pack page's check mark (stores the pack and goes back),
 * 6 a pack preview (opens the pack's customiser), 7 the home drawer's up arrow (hides the drawer).
 */
public final class PanelClickListener implements View.OnClickListener {
    /**
     * Its type must match code: IconPackPage for 5, HomePageData for 6, HomeScreenBuilder for 7.
     * Any other type makes the cast throw ClassCastException.
     */
    public final Object target;
    public final int code;

    public PanelClickListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 5: {
                IconPackPage page = (IconPackPage) target;
                ShapeConfig config = page.settings;
                // Everything is stored before refreshViews, so the redrawn views read the new
                // pack.
                Launcher.instance.setIconPackNo(config.type);
                page.prefs.setValues(config.labels);
                // Only the first pair is kept, so colorPairs must not be empty.
                page.prefs.setDefaultColorPairs(config.colorPairs[0]);
                page.prefs.setIconPackInset(config.inset);
                Launcher.refreshViews();
                page.handleBack();
                return;
            }
            case 6: {
                HomePageData data = (HomePageData) target;
                // The config belongs to the preview on screen, so shapeConfigs must follow the
                // pager's page order.
                ShapeConfig config = data.shapeConfigs.get(data.pager.getCurrentItem());
                // Its own key keeps the previews under it, so Back (popScreen) rebuilds them.
                DisplayUtils.addPanel(new IconPackPage().buildIconPackView(config), "ICON_PACK_EDIT");
                return;
            }
            case 7:
                ((HomeScreenBuilder) target).hideDrawer();
        }
    }
}
