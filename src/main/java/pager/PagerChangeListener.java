package pager;

import androidx.viewpager.widget.ViewPager;

import com.alvaria.hexlauncher.Launcher;

/**
 * Page change listeners, chosen by code. 0: the main pager; the launcher keeps the page showing in
 * appListState (0 is the side app list), which onResume reads.
 */
public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final Launcher launcher;
    public final int code;

    public PagerChangeListener(Launcher launcher, int code) {
        this.launcher = launcher;
        this.code = code;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (code) {
            case 0:
                // Only code 0 records the page. Selecting the page already showing reports
                // nothing.
                launcher.appListState = position;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
