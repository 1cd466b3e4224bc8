package app.iconpack;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the icon pack screens (the tabs' pickers, the pack previews).
 */
public final class TabViewPager extends ViewPager {
    /**
     * There is no (Context, AttributeSet) constructor, so this pager can only be created in code.
     */
    public TabViewPager(Context context) {
        super(context);
    }
}
