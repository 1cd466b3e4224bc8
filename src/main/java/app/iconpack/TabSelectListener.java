package app.iconpack;

import app.tabs.Tab;
import app.tabs.TabLayout;

/**
 * Restyles the icon pack page's tabs when another one is selected.
 */
public final class TabSelectListener {
    public final IconPackPage page;
    public final TabLayout tabLayout;

    public TabSelectListener(IconPackPage page, TabLayout tabLayout) {
        this.page = page;
        this.tabLayout = tabLayout;
    }

    public void onTabSelected(Tab tab) {
        // The tab argument is unused; the page restyles from tabLayout.
        page.updateTabStyles(tabLayout);
    }
}
