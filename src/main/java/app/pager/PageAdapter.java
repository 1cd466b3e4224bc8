/*
 * Supplies the views for an androidx ViewPager in one of four modes. The mode is fixed by which
 * owner object is passed to the constructor: a Launcher for home pages, a PagerSource for two
 * fixed pages, an IconPackPage for settings pickers, or a HomePageData for icon-grid widget pages.
 * Each constructor clears the owner's page list and builds every page view into it up front (for
 * IconPackPage the list is static on that class). instantiateItem then only attaches the cached
 * view for a position and returns that view as the page key, isViewFromObject compares by
 * identity, and destroyItem detaches it without touching the list. getCount has to agree with the
 * size of the list for the active kind. For the launcher, createPage picks a layout per position
 * from pagerConfig fields and, in the dock and side cases, also stores panel objects back on the
 * Launcher.
 */
package app.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.iconpack.SliderChangeListener;
import app.view.shape.SettingsButtonView;
import app.iconpack.ColorSwatchView;
import app.iconpack.HomePageData;
import app.iconpack.IconGridPage;
import app.iconpack.IconPackPage;
import app.iconpack.IconPackUtils;
import app.iconpack.IconPaddingSlider;
import app.iconpack.SliderTouchListener;
import app.launcher.ui.MenuClickListener;
import app.icon.ColorMath;
import common.MathUtils;
import app.menu.PagerSource;
import common.PanelClickListener;
import panel.PanelController;
import app.widget.ColorSelectListener;
import screens.ScreenPageFactory;
import common.DisplayUtils;
import app.weather.widget.ConditionArcView;
import app.weather.widget.DecorPathView;
import app.weather.widget.DialView;
import app.weather.widget.LabelStripView;
import app.weather.widget.LabelView;
import app.weather.widget.SearchBarView;
import app.weather.widget.TempArcView;
import app.weather.widget.TempGaugeView;
import app.weather.widget.WidgetActions;

import java.util.ArrayList;

/**
 * Follows the androidx PagerAdapter contract: instantiateItem returns a key object,
 * isViewFromObject maps a view back to that key, and destroyItem receives the same key again. Here
 * the key is always the page view itself.
 */
public final class PageAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Chosen once per constructor. It decides both the page count in getCount() and which cached
     * list instantiateItem() reads from.
     */
    public final int kind;
    /**
     * Holds the constructor argument: a Launcher for kind 0, a PagerSource for kind 1, an
     * IconPackPage for kind 2 and a HomePageData for kind 3. Every cast in getCount and
     * instantiateItem, and in createPage for kind 0, depends on this pairing holding.
     */
    public final Object owner;

    // HomePageData
    public PageAdapter(HomePageData o) {
        // Kind 3 is not named in any switch, so it is served by the default branch in getCount,
        // instantiateItem, destroyItem and isViewFromObject.
        this.kind = 3;
        this.owner = o;
        // This is the owner's own list, not a copy, so clearing it drops the page views from any
        // earlier adapter built on the same HomePageData.
        ArrayList allPages = ((HomePageData) owner).pages;
        // The shared list is rebuilt from scratch, so it ends up with exactly pageCount entries,
        // which matches getCount() for this kind. If pageCount is 0 the list stays empty.
        allPages.clear();
        for (int i = 0; i < ((HomePageData) owner).pageCount; i++) {
            // Reads the same list as allPages again on each pass, so entries appended here build
            // up in that one list in page order.
            ArrayList pageList = ((HomePageData) owner).pages;
            // The widget takes 56 percent of the page width, in integer math; for example, a
            // pageWidth of 1080 gives 60480 / 100 = 604.
            int widgetWidth = ((HomePageData) owner).pageWidth * 56 / 100;
            // The integer division happens before the value is widened to float, so a pageHeight
            // of 1920 gives exactly 1075.0, not 1075.2.
            float widgetHeight = ((HomePageData) owner).pageHeight * 56 / 100;
            float widthF = widgetWidth;
            RelativeLayout rl = new RelativeLayout(((HomePageData) owner).context);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(((HomePageData) owner).pageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(lp);
            lp.setMargins(0, 0, 0, 0);
            rl.setBackgroundColor(0);
            rl.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            //Base layout
            RelativeLayout baseLayout = new RelativeLayout(((HomePageData) owner).context);
            // Dividing by widthF and multiplying back gives widgetHeight up to float rounding, and
            // the int cast truncates, so 1075.0 stays about 1075. The base layout is as wide as
            // the page and is centered in rl.
            RelativeLayout.LayoutParams baseLayoutLayoutParams = new RelativeLayout.LayoutParams(((HomePageData) owner).pageWidth, (int) (widgetHeight / widthF * widthF));
            baseLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            baseLayout.setLayoutParams(baseLayoutLayoutParams);
            rl.addView(baseLayout);

            // nextIndex is set to 4 before prepare() runs; the grid loop below reads icon names
            // from whatever nextIndex holds once prepare() returns.
            IconGridPage iconPackAPI = new IconGridPage();
            iconPackAPI.nextIndex = 4;
            iconPackAPI.size = widgetWidth;
            // shapeConfigs needs at least pageCount entries, because it is indexed by page number;
            // a shorter list throws IndexOutOfBoundsException.
            iconPackAPI.settings = ((HomePageData) owner).shapeConfigs.get(i);
            iconPackAPI.prepare();
            // Only when the config's type matches the launcher's current icon-pack number are
            // values from the icon pack's source pulled into the settings. Other configs keep the
            // labels, colors and inset they already have.
            if(iconPackAPI.settings.type == Launcher.instance.getIconPackNo()){
                // An empty values array leaves the existing labels in place instead of replacing
                // them with nothing.
                if(iconPackAPI.source.getValues().length > 0){
                    iconPackAPI.settings.labels = iconPackAPI.source.getValues();
                }
                if(iconPackAPI.source.getDefaultColorPairs().length > 0){
                    // The source's single default pair list is wrapped as the only row of a
                    // two-dimensional array, so colorPairs[0] is that list.
                    iconPackAPI.settings.colorPairs = new String[][]{iconPackAPI.source.getDefaultColorPairs()};
                }
                // Unlike labels and colors, the inset is copied with no emptiness check whenever
                // the type matches.
                iconPackAPI.settings.inset = iconPackAPI.source.getIconPackInset();
            }

            // The cast makes this a float division, so a 900 by 600 source gives 1.5 instead of
            // the integer 1. A zero sourceWidth gives an infinite or NaN ratio, which the int
            // casts below turn into Integer.MAX_VALUE or 0.
            float ratio = (float) iconPackAPI.sourceHeight / iconPackAPI.sourceWidth;
            // With size 604 and a ratio of 1.5, scaledHeight is (int) 906.0 = 906. The outline
            // frame below reuses size and scaledHeight as its own width and height.
            iconPackAPI.scaledHeight = (int) (iconPackAPI.size * ratio);
            iconPackAPI.blackOutlineOffset = iconPackAPI.size;
            iconPackAPI.blackOutlineSize = iconPackAPI.scaledHeight;
            // Each level shrinks the previous one. Continuing the example, innerWidth is 604 * 94
            // / 100 = 567, innerHeight is (int) 850.5 = 850, gridWidth is 567 * 80 / 100 = 453 and
            // iconSize is 453 * 25 / 100 = 113, so four 113-pixel cells (452) fit across the
            // 453-pixel grid.
            iconPackAPI.innerWidth = iconPackAPI.size * 94 / 100;
            iconPackAPI.innerHeight = (int) (iconPackAPI.innerWidth * ratio);
            iconPackAPI.gridWidth = iconPackAPI.innerWidth * 80 / 100;
            iconPackAPI.iconSize = iconPackAPI.gridWidth * 25 / 100;
            iconPackAPI.iconNames = new ArrayList<>();
            IconPackUtils.fillIconNames(iconPackAPI.iconNames);

            //Widget layout
            RelativeLayout widgetMainView = new RelativeLayout(iconPackAPI.context);
            // Sized to the full widget footprint, widgetWidth by scaledHeight (604 by 906 in the
            // running example), so the outline frame added later covers the whole widget.
            RelativeLayout.LayoutParams widgetMainViewLayoutParams = new RelativeLayout.LayoutParams(widgetWidth, iconPackAPI.scaledHeight);
            widgetMainView.setLayoutParams(widgetMainViewLayoutParams);
            // 22 percent of the page width is exactly half of what remains beside the 56 percent
            // widget, which centers it horizontally. For a pageWidth of 1080, the int product
            // 23760 divided by 100.0 gives an x of 237.6.
            widgetMainView.setX(((HomePageData) owner).pageWidth * 22 / 100.0F);

            RelativeLayout widgetBase = new RelativeLayout(iconPackAPI.context);
            RelativeLayout.LayoutParams widgetBaseLayoutParams = new RelativeLayout.LayoutParams(iconPackAPI.innerWidth, iconPackAPI.innerHeight);
            widgetBase.setLayoutParams(widgetBaseLayoutParams);
            // Moves the inner area down by 3 percent of its own height, 25.5 pixels for an
            // innerHeight of 850, inside the outline.
            widgetBase.setY(iconPackAPI.innerHeight * 3 / 100.0F);
            widgetBaseLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            //Grid layout
            int iconMainSize = iconPackAPI.iconSize * 100 / 100;

            RelativeLayout mainIconLayout = new RelativeLayout(iconPackAPI.context);
            // Tall enough for the eight rows built below, each one iconSize high: 8 * 113 = 904 in
            // the example.
            RelativeLayout.LayoutParams mainIconLayoutLayoutParams = new RelativeLayout.LayoutParams(iconPackAPI.gridWidth, iconPackAPI.iconSize * 8);
            mainIconLayout.setLayoutParams(mainIconLayoutLayoutParams);
            mainIconLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainIconLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // After bottom alignment the grid is lifted by one and a half icon heights (-113 * 150
            // / 100.0 = -169.5), which leaves room beneath it for the extra row, whose height is
            // 1.2 icon sizes.
            mainIconLayout.setY(-iconPackAPI.iconSize * 150 / 100.0F);

            int cellSize = iconPackAPI.iconSize;

            // Four cells per row: the counter starts at 4 and each row stops at the next multiple of 4
            int counter = 4;
            for (int y = 0; y < 8; y++) {
                LinearLayout ic1 = new LinearLayout(iconPackAPI.context);
                LinearLayout.LayoutParams ic1LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iconMainSize);
                ic1.setLayoutParams(ic1LayoutParams);
                ic1.setOrientation(LinearLayout.HORIZONTAL);
                // A RelativeLayout does not stack its children, so without this translation all
                // eight rows would overlap at the top; row y is drawn iconMainSize * y pixels
                // down.
                ic1.setY(iconMainSize * y);
                // The bound of 24 allows up to 20 passes, but the counter test ends every row
                // after 4 cells. Counter runs 5, 6, 7, 8 in row 0, then 9 to 12 in row 1, and so
                // on.
                for (int x = 4; x < 24; x++) {
                    // Each cell uses the next name and advances nextIndex, so 8 rows take 32
                    // consecutive names. If nextIndex starts at 4, entries 4 through 35 are read,
                    // and iconNames needs at least 36 entries or get() throws.
                    String pkName = (String) iconPackAPI.iconNames.get(iconPackAPI.nextIndex);
                    iconPackAPI.nextIndex++;
                    ic1.addView(iconPackAPI.createCell(cellSize, pkName));
                    counter++;
                    if (counter % 4 == 0) {
                        break;
                    }
                }
                mainIconLayout.addView(ic1);
            }

            widgetBase.addView(mainIconLayout);

            //Extra icon Layout
            int extraIconSize = iconPackAPI.iconSize;
            RelativeLayout extraIconLayout = new RelativeLayout(iconPackAPI.context);
            // The extra row's container is 120 percent of an icon high (113 * 120 / 100 = 135) and
            // sits at the bottom of widgetBase, under the lifted grid.
            RelativeLayout.LayoutParams extraIconLayoutLayoutParams = new RelativeLayout.LayoutParams(iconPackAPI.gridWidth, extraIconSize * 120 / 100);
            extraIconLayout.setLayoutParams(extraIconLayoutLayoutParams);
            extraIconLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            extraIconLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            LinearLayout extraIconLayoutPrimary = new LinearLayout(iconPackAPI.context);
            // The inner row is one icon high and as wide as the grid, so its four cells line up
            // with the grid columns above.
            LinearLayout.LayoutParams extraIconLayoutPrimaryLayoutParams = new LinearLayout.LayoutParams(iconPackAPI.gridWidth, extraIconSize * 100 / 100);
            extraIconLayoutPrimary.setLayoutParams(extraIconLayoutPrimaryLayoutParams);
            extraIconLayoutPrimary.setOrientation(LinearLayout.HORIZONTAL);
            DisplayUtils.setRoundedBackground(extraIconLayoutPrimary, "00262626", "00000000", 0, extraIconSize * 30 / 100);
            extraIconLayout.addView(extraIconLayoutPrimary);

            // The extra row always takes names 0 to 3, the four entries the grid skips when
            // nextIndex begins at 4.
            for (int p = 0; p < 4; p++) {
                String pkName = (String) iconPackAPI.iconNames.get(p);
                extraIconLayoutPrimary.addView(iconPackAPI.createCell(extraIconSize, pkName));
            }
            widgetBase.addView(extraIconLayout);
            widgetMainView.addView(widgetBase);

            // Added after widgetBase, so the frame is drawn over the icons. Its size is the
            // widget's full size by way of blackOutlineOffset and blackOutlineSize.
            widgetMainView.addView(IconPackUtils.createFrame(iconPackAPI.blackOutlineOffset, iconPackAPI.blackOutlineSize));

            // The divider is 83 percent of the widget width and 3.2 percent of its height: 604 *
            // 83 / 100 = 501 by 906 * 32 / 1000 = 28 in the example.
            View rlBottomLine = IconPackUtils.createDivider(iconPackAPI.blackOutlineOffset * 83 / 100, iconPackAPI.blackOutlineSize * 32 / 1000);
            rlBottomLine.setY(iconPackAPI.offsetUnit * 3.0F);
            widgetMainView.addView(rlBottomLine);

            baseLayout.addView(widgetMainView);

            // The listener sits on baseLayout, which is 56 percent of the page height, so taps on
            // the parts of rl above and below it are not handled by this listener.
            baseLayout.setOnClickListener(new PanelClickListener(owner, 6));

            // Adds the outer wrapper rl, not baseLayout. instantiateItem() attaches this list entry to
            // the pager container.
            pageList.add(rl);
        }
    }

    // IconPackPage
    public PageAdapter(IconPackPage o) {
        // Kind 2 pages come from IconPackPage.
        this.kind = 2;
        this.owner = o;
        // iconPackList is static, so every kind 2 adapter shares it, and building a new one clears
        // pages that an earlier adapter may still be serving.
        IconPackPage.iconPackList.clear();
        // pageCount pages are built, which matches getCount() for kind 2.
        for (int i = 0; i < ((IconPackPage) owner).pageCount; i++) {
            // Rebinds the same static list on each pass; pages are appended in build order, so
            // list index equals pager position.
            ArrayList pageList = IconPackPage.iconPackList;
            RelativeLayout rl = new RelativeLayout(((IconPackPage) owner).context);
            // The owner's `counter` picks the palette key. It is incremented once per page and
            // never reset here, so options must hold at least counter + pageCount entries.
            switch ((String) ((IconPackPage) owner).options.get(((IconPackPage) owner).counter)) {
                // A null entry in options throws NullPointerException at the String switch. Keys
                // are matched exactly and case-sensitively, and any key not listed falls to
                // createPickerForType. This case and ICON_GRADIENT both use buildGradientPicker.
                case "BG_GRADIENT":
                    rl = ((IconPackPage) owner).buildGradientPicker();
                    break;
                // BG_COLOR gets the owner's default picker layout in place of a locally built one.
                case "BG_COLOR":
                    rl = ((IconPackPage) owner).buildDefaultPicker();
                    break;
                // The only case that builds its slider here. The slider is sized from the screen
                // width and starts from the settings inset.
                case "ICON_PADDING":
                    rl = new RelativeLayout(((IconPackPage) owner).context);
                    // The page fills the pager, and the slider is centered vertically inside it by
                    // the rule below.
                    rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                    //Icon Padding
                    int paddingApplyValue = DisplayUtils.dpToPx(20.0F);
                    // The slider spans the screen minus 20 dp on each side. Say dpToPx(20) is 60
                    // on a 1080-pixel screen: padMatchWidth is 1080 - 120 = 960.
                    int padMatchWidth = Launcher.instance.screenWidth - paddingApplyValue * 2;
                    IconPaddingSlider iconPaddingSlider = new IconPaddingSlider(((IconPackPage) owner).context);

                    // 🔹 Components init
                    iconPaddingSlider.value = 0f;
                    // Views that extend ViewGroup have the will-not-draw flag set by default;
                    // clearing it makes Android call onDraw so the slider's own painting runs.
                    iconPaddingSlider.setWillNotDraw(false);
                    // A 3-pixel white anti-aliased stroke, set up once here so the slider does not
                    // create paints while drawing.
                    iconPaddingSlider.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    iconPaddingSlider.strokePaint.setColor(Color.WHITE);
                    iconPaddingSlider.strokePaint.setStyle(Paint.Style.STROKE);
                    iconPaddingSlider.strokePaint.setStrokeWidth(3f);
                    iconPaddingSlider.trackBounds = new RectF();

                    // Title
                    iconPaddingSlider.titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    // Converts 14 dp to pixels for the title; the int cast truncates, so at a
                    // density of 3 this gives 42.
                    int titlePadTextSize = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 14, iconPaddingSlider.getResources().getDisplayMetrics());
                    iconPaddingSlider.titlePaint.setColor(Color.WHITE);
                    iconPaddingSlider.titlePaint.setTextSize(titlePadTextSize);
                    iconPaddingSlider.titlePaint.setTextAlign(Paint.Align.LEFT);
                    iconPaddingSlider.titlePaint.setTypeface(Launcher.instance.getTypeface());

                    // Value
                    iconPaddingSlider.valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    // The value text uses 10 dp (30 pixels at a density of 3) and is centered on
                    // its x position, whereas the title is left-aligned.
                    int padValueTextSize = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, iconPaddingSlider.getResources().getDisplayMetrics());
                    iconPaddingSlider.valuePaint.setColor(Color.WHITE);
                    iconPaddingSlider.valuePaint.setTextSize(padValueTextSize);
                    iconPaddingSlider.valuePaint.setTextAlign(Paint.Align.CENTER);
                    iconPaddingSlider.valuePaint.setTypeface(Launcher.instance.getTypeface());

                    // 🔹 Touch control
                    int setHeightSeekBar = padMatchWidth * 16 / 100;
                    iconPaddingSlider.setOnTouchListener(new SliderTouchListener(((IconPackPage) owner).context, iconPaddingSlider, 3));
                    // The slider's height is 16 percent of its width, so 960 * 16 / 100 = 153
                    // pixels in the example.
                    RelativeLayout.LayoutParams iconPaddingSliderLp = new RelativeLayout.LayoutParams(padMatchWidth, setHeightSeekBar);
                    // The left margin equals the side padding taken from the width, so 60 + 960 +
                    // 60 fills the 1080-pixel screen. The top margin is 10 dp.
                    iconPaddingSliderLp.setMargins(paddingApplyValue, DisplayUtils.dpToPx(10), 0, 0);
                    iconPaddingSlider.setLayoutParams(iconPaddingSliderLp);
                    // The rule is added after setLayoutParams on the same params object that the
                    // slider holds, so it is still applied when the layout is measured.
                    iconPaddingSliderLp.addRule(RelativeLayout.CENTER_VERTICAL);
                    rl.addView(iconPaddingSlider);
                    // Replaces the value of 0 set above with the stored inset; this runs only
                    // after the slider has been added to rl.
                    iconPaddingSlider.setIconPaddingValue(((IconPackPage) owner).settings.inset);

                    // The change listener is attached after the inset is loaded, so any callback
                    // the setter might raise during that load does not reach it.
                    iconPaddingSlider.setOnIconPaddingChange(new SliderChangeListener(owner, 7));

                    break;
                case "NEON_GRADIENT":
                    rl = new RelativeLayout(((IconPackPage) owner).context);
                    // The page fills the pager, and the swatch strip is centered horizontally at
                    // its top.
                    ColorMath.setLayoutSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, rl);
                    float screenWidth = Launcher.instance.screenWidth;

                    // The gap is 2.8 percent of the screen width and is used both as the outer
                    // padding and between columns: 30.24 on a 1080-pixel screen, giving a
                    // containerWidth of (int) 1019.52 = 1019.
                    float padding = screenWidth * 0.028f;
                    int containerWidth = (int) (screenWidth - (padding * 2));

                    int cols = 7;

                    // Seven columns share the container after six gaps, so (1019 - 181.44) / 7 =
                    // 119.65 is truncated to 119. Despite the name, this is one column's width.
                    int circleRadius = (int) ((containerWidth - padding * (cols - 1)) / cols);

                    ColorSwatchView colorSwatch = new ColorSwatchView(((IconPackPage) owner).context, circleRadius, padding);
                    // The strip is three gaps plus twice circleRadius high: 90.72 + 238 = 328.72,
                    // truncated to 328 pixels.
                    RelativeLayout.LayoutParams colorSwatchLayoutParams = new RelativeLayout.LayoutParams(containerWidth, (int) (padding * 3f + circleRadius * 2));
                    colorSwatch.setLayoutParams(colorSwatchLayoutParams);
                    colorSwatchLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    colorSwatch.setBackgroundColor(Color.TRANSPARENT);
                    rl.addView(colorSwatch);

                    // The check is on labels, but the line inside reads colorPairs[0], so whenever
                    // labels is non-empty colorPairs must have at least one row.
                    if (((IconPackPage) owner).settings.labels.length > 0) {
                        colorSwatch.setColorCode(((IconPackPage) owner).settings.colorPairs[0]);
                    }
                    // Listener code 5 receives both the owning page and the swatch view it came
                    // from.
                    colorSwatch.setOnColorSelectListener(new ColorSelectListener(((IconPackPage) owner), colorSwatch, 5));
                    break;
                case "ICON_GRADIENT":
                    rl = ((IconPackPage) owner).buildGradientPicker();
                    break;
                // Any key not matched above falls through to createPickerForType.
                default:
                    rl = ((IconPackPage) owner).createPickerForType();
            }
            ((IconPackPage) owner).counter++;
            pageList.add(rl);
        }
    }

    // PagerSource
    public PageAdapter(PagerSource o) {
        // kind 1 always has exactly two pages, which matches the constant 2 returned by getCount().
        this.kind = 1;
        // Kind 1. Both pages come from newly built objects, not from this owner. instantiateItem
        // casts them to RelativeLayout, so build() and createView() must return RelativeLayout
        // instances or a ClassCastException follows.
        this.owner = o;
        ((PagerSource) owner).pageViews.clear();
        ((PagerSource) owner).pageViews.add(new PagerSource(1).build());
        ((PagerSource) owner).pageViews.add(new ScreenPageFactory(3).createView());
    }

    // Launcher home pages
    public PageAdapter(Launcher o) {
        // kind 0. gridColumns is used as the home page count, both here and in getCount().
        this.kind = 0;
        // Kind 0. pagerConfig must be set on the Launcher before this runs, because createPage
        // reads it for every position. After the loop, appListState holds gridColumns - 1, or is
        // left unchanged when gridColumns is 0. The dock and side pages also overwrite
        // slidingPanel, overlayLayout and searchPanel on the owner as they are built.
        this.owner = o;
        ((Launcher) owner).cachedList.clear();
        // Every page is built up front and cached, so instantiateItem() only attaches them.
        for (int i = 0; i < ((Launcher) owner).pagerConfig.gridColumns; i++) {
            ((Launcher) owner).cachedList.add(this.createPage(i));
            ((Launcher) owner).appListState = i;
        }
    }

    // Removes a page view from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // All kinds detach the same way. The page view is the object instantiateItem() returned.
        switch (kind) {
            // The view stays in the cached list after removal, which lets instantiateItem add the
            // same instance again when the page comes back into range.
            case 0: container.removeView((View) object); return;
            case 1: container.removeView((View) object); return;
            case 2: container.removeView((View) object); return;
            default: container.removeView((View) object); return;
        }
    }

    // Page count
    @Override
    public int getCount() {
        // Each count must equal the size of the list that instantiateItem() indexes, or it reads past
        // its end.
        switch (kind) {
            // gridColumns is read at call time, so changing it after construction without
            // rebuilding cachedList breaks the match with the list size.
            case 0: return ((Launcher) owner).pagerConfig.gridColumns;
            // Matches the two views the PagerSource constructor adds.
            case 1: return 2;
            case 2: return ((IconPackPage) owner).pageCount;
            default: return ((HomePageData) owner).pageCount;
        }
    }

    // Adds the cached page view for the position to the container
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (kind) {
            case 0: {
                // Only the launcher kind attaches a touch listener here, and it does so on every
                // attach. The new PageTouchListener replaces the previous one, since a view holds
                // a single touch listener.
                RelativeLayout view = (RelativeLayout) ((Launcher) owner).cachedList.get(position);
                // Android throws IllegalStateException when a view that already has a parent is
                // added, so this depends on destroyItem having removed the view first.
                container.addView(view);
                view.setOnTouchListener(new PageTouchListener(this, Launcher.instance, 1));
                return view;
            }
            case 1: {
                // The cast needs the PagerSource page views to be RelativeLayouts.
                RelativeLayout view = (RelativeLayout) ((PagerSource) owner).pageViews.get(position);
                container.addView(view);
                return view;
            }
            case 2: {
                // Reads the static list shared by all kind 2 adapters; its current contents come
                // from whichever IconPackPage adapter was built last.
                RelativeLayout view = (RelativeLayout) IconPackPage.iconPackList.get(position);
                container.addView(view);
                return view;
            }
            default: {
                // Index position must be below pages.size(), which the HomePageData constructor
                // makes equal to pageCount.
                RelativeLayout view = (RelativeLayout) ((HomePageData) owner).pages.get(position);
                container.addView(view);
                return view;
            }
        }
    }

    // Whether the view belongs to the given page object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        switch (kind) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key, for every kind.
            case 0: return view == object;
            case 1: return view == object;
            case 2: return view == object;
            default: return view == object;
        }
    }

    /**
     * Builds the launcher home pager page for the given position.
     */
    public RelativeLayout createPage(int position) {
        // Views inflated through the application context take the application's theme rather than
        // an activity's.
        LayoutInflater inflater = (LayoutInflater)
                (((Launcher) owner).getApplicationContext()).getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        // The order of checks decides what a position gets when several pagerConfig fields share a
        // value. The dock or side app list wins, then gridRows, then the plain appListPage, then
        // iconPadding, then iconSpacing. A null appListTypeKey throws NullPointerException here.
        if (((Launcher) owner).pagerConfig.appListTypeKey.equals("THEME_APP_LIST_TYPE_DOCK")
                && ((Launcher) owner).pagerConfig.appListPage == position) {
            // Inflated with a null parent. The pager container becomes its parent later, in
            // instantiateItem().
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_default_dock, null);

            // Gives the dock seat the same height that the sliding panel uses as its collapsed
            // height below, so the two line up.
            RelativeLayout dockSeat = layout.findViewById(R.id.dockSeat);
            dockSeat.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ((Launcher) owner).searchBarHeight));

            //System arrow
            ImageView iv = new ImageView(Launcher.instance);
            // The arrow is two side margins square and sits three side margins below the top of
            // the seat, centered horizontally.
            int arrowSize = (Launcher.instance.sideMargin * 2);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
            layoutParams.setMargins(0, Launcher.instance.sideMargin * 3, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iv.setLayoutParams(layoutParams);

            iv.setImageResource(R.drawable.arrow_down);
            // Turning the down-arrow drawable by 180 degrees makes it point up.
            iv.setRotation(180);
            dockSeat.addView(iv);

            ((Launcher) owner).slidingPanel = layout.findViewById(R.id.sliding_layout_base);
            ((Launcher) owner).slidingPanel.setPanelHeight(((Launcher) owner).searchBarHeight);
            ((Launcher) owner).slidingPanel.setShadowHeight(0);
            // Each newly built dock page starts with its panel collapsed.
            if (((Launcher) owner).slidingPanel != null) ((Launcher) owner).slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            ((Launcher) owner).overlayLayout = layout.findViewById(R.id.slidingLayoutAllApps);
            ((Launcher) owner).overlayLayout.setAlpha(0);
            // The root view from pagerConfig goes inside the inflated layout's home base, under
            // the sliding panel.
            RelativeLayout baseLayout = layout.findViewById(R.id.fragmentHomeBase);
            ((Launcher) owner).slidingPanel.addPanelSlideListener(new DockSlideListener(((Launcher) owner), dockSeat));
            ((Launcher) owner).searchPanel = new PanelController(((Launcher) owner).overlayLayout);
            // buildRootView is also the whole page at the gridRows position, so with the dock it
            // is called for two positions when gridRows differs from appListPage.
            View rootView = ((Launcher) owner).pagerConfig.buildRootView();
            baseLayout.addView(rootView);
            // This listener gets the Launcher and code 0, whereas instantiateItem gives the page
            // itself a listener built from the adapter with code 1.
            rootView.setOnTouchListener(new PageTouchListener(((Launcher) owner), Launcher.instance, 0));
            return layout;
        } else if (((Launcher) owner).pagerConfig.appListTypeKey.equals("THEME_APP_LIST_TYPE_SIDE")
                && ((Launcher) owner).pagerConfig.appListPage == position) {

            // The side variant is an empty full-size layout whose only role here is to host the
            // search PanelController.
            RelativeLayout layout = new RelativeLayout(Launcher.instance);
            ColorMath.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, layout);

            ((Launcher) owner).searchPanel = new PanelController(layout);
            return layout;
        }

        // ── Buttons view  ──
        if (((Launcher) owner).pagerConfig.gridRows == position) {
            // gridRows is compared with a page position, so it acts as the page index of the root
            // view page.
            return ((Launcher) owner).pagerConfig.buildRootView();
        }

        // Reached only when the key is neither DOCK nor SIDE at this position, since those cases
        // returned above.
        if (position == ((Launcher) owner).pagerConfig.appListPage) {
            // With neither DOCK nor SIDE selected, the app-list page is an empty layout.
            return new RelativeLayout(Launcher.instance);
        }

        // iconPadding is likewise used as a page index here.
        if (((Launcher) owner).pagerConfig.iconPadding == position) {
            // The iconPadding position is an empty layout as well.
            return new RelativeLayout(Launcher.instance);
        }

        // Builds the widget page: a weather strip, a search button, a hidden dial panel, and
        // decorated top and bottom bands with settings, reload, clock, all-apps and page dots.
        if (((Launcher) owner).pagerConfig.iconSpacing == position) {
            Context context = ((Launcher) owner).pagerConfig.context;
            RelativeLayout rl = new RelativeLayout(context);
            // The page has a fixed size of screenWidth by screenHeight. The bottom band aligns to
            // this height, not to the pager's measured height.
            rl.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
            rl.setBackgroundColor(0);

            // margin and columns are passed only to scaleSize, for stripHeight here and
            // baseLineSize further down.
            int margin = 2;
            int columns = 4;
            float widthF = Launcher.instance.screenWidth;
            // The strip height is scaleSize(...) minus a tenth of the screen width.
            int stripHeight = ColorMath.scaleSize(Launcher.instance.screenWidth, margin, columns, Launcher.instance.screenHeight) - (Launcher.instance.screenWidth / 10);

            // base layout
            RelativeLayout baseLayout = new RelativeLayout(context);
            // Full width and stripHeight tall; the arc and gauges below are laid out inside it.
            RelativeLayout.LayoutParams baseLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stripHeight);
            baseLayout.setLayoutParams(baseLayoutLayoutParams);
            rl.addView(baseLayout);
            baseLayout.setX(0);
            // Starts the strip at a fifth of the screen width, 270 - 54 = 216 on a 1080-pixel
            // screen. The top band is 270 high, so the strip overlaps its lower 54 pixels.
            baseLayout.setY(widthF / 4.0F - widthF / 20.0F);
            baseLayout.setBackgroundColor(0);

            //Condition
            int conditionWidth = Launcher.instance.screenWidth;
            String colorWeatherBg = Launcher.instance.getThemeName();
            Typeface ty1 = Launcher.instance.getTypeface();
            ConditionArcView conditionGraph = new ConditionArcView(context);
            conditionGraph.state = 0;
            conditionGraph.attached = false;
            conditionGraph.weatherData = ((Launcher) owner).pagerConfig.prefs;
            conditionGraph.context = context;
            conditionGraph.typeface = ty1;
            conditionGraph.colorHex = colorWeatherBg;
            // The arc spans the full width, with its center at the middle of the strip. Its tick
            // size is width / 35, which is 30 for 1080.
            conditionGraph.width = conditionWidth;
            conditionGraph.height = stripHeight;
            conditionGraph.tickSize = conditionWidth / 35;
            conditionGraph.centerX = conditionWidth / 2;
            int tempHeight = stripHeight / 2;
            // tempHeight is half the strip, so this puts the arc's center on the strip's midline.
            conditionGraph.centerY = tempHeight;
            conditionGraph.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraph.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraph.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraph.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraph.arcBounds = new RectF();
            conditionGraph.conditionLabel = context.getResources().getString(R.string.condition);
            // The touch handler gets the same width and height as the arc's fields, so both work
            // in the same coordinate space.
            conditionGraph.setOnTouchListener(new WidgetActions(conditionGraph, context, conditionWidth, stripHeight, 2));
            RelativeLayout.LayoutParams conditionGraphLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stripHeight);
            conditionGraphLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            conditionGraph.setLayoutParams(conditionGraphLayoutParams);
            baseLayout.addView(conditionGraph);
            // Registered with the shared screen state, like the other weather views on this page.
            Launcher.screenState.registerScaledView(conditionGraph);
            conditionGraph.setBackgroundColor(0);

            ImageView cloud = new ImageView(context);
            // The cloud icon is a fifth of the screen width square (216 for 1080) and sits at the
            // center of the arc.
            int cloudSizeAspect = Launcher.instance.screenWidth / 5;
            RelativeLayout.LayoutParams cloudLayoutParams = new RelativeLayout.LayoutParams(cloudSizeAspect, cloudSizeAspect);
            cloudLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cloud.setLayoutParams(cloudLayoutParams);
            // The arc view is used as a container here, so the cloud sits on top of it.
            conditionGraph.addView(cloud);
            cloud.setBackgroundResource(R.drawable.cloud_white);

            //degree
            int tempWidth = Launcher.instance.screenWidth / 2;
            // Each weather view reads the theme name and typeface again instead of reusing the
            // values already read above.
            String colorWeatherBg_1 = Launcher.instance.getThemeName();
            Typeface ty1_1 = Launcher.instance.getTypeface();
            TempArcView conditionGraphTemp = new TempArcView(context);
            conditionGraphTemp.state = 0;
            conditionGraphTemp.tempValue = 0;
            conditionGraphTemp.unit = "";
            conditionGraphTemp.conditionText = "";
            conditionGraphTemp.attached = false;
            conditionGraphTemp.weatherData = ((Launcher) owner).pagerConfig.prefs;
            conditionGraphTemp.context = context;
            conditionGraphTemp.typeface = ty1_1;
            conditionGraphTemp.colorHex = colorWeatherBg_1;
            // Half the screen wide and half the strip high, with its center at a quarter of each
            // (270 and a quarter of stripHeight for 1080).
            conditionGraphTemp.width = tempWidth;
            conditionGraphTemp.height = tempHeight;
            conditionGraphTemp.tickSize = tempWidth / 35;
            conditionGraphTemp.centerX = tempWidth / 2;
            conditionGraphTemp.centerY = tempHeight / 2;
            conditionGraphTemp.arcPath = new Path();
            conditionGraphTemp.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraphTemp.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraphTemp.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraphTemp.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            conditionGraphTemp.arcBounds = new RectF();
            conditionGraphTemp.tempLabel = context.getResources().getString(R.string.temp);
            conditionGraphTemp.setOnTouchListener(new WidgetActions(conditionGraphTemp, context, tempWidth, tempHeight, 3));
            // The layout size repeats tempWidth and tempHeight, so the drawn area and the view
            // bounds agree.
            conditionGraphTemp.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2, tempHeight));
            baseLayout.addView(conditionGraphTemp);
            Launcher.screenState.registerScaledView(conditionGraphTemp);

            // Together with the y below, this places the arc in the right half of the lower half
            // of the strip.
            conditionGraphTemp.setX(Launcher.instance.screenWidth / 2.0F);
            float tempTop = stripHeight / 2.0F;
            conditionGraphTemp.setY(tempTop);
            conditionGraphTemp.setBackgroundColor(0);

            //degree
            String colorWeatherBg_2 = Launcher.instance.getThemeName();
            Typeface ty1_2 = Launcher.instance.getTypeface();
            // Two TempGaugeView instances share the same size and data and differ only in their
            // last argument, 1 here and 0 below.
            TempGaugeView conditionGraphTemp2 = new TempGaugeView(context, Launcher.instance.screenWidth / 2, tempHeight, colorWeatherBg_2, ty1_2, ((Launcher) owner).pagerConfig.prefs, 1);
            conditionGraphTemp2.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2, tempHeight));
            baseLayout.addView(conditionGraphTemp2);
            Launcher.screenState.registerScaledView(conditionGraphTemp2);

            // For 1080 the x is 10.8 + 154.29 + sideMargin, about 165 pixels plus the side margin,
            // so this gauge sits to the right of and below the other one.
            conditionGraphTemp2.setX(widthF / 100.0F + widthF / 7.0F + Launcher.instance.sideMargin);
            // The y is 67.5 + tempTop + sideMargin, which puts it lower in the strip than the
            // second gauge.
            conditionGraphTemp2.setY(Launcher.instance.screenWidth / 2.0F / 8.0F + tempTop + Launcher.instance.sideMargin);
            conditionGraphTemp2.setBackgroundColor(0);

            //degree
            String colorWeatherBg_3 = Launcher.instance.getThemeName();
            Typeface ty1_3 = Launcher.instance.getTypeface();
            TempGaugeView conditionGraphTemp3 = new TempGaugeView(context, Launcher.instance.screenWidth / 2, tempHeight, colorWeatherBg_3, ty1_3, ((Launcher) owner).pagerConfig.prefs, 0);
            conditionGraphTemp3.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2, tempHeight));
            baseLayout.addView(conditionGraphTemp3);
            Launcher.screenState.registerScaledView(conditionGraphTemp3);

            conditionGraphTemp3.setX(0);
            // This gauge starts at the left edge, only 1080 / 350.0 (about 3.1 pixels) below the
            // midline of the strip.
            conditionGraphTemp3.setY(Launcher.instance.screenWidth / 350.0F + tempTop);
            conditionGraphTemp3.setBackgroundColor(0);

            //Search Bar
            RelativeLayout searchRelativeBg = new RelativeLayout(context);
            // The tap area is 486 by 135 on a 1080-pixel screen (540 - 54 wide, 1080 / 8 high).
            RelativeLayout.LayoutParams searchRelativeLayoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2 - Launcher.instance.screenWidth / 20, Launcher.instance.screenWidth / 8);
            searchRelativeBg.setLayoutParams(searchRelativeLayoutParams);
            // For 1080 this sits at x 612 and y 145.8, in the right half just below the top band's
            // midline.
            searchRelativeBg.setX(widthF / 15.0F + widthF / 2.0F);
            searchRelativeBg.setY(widthF / 100.0F + widthF / 4.0F / 2.0F);
            searchRelativeBg.setBackgroundColor(0);
            rl.addView(searchRelativeBg);

            //search Bar
            String searchWidgetColor = Launcher.instance.getThemeName();

            // The drawn bar is smaller than its tap area, 135 by 54 for 1080, and is centered
            // horizontally at the top of it.
            SearchBarView searchWidget = new SearchBarView(context, Launcher.instance.screenWidth / 8, Launcher.instance.screenWidth / 20, searchWidgetColor);
            RelativeLayout.LayoutParams searchWidgetLayoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 8, Launcher.instance.screenWidth / 20);
            searchWidgetLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            searchWidget.setLayoutParams(searchWidgetLayoutParams);
            searchWidget.setBackgroundColor(0);
            Launcher.screenState.trackForRescan(searchWidget);
            searchRelativeBg.addView(searchWidget);

            //search Arrow
            ImageView searchDownArrow = new ImageView(context);
            int searchDownArrowSize = Launcher.instance.screenWidth / 35;
            RelativeLayout.LayoutParams searchDownArrowLayoutParams = new RelativeLayout.LayoutParams(searchDownArrowSize, searchDownArrowSize);
            searchDownArrowLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            searchDownArrow.setLayoutParams(searchDownArrowLayoutParams);
            searchDownArrow.setImageResource(R.drawable.down_arrow);
            // The click listener goes on searchRelativeBg below, so the whole 486 by 135 area
            // responds, not just the bar and arrow.
            searchWidget.addView(searchDownArrow);

            // Click
            searchRelativeBg.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 11));

            // Hidden full-size area that hosts the dial panel
            ((Launcher) owner).pagerConfig.widgetView = new RelativeLayout(context);
            // widgetView fills the page and starts GONE, so neither it nor the dial inside takes
            // space or receives touches until its visibility changes.
            RelativeLayout.LayoutParams widgetPanelNullLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((Launcher) owner).pagerConfig.widgetView.setLayoutParams(widgetPanelNullLayoutParams);
            ((Launcher) owner).pagerConfig.widgetView.setBackgroundColor(0);
            ((Launcher) owner).pagerConfig.widgetView.setVisibility(View.GONE);
            // Added before the two decor bands, so when visible it is drawn over the strip and the
            // search area but under the bands. Touches reach the bands first, since they are
            // dispatched to later children first.
            rl.addView(((Launcher) owner).pagerConfig.widgetView);
            ((Launcher) owner).pagerConfig.widgetView.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 12));

            // Dial view
            int baseLineSize = ColorMath.scaleSize(Launcher.instance.screenWidth, margin, columns, Launcher.instance.screenHeight - Launcher.instance.screenWidth / 8);
            // The dial height adds a twenty-fifth of the width (43 for 1080) to a scaleSize result
            // computed from the screen height minus an eighth of the width.
            int panelH = (baseLineSize + (Launcher.instance.screenWidth / 25));
            // For 1080 this is 540 - 77 = 463 wide; the x set below (540 + 77.14) puts its right
            // edge at the screen edge.
            int dialWidth = (Launcher.instance.screenWidth / 2 - Launcher.instance.screenWidth / 14);
            String dialColor = Launcher.instance.getThemeName();
            Typeface dialTypeface = Launcher.instance.getTypeface();
            DialView dialView = new DialView(context);
            dialView.unit = "";
            dialView.labelOne = "";
            dialView.labelTwo = "";
            dialView.labelThree = "";
            dialView.labelFour = "";
            dialView.labelFive = "";
            dialView.labelSix = "";
            dialView.firstRange = "";
            dialView.secondRange = "";
            dialView.thirdRange = "";
            dialView.fourthRange = "";
            dialView.fifthRange = "";
            dialView.sixthRange = "";
            dialView.attached = false;
            dialView.data = ((Launcher) owner).pagerConfig.prefs;
            dialView.title = dialColor;
            dialView.width = dialWidth;
            dialView.height = panelH;
            // For a 463-pixel dial the unit is 463 / 35 = 13.
            dialView.unitSize = dialWidth / 35;
            dialView.pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dialView.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dialView.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dialView.borderPath = new Path();
            dialView.textPath = new Path();
            dialView.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dialView.typeface = dialTypeface;
            // The dial gets a PageTouchListener built from the dial itself with code 3, unlike the
            // page-level listeners.
            dialView.setOnTouchListener(new PageTouchListener(dialView, context, 3));
            ((Launcher) owner).pagerConfig.pageIndicator = dialView;
            // The layout width repeats dialWidth, and a top margin of a seventh of the width (154
            // for 1080) moves it below the top band's lower edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2 - Launcher.instance.screenWidth / 14, panelH);
            layoutParams.setMargins(0, (Launcher.instance.screenWidth / 7), 0, 0);
            ((Launcher) owner).pagerConfig.pageIndicator.setLayoutParams(layoutParams);
            ((Launcher) owner).pagerConfig.pageIndicator.setX(widthF / 2.0F + widthF / 14.0F);
            ((Launcher) owner).pagerConfig.pageIndicator.setBackgroundColor(0);
            // The dial is stored as pagerConfig.pageIndicator and registered before being placed
            // inside widgetView, so it shows only when widgetView is visible.
            Launcher.screenState.registerScaledView(((Launcher) owner).pagerConfig.pageIndicator);
            ((Launcher) owner).pagerConfig.widgetView.addView(((Launcher) owner).pagerConfig.pageIndicator);

            //Page arrow
            RelativeLayout pageUpArrowBg = new RelativeLayout(context);
            // The arrow bar is as wide as the dial and an eighth of its height; the y below places
            // it in the dial's last eighth.
            RelativeLayout.LayoutParams pageUpArrowBgLayoutParams = new RelativeLayout.LayoutParams((Launcher.instance.screenWidth / 2 - Launcher.instance.screenWidth / 14), ((panelH / 8)));
            pageUpArrowBg.setLayoutParams(pageUpArrowBgLayoutParams);
            pageUpArrowBg.setBackgroundColor(Color.parseColor("#00000000"));
            pageUpArrowBg.setX(0);
            pageUpArrowBg.setY(panelH / 8.0F * 7.0F);
            ((Launcher) owner).pagerConfig.pageIndicator.addView(pageUpArrowBg);

            ImageView pageUpArrow = new ImageView(context);
            // The arrow is (540 - 108) / 6 = 72 pixels square for 1080, centered in the bar.
            int pageUpArrowSize = ((Launcher.instance.screenWidth / 2) - (Launcher.instance.screenWidth / 10)) / 6;
            RelativeLayout.LayoutParams pageUpArrowLayoutParams = new RelativeLayout.LayoutParams(pageUpArrowSize, pageUpArrowSize);
            pageUpArrowLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            pageUpArrow.setLayoutParams(pageUpArrowLayoutParams);
            pageUpArrow.setImageResource(R.drawable.up_arrow);
            pageUpArrowBg.addView(pageUpArrow);
            // Only the arrow image is clickable, not its bar, so taps elsewhere in the bottom
            // eighth are not handled by this listener.
            pageUpArrow.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 13));

            //top lines
            DecorPathView linesTop = new DecorPathView(Launcher.instance.screenWidth, Launcher.instance.screenWidth / 4, 1, context, Launcher.instance.getThemeName());
            // The top band is full width and a quarter of the width high (270 for 1080), pinned to
            // the top of the page.
            RelativeLayout.LayoutParams linesTopLayoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenWidth / 4);
            linesTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            linesTop.setLayoutParams(linesTopLayoutParams);
            linesTop.setBackgroundColor(0);
            Launcher.screenState.trackForRescan(linesTop);

            // Added after the strip, the search area and widgetView, so it is drawn over them
            // where they overlap.
            rl.addView(linesTop);

            //Settings
            SettingsButtonView settingsHalfCircle = new SettingsButtonView(context, Launcher.instance.screenWidth / 6, Launcher.instance.screenWidth / 6, Launcher.instance.getThemeName());
            // The settings button is a sixth of the width square (180 for 1080) and sits inside
            // the top band.
            settingsHalfCircle.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 6, Launcher.instance.screenWidth / 6));
            settingsHalfCircle.setX(Launcher.instance.screenWidth / 50.0F);
            // Centers the button vertically in the band: 1080 / 4.0 / 2 - 1080 / 6.0 / 2 = 135 -
            // 90 = 45.
            settingsHalfCircle.setY(widthF / 4.0F / 2.0F - widthF / 6.0F / 2.0F);
            settingsHalfCircle.setBackgroundColor(0);
            Launcher.screenState.trackForRescan(settingsHalfCircle);
            linesTop.addView(settingsHalfCircle);

            //Settings
            ImageView settingsIcon = new ImageView(context);
            // The icon is a fifteenth of the width (72 for 1080), centered in the 180-pixel
            // button.
            int settingsIconSize = Launcher.instance.screenWidth / 15;
            RelativeLayout.LayoutParams settingsIconLayoutParams = new RelativeLayout.LayoutParams(settingsIconSize, settingsIconSize);
            settingsIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            settingsIcon.setLayoutParams(settingsIconLayoutParams);
            settingsIcon.setImageResource(R.drawable.settings);
            settingsIcon.setBackgroundColor(0);
            settingsHalfCircle.addView(settingsIcon);

            // On Click
            settingsHalfCircle.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 0));

            //reload app
            SettingsButtonView reloadHalfCircle = new SettingsButtonView(context, Launcher.instance.screenWidth / 6, Launcher.instance.screenWidth / 6, Launcher.instance.getThemeName());
            reloadHalfCircle.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 6, Launcher.instance.screenWidth / 6));
            // Only the x differs from the settings button; it comes from computeOffset with the
            // screen width and the button size.
            reloadHalfCircle.setX(MathUtils.computeOffset(Launcher.instance.screenWidth, 2, 50, Launcher.instance.screenWidth / 6));
            // This y uses integer division, unlike the float expression for the settings button;
            // for 1080 both give 45, but for other widths the two can differ by a pixel.
            reloadHalfCircle.setY((Launcher.instance.screenWidth / 4) / 2 - (Launcher.instance.screenWidth / 6) / 2);
            reloadHalfCircle.setBackgroundColor(0);
            Launcher.screenState.trackForRescan(reloadHalfCircle);
            linesTop.addView(reloadHalfCircle);

            ImageView reloadIcon = new ImageView(context);
            int reloadIconSize = Launcher.instance.screenWidth / 15;
            RelativeLayout.LayoutParams reloadIconLayoutParams = new RelativeLayout.LayoutParams(reloadIconSize, reloadIconSize);
            reloadIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            reloadIcon.setLayoutParams(reloadIconLayoutParams);
            reloadIcon.setImageResource(R.drawable.ic_reload);
            // Only the reload icon is tinted white; the settings icon is drawn with its own
            // colors.
            reloadIcon.setColorFilter(Color.WHITE);
            reloadIcon.setBackgroundColor(0);
            reloadHalfCircle.addView(reloadIcon);

            // On Click
            reloadHalfCircle.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 1));

            //Bottom lines
            DecorPathView linesBottom = new DecorPathView(Launcher.instance.screenWidth, Launcher.instance.screenWidth / 4, 0, context, Launcher.instance.getThemeName());
            // The bottom band mirrors the top one in size but takes 0 instead of 1 as its third
            // argument, and is pinned to the bottom of the screen-sized page.
            RelativeLayout.LayoutParams linesBottomLayoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenWidth / 4);
            linesBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linesBottom.setLayoutParams(linesBottomLayoutParams);
            linesBottom.setBackgroundColor(0);
            Launcher.screenState.trackForRescan(linesBottom);
            rl.addView(linesBottom);

            //Clock
            LabelView timeView = new LabelView(Launcher.instance.screenWidth / 4, Launcher.instance.screenWidth / 8, context, Launcher.instance.getTypeface());
            // The clock is 270 by 135 for 1080, at the top-left of the bottom band, with its text
            // vertically centered and 30 pixels of left padding.
            RelativeLayout.LayoutParams timeViewLayoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 4, Launcher.instance.screenWidth / 8);
            timeView.setLayoutParams(timeViewLayoutParams);
            timeView.setGravity(Gravity.CENTER_VERTICAL);
            timeView.setBackgroundColor(0);
            timeView.setPadding(Launcher.instance.screenWidth / 35, 0, 0, 0);
            timeView.setX(0);
            timeView.setY(0);
            Launcher.screenState.trackForRescan(timeView);
            linesBottom.addView(timeView);

            //All apps Btn
            ImageView allAppsBtn = new ImageView(context);
            // The all-apps button is a fourteenth of the width square (77 for 1080).
            int allAppsBtnSize = Launcher.instance.screenWidth / 14;
            RelativeLayout.LayoutParams allAppsBtnLayoutParams = new RelativeLayout.LayoutParams(allAppsBtnSize, allAppsBtnSize);
            allAppsBtn.setLayoutParams(allAppsBtnLayoutParams);
            linesBottom.addView(allAppsBtn);

            allAppsBtn.setX(Launcher.instance.screenWidth / 30.0F);
            // For 1080 it sits at x 36 and y 21.6 + 135 = 156.6, so its bottom at about 234 stays
            // inside the 270-pixel band.
            allAppsBtn.setY(widthF / 50.0F + widthF / 8.0F);
            allAppsBtn.setBackgroundResource(R.drawable.allapps);
            // Clicks here use code 2 on pagerConfig.
            allAppsBtn.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 2));

            //Dots
            LinearLayout screenPagerListdots = new LinearLayout(context);
            // The dot row is a fourteenth of the width high (77 for 1080), wraps its width to the
            // dots, and starts a fifth of the way across (216).
            int screenPagerListDotsWidth = Launcher.instance.screenWidth / 14;
            LinearLayout.LayoutParams screenPagerListdotsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screenPagerListDotsWidth);
            screenPagerListdots.setLayoutParams(screenPagerListdotsLayoutParams);
            screenPagerListdots.setX(Launcher.instance.screenWidth / 5.0F);
            // With a y of 54 + 135 = 189, the row's bottom is at 266, just inside the band.
            screenPagerListdots.setY(widthF / 20.0F + widthF / 8.0F);
            linesBottom.addView(screenPagerListdots);
            // Center gravity keeps the small dots vertically centered in the 77-pixel row.
            screenPagerListdots.setGravity(Gravity.CENTER);
            screenPagerListdots.setBackgroundColor(0);
            screenPagerListdots.setOrientation(LinearLayout.HORIZONTAL);

            //Dots0
            GradientDrawable shape0 = new GradientDrawable();
            // The first two dots are light gray circles a sixtieth of the width across (18 for
            // 1080).
            shape0.setColor(Color.LTGRAY);
            shape0.setShape(GradientDrawable.OVAL);

            LinearLayout dots = new LinearLayout(context);
            int dotWidth = Launcher.instance.screenWidth / 60;
            int dotHeight = Launcher.instance.screenWidth / 60;
            LinearLayout.LayoutParams dotsLayoutParams = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            dots.setLayoutParams(dotsLayoutParams);
            screenPagerListdots.addView(dots);
            dots.setBackgroundDrawable(shape0);
            dots.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 3));

            //Dots1
            GradientDrawable shape1 = new GradientDrawable();
            shape1.setColor(Color.LTGRAY);
            shape1.setShape(GradientDrawable.OVAL);

            LinearLayout dots1 = new LinearLayout(context);
            int dots1Width = Launcher.instance.screenWidth / 60;
            int dots1Height = Launcher.instance.screenWidth / 60;
            LinearLayout.LayoutParams dots1LayoutParams = new LinearLayout.LayoutParams(dots1Width, dots1Height);
            // The middle dot has an 18-pixel margin on each side, which spaces the three dots
            // apart: 18 + 18 + 18 + 18 + 24 = 96 pixels in total.
            dots1LayoutParams.setMargins(Launcher.instance.screenWidth / 60, 0, Launcher.instance.screenWidth / 60, 0);
            dots1.setLayoutParams(dots1LayoutParams);
            screenPagerListdots.addView(dots1);
            dots1.setBackgroundDrawable(shape1);
            // Only the two gray dots get click listeners, codes 3 and 4; the white dot has none.
            dots1.setOnClickListener(new MenuClickListener(((Launcher) owner).pagerConfig, 4));

            //Dots2
            GradientDrawable shape2 = new GradientDrawable();
            // The third dot is white and larger, a forty-fifth of the width (24 for 1080).
            shape2.setColor(Color.WHITE);
            shape2.setShape(GradientDrawable.OVAL);

            LinearLayout dots2 = new LinearLayout(context);
            int dots2Width = Launcher.instance.screenWidth / 45;
            int dots2Height = Launcher.instance.screenWidth / 45;
            LinearLayout.LayoutParams dots2LayoutParams = new LinearLayout.LayoutParams(dots2Width, dots2Height);
            dots2.setLayoutParams(dots2LayoutParams);
            screenPagerListdots.addView(dots2);
            dots2.setBackgroundDrawable(shape2);

            // Details panel
            int timeViewWidth = Launcher.instance.screenWidth / 2;
            // The label strip is half the width by an eighth of the width (540 by 135 for 1080).
            int timeViewHeight = Launcher.instance.screenWidth / 8;
            Launcher.instance.getThemeName();
            Typeface ty = Launcher.instance.getTypeface();
            LabelStripView labelView = new LabelStripView(context);
            labelView.firstLine = "";
            labelView.secondLine = "";
            labelView.attached = false;
            labelView.data = ((Launcher) owner).pagerConfig.prefs;
            labelView.width = timeViewWidth;
            labelView.height = timeViewHeight;
            labelView.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelView.textPath = new Path();
            labelView.typeface = ty;
            // Like the dial, it gets a PageTouchListener built from itself, with code 2.
            labelView.setOnTouchListener(new PageTouchListener(labelView, context, 2));
            labelView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2, Launcher.instance.screenWidth / 8));
            labelView.setX(Launcher.instance.screenWidth / 2.0F);
            // Unlike the sizes around it, this offset comes from the screen height: 19.2 pixels
            // for a 1920-pixel screen. The x of half the width places the strip in the right half
            // of the bottom band.
            labelView.setY(Launcher.instance.screenHeight / 100.0F);
            labelView.setBackgroundColor(0);
            Launcher.screenState.registerScaledView(labelView);
            linesBottom.addView(labelView);

            // Returns the outer screen-sized layout, which holds the strip, search area,
            // widgetView and both bands.
            return rl;

        } else {

            // Positions that match none of the pagerConfig indices get a plain white page.
            RelativeLayout layout = new RelativeLayout(Launcher.instance);
            layout.setBackgroundColor(Color.WHITE);
            return layout;
        }
    }
}
