package app.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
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
    public int selectedPosition = -1;
    public int indicatorColor;
    public int indicatorHeight;
    public final Paint paint = new Paint();

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    // The tabs always share the row equally and have no ripple: the fixed mode, fill gravity and
    // no ripple the icon pack page asks for.
    public void setTabMode(int mode) {
    }

    public void setTabGravity(int gravity) {
    }

    public void setTabRippleColor(ColorStateList color) {
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Tab tab = new Tab(this, i);
            tabs.add(tab);
            addView(tab.view, new LinearLayout.LayoutParams(0, -1, 1f));
        }
        pager.addOnPageChangeListener(this);
        selectTab(pager.getCurrentItem());
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void selectTab(int position) {
        if (position == selectedPosition || position < 0 || position >= tabs.size()) {
            return;
        }
        selectedPosition = position;
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
        viewPager.setCurrentItem(position);
        for (TabSelectListener listener : new ArrayList<>(selectedListeners)) {
            listener.onTabSelected(tabs.get(position));
        }
        invalidate();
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

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorHeight > 0 && selectedPosition >= 0) {
            TabView view = tabs.get(selectedPosition).view;
            paint.setColor(indicatorColor);
            canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), paint);
        }
    }
}
