package app.iconpack;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import shapes.ShapeConfig;

import java.util.ArrayList;

/**
 * The icon pack screen's previews: one page per pack (shapeConfigs), each page pageWidth by
 * pageHeight, built by PageAdapter into pages and shown in pager.
 */
public final class HomePageData {
    public final Context context;
    public final ArrayList<ShapeConfig> shapeConfigs;
    public final ArrayList pages = new ArrayList();
    public final int pageCount;
    public final int pageWidth;
    public final int pageHeight;
    public ViewPager pager;

    public HomePageData(Context context, int pageWidth, int pageHeight) {
        this.context = context;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        // shapeConfigs builds new configs on every call, so this screen's edits stay its own.
        this.shapeConfigs = IconPackUtils.shapeConfigs();
        // The count is fixed here and does not follow later changes to the list.
        this.pageCount = shapeConfigs.size();
    }
}
