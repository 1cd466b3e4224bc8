package panel;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.DisplayUtils;
import grid.AppGridAdapter;

/**
 * The app list page (page 0): an "Apps" title (titleText) over a grid (contentView, filled by
 * viewPanel) of every app in the launcher's list, a tap opening the app. It is the ScreenState's
 * panel, so Launcher.refreshViews, applyTypeface and applyThemeColor re-fill and re-style it, and an
 * app installed while the launcher runs shows at the next refresh. sheet stays null: no page
 * builds an AppSheet.
 */
public final class PanelController {
    public final RelativeLayout host;
    public AppSheet sheet;
    public AppGridAdapter viewPanel;
    public TextView titleText;
    public RecyclerView contentView;

    public PanelController(RelativeLayout host) {
        this.host = host;
        Launcher launcher = Launcher.instance;
        int margin = launcher.sideMargin;
        titleText = new TextView(launcher);
        // Needs an id so the grid can be placed BELOW it.
        titleText.setId(View.generateViewId());
        titleText.setText(R.string.apps);
        // The top padding is an eighth of the screen width, e.g. 135 px on a 1080 px screen.
        titleText.setPadding(margin * 5, launcher.screenWidth / 8, 0, margin * 2);
        DisplayUtils.styleText(titleText, 18, launcher.getFontSize(), launcher.fontColor, launcher.getTypeface(), Typeface.BOLD);
        host.addView(titleText);

        // sheet is not passed; the adapter gets null.
        viewPanel = new AppGridAdapter(Launcher.appGridConfig(), host, null);

        contentView = new RecyclerView(launcher);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, titleText.getId());
        contentView.setLayoutParams(listParams);
        contentView.setPadding(margin * 3, 0, margin * 2, 0);
        // Four apps to a row.
        contentView.setLayoutManager(new GridLayoutManager(launcher, 4));
        contentView.setAdapter(viewPanel);
        host.addView(contentView);

        // Registered so the launcher's refresh and restyle calls reach this panel.
        Launcher.screenState.panel = this;
        // Fills the grid at once, so the page is never shown empty before the first refresh.
        refreshPanel();
    }

    /** Re-fills the grid from the launcher's app list, in the launcher's current font and colours. */
    public final void refreshPanel() {
        Launcher launcher = Launcher.instance;
        // Style is set before refresh, so the redrawn tiles use it.
        viewPanel.config.typeface = launcher.getTypeface();
        viewPanel.config.fontColor = launcher.fontColor;
        viewPanel.config.shapeColor = launcher.iconShapeColor;
        // The grid is refilled in full, and an empty app list leaves it empty.
        viewPanel.items.clear();
        viewPanel.items.addAll(launcher.appList);
        viewPanel.refresh();
    }
}
