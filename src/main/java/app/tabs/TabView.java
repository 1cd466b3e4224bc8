package app.tabs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The view of a tab: shows the tab's custom view and selects the tab when tapped.
 */
public final class TabView extends LinearLayout implements View.OnClickListener {
    public final Tab tab;

    public TabView(Context context, Tab tab) {
        super(context);
        this.tab = tab;
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    /** Shows the tab's current custom view. */
    public void showCustomView() {
        // The old content is removed first, so repeated calls never stack views.
        removeAllViews();
        View customView = tab.customView;
        if (customView != null) {
            // A view can have only one parent; it is taken off its old one, or addView would
            // throw.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            addView(customView);
        }
    }

    @Override
    public void onClick(View view) {
        // The tap goes through TabLayout.selectTab, so the pager and the listeners follow.
        tab.parent.selectTab(tab.position);
    }
}
