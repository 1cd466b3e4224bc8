package pager;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import java.util.ArrayList;

import app.pager2.SwatchClickListener;
import common.DisplayUtils;
import common.PreferenceWriter;
import pagerview.PagerView;
import settings.SettingsPage;

/**
 * The page-transition chooser (opened from the settings): a preview pager over the transitions
 * DisplayUtils.getPageTransformer knows, one row each. A tap (SwatchClickListener kind 2) stores
 * the choice in pref_key__pager_animation_number and plays it in the preview.
 */
public final class PagerFragment {
    public static PagerView pagerView;
    /** Preview flips since the last choice (TickTask code 16). */
    public static int tick;
    public PagerAdapterImpl adapter;
    public int page;
    public boolean animating;
    public PreferenceWriter prefs;
    public final ArrayList<TextView> rows = new ArrayList<>();

    public final RelativeLayout createView() {
        Launcher launcher = Launcher.instance;
        prefs = launcher.prefs;
        // With nothing stored, transition 9 is preselected.
        page = prefs.getInt(R.string.pref_key__pager_animation_number, 9);
        LinearLayout list = new LinearLayout(launcher);
        RelativeLayout root = SettingsPage.buildScreen(R.string.page_transition, list);
        pagerView = new PagerView(launcher);
        // A square 60% of the screen width wide, e.g. 648 px on a 1080 px screen.
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(launcher.screenWidth * 60 / 100, launcher.screenWidth * 60 / 100);
        previewParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        previewParams.setMargins(0, launcher.sideMargin * 2, 0, launcher.sideMargin * 2);
        pagerView.setLayoutParams(previewParams);
        adapter = new PagerAdapterImpl();
        pagerView.setAdapter(adapter);
        // Set before the rows are built, so the preview opens with the stored transition.
        pagerView.setAnimation(DisplayUtils.getPageTransformer(page));
        list.addView(pagerView);
        for (int i = 0; i < DisplayUtils.PAGE_TRANSITIONS.length; i++) {
            // Row i stands for transformer i, and showPage relies on this order.
            rows.add(SettingsPage.addEntry(list, DisplayUtils.PAGE_TRANSITIONS[i], new SwatchClickListener(i, 2, this)));
        }
        showPage(page);
        return root;
    }

    /**
     * Marks the chosen transition, turns the preview back to its first page and gives the
     * launcher's own pager the same transition.
     */
    public final void showPage(int index) {
        page = index;
        for (int i = 0; i < rows.size(); i++) {
            SettingsPage.mark(rows.get(i), i == index);
        }
        // No animation here; the preview restarts from page 1 for the next round.
        pagerView.setCurrentItem(0, false);
        // The choice takes effect on the home pager at once.
        Launcher.instance.mainPager.setPageTransformer(true, DisplayUtils.getPageTransformer(index));
    }
}
