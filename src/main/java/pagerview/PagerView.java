package pagerview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The page-transition chooser's preview pager: the chosen transition is set as its page
 * transformer.
 */
public final class PagerView extends ViewPager {

    public PagerView(Context context) {
        super(context);
    }

    /**
     * This overloads View.setAnimation(Animation) rather than replacing it. The true draws pages
     * in reverse order.
     */
    public final void setAnimation(ViewPager.PageTransformer transformer) {
        setPageTransformer(true, transformer);
    }
}
