package app.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.iconpack.TabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs kept in step with a ViewPager: one tab per page, a tap on a tab shows its
 * page, a swipe selects the page's tab, and each selection is reported to selectedListeners.
 */
public final class TabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<TabSelectListener> selectedListeners = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * -1 until the first selection, so the first selectTab always goes through, even for position
     * 0.
     */
    public int selectedPosition = -1;

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    // The tabs always share the row equally, with no indicator and no ripple: the fixed mode, fill
    // gravity, zero indicator height and no ripple the icon pack page asks for.
    public void setSelectedTabIndicatorColor(int color) {
    }

    public void setSelectedTabIndicatorHeight(int height) {
    }

    public void setTabMode(int mode) {
    }

    public void setTabGravity(int gravity) {
    }

    public void setTabRippleColor(ColorStateList color) {
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // A second setup drops the earlier tab views and tabs before building new ones.
        removeAllViews();
        tabs.clear();
        // One tab per page the adapter holds now; the pager must already have an adapter.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Tab tab = new Tab(this, i);
            tabs.add(tab);
            // Zero width with weight 1 and full height: every tab takes an equal share of the row.
            addView(tab.view, new LinearLayout.LayoutParams(0, -1, 1f));
        }
        pager.addOnPageChangeListener(this);
        // Starts on the current page's tab; with no pages nothing is selected and selectedPosition
        // stays -1.
        selectTab(pager.getCurrentItem());
    }

    public Tab getTabAt(int index) {
        // An index out of range gives null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void selectTab(int position) {
        // Reselecting the current tab is a no-op; this check also ends the loop through
        // setCurrentItem and onPageSelected.
        if (position == selectedPosition || position < 0 || position >= tabs.size()) {
            return;
        }
        // This is set before setCurrentItem so that the onPageSelected call it triggers finds the
        // position already selected and returns.
        selectedPosition = position;
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
        viewPager.setCurrentItem(position);
        // The listeners are iterated over a copy, so a listener may add or remove listeners during
        // the call.
        for (TabSelectListener listener : new ArrayList<>(selectedListeners)) {
            listener.onTabSelected(tabs.get(position));
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
