/*
 * Builds the About screen's views by kind: kind 0 puts a ViewPager in the shared settings screen,
 * and any other kind builds the scrolling list whose entries each send a MenuClickListener code.
 * The ads field is read from ConsentManager.instance when the object is made, so a later change to
 * that static is not seen here. The container field is set only when the list is built, so it
 * stays null for kind 0 and before build runs.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.ConsentManager;
import app.pager.PageAdapter;
import settings.SettingsPage;

import java.util.ArrayList;

/**
 * The About screen of the settings, by kind: 0 the screen (a pager over the two pages
 * PageAdapter builds), 1 its first page: the links, each opening what UrlDecoder hands back, and
 * "load more", which adds an ad page while the ads can load more.
 */
public final class PagerSource {
    public final int kind;
    public final Context context;
    public final ArrayList pageViews = new ArrayList();
    public LinearLayout container;
    public ConsentManager ads;

    public PagerSource(int kind) {
        this.kind = kind;
        this.context = Launcher.instance;
        this.ads = ConsentManager.instance;
    }

    public final RelativeLayout build() {
        switch (kind) {
            case 0: {
                LinearLayout list = new LinearLayout(context);
                RelativeLayout root = SettingsPage.buildScreen(R.string.about, list);
                ViewPager pager = new ViewPager(context);
                // The pager gets 70% of the screen height: on a screen 2000 high, 1400.
                pager.setLayoutParams(new LinearLayout.LayoutParams(-1, Launcher.instance.screenHeight * 70 / 100));
                // The adapter gets this object rather than ready-made pages and builds the pages
                // itself.
                pager.setAdapter(new PageAdapter(this));
                list.addView(pager);
                return root;
            }
            default: {
                RelativeLayout page = new RelativeLayout(context);
                page.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Taps between the links are swallowed.
                page.setOnClickListener(new MenuClickListener(this, 2));
                ScrollView scroll = new ScrollView(context);
                scroll.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                page.addView(scroll);
                container = new LinearLayout(context);
                container.setOrientation(LinearLayout.VERTICAL);
                scroll.addView(container);
                // Entries appear in the order they are added, so load more comes last; the code
                // given to each MenuClickListener picks its action.
                SettingsPage.addEntry(container, R.string.terms_and_conditions, new MenuClickListener(this, 4));
                SettingsPage.addEntry(container, R.string.privacy_policy, new MenuClickListener(this, 5));
                SettingsPage.addEntry(container, R.string.more, new MenuClickListener(this, 9));
                TextView loadMore = SettingsPage.addEntry(container, R.string.load_more, new MenuClickListener(this, 6));
                // The theme name is used as a hex colour code, prefixed with '#'.
                loadMore.setTextColor(Color.parseColor("#" + Launcher.instance.getThemeName()));
                return page;
            }
        }
    }

    /** One ad page of the list: a banner as wide as the screen. */
    public final RelativeLayout createPage() {
        RelativeLayout page = new RelativeLayout(context);
        page.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AdView banner = new AdView(context);
        banner.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads));
        // The adaptive size wants a width in dp: a screen 1080 wide at density 2.75 gives 392.7,
        // truncated to 392.
        banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (Launcher.instance.screenWidth / context.getResources().getDisplayMetrics().density)));
        page.addView(banner);
        // The ad loads asynchronously, so the page is returned before any ad arrives.
        banner.loadAd(new AdRequest.Builder().build());
        return page;
    }
}
