package app.widget;

import android.widget.RelativeLayout;

/**
 * Layout params of the icon pack page's TabLayout inside its bar.
 */
public final class TabLayoutParams extends RelativeLayout.LayoutParams {
    /**
     * width and height as RelativeLayout takes them: a size in px, -1 to match the bar, -2 to
     * wrap.
     */
    public TabLayoutParams(int width, int height) {
        super(width, height);
    }
}
