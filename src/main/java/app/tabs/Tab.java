package app.tabs;

import android.view.View;

/**
 * One tab of a TabLayout: its position, its view and the custom view the view shows.
 */
public final class Tab {
    public final TabLayout parent;
    public final int position;
    public final TabView view;
    public View customView;

    public Tab(TabLayout parent, int position) {
        this.parent = parent;
        this.position = position;
        // Each tab builds its view here, so view is never null; customView stays null until it is
        // set.
        this.view = new TabView(parent.getContext(), this);
    }
}
