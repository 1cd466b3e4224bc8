/*
 * Builds each preview page on demand as a full-size RelativeLayout. Its colour is one SHADES alpha
 * over the theme colour, and its 1-based number is centred in bold white. The ViewPager adds pages
 * through instantiateItem, removes them through destroyItem and matches them by identity in
 * isViewFromObject.
 */
package pager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alvaria.hexlauncher.Launcher;

import common.DisplayUtils;

/**
 * The preview pages of the page-transition chooser: three numbered pages in shades of the theme
 * colour, for the chosen transition to flip between.
 */
public final class PagerAdapterImpl extends PagerAdapter {
    /**
     * Alpha prefixes, one per page, fading from opaque FF to 66; their count is getCount, so
     * adding a shade adds a preview page.
     */
    public static final String[] SHADES = {"FF", "B3", "66"};

    @Override
    public final int getCount() {
        return SHADES.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Launcher launcher = Launcher.instance;
        RelativeLayout page = new RelativeLayout(launcher);
        page.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String theme = launcher.getThemeName();
        // The last six characters of the theme name are the RGB part, so the name must end in six
        // hex digits; e.g. shade B3 and a name ending in 3F51B5 give #B33F51B5.
        page.setBackgroundColor(Color.parseColor("#" + SHADES[position] + theme.substring(theme.length() - 6)));
        TextView number = new TextView(launcher);
        RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        numberParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        number.setLayoutParams(numberParams);
        number.setGravity(Gravity.CENTER);
        number.setText(String.valueOf(position + 1));
        DisplayUtils.styleText(number, 40, launcher.getFontSize(), "FFFFFF", launcher.getTypeface(), Typeface.BOLD);
        page.addView(number);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole match.
        return view == object;
    }
}
