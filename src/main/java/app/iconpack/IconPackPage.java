/*
 * Builds the icon-pack screens: a pager of every pack's preview, and for one pack a customization
 * screen with two phone-shaped preview panels above a tabbed bottom sheet of pickers.
 * buildIconPackView copies the chosen ShapeConfig into settings and sizes every panel from the
 * screen dimensions. It also builds four PaletteGridView previews that all share that one settings
 * object. Pickers made by createPickerForType report choices through listeners that hold this
 * page. updateColorValue writes a picked color into settings.labels according to colorTarget, and
 * refreshPalettes then pushes the updated settings to all four previews. createMarker reads
 * innerHeight and refreshPalettes reads the palettes, both of which are set in buildIconPackView,
 * so that method must run first.
 */
package app.iconpack;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import app.action.ClickAction;
import common.PanelClickListener;
import shapes.ShapeConfig;
import app.icon.ColorMath;
import common.MathUtils;
import app.menu.PanelBase;
import app.pager.PageAdapter;
import app.tabs.Tab;
import app.tabs.TabLayout;
import app.tabs.TabView;
import common.Dismissable;
import common.DisplayUtils;
import app.widget.ColorSelectListener;
import app.widget.TabLayoutParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class IconPackPage extends PanelBase implements Dismissable {
    public static final ArrayList<View> iconPackList = new ArrayList<>();
    public int cellHeight;
    public int cellWidth;
    /**
     * Hex color without a leading '#', used for the bottom sheet background; places that call
     * Color.parseColor prepend the '#' themselves.
     */
    public final String defaultColor;
    /**
     * firstPalette and secondPalette preview the slice 0–4 of colorList, while thirdPalette and
     * fourthPalette preview 4–32 and 32–60. All four are created in buildIconPackView and stay
     * null until then, so refreshPalettes throws NullPointerException if called earlier.
     */
    public PaletteGridView firstPalette;
    public int innerHeight;
    public int innerWidth;
    /**
     * Number of bottom-sheet tabs; buildIconPackView replaces it with shapeConfig.count, and the
     * tab-decoration loop runs this many times.
     */
    public int pageCount = 2;
    /**
     * Reassigned once per preview panel in buildIconPackView, so afterwards it refers to the
     * second panel only.
     */
    public RelativeLayout panelLayout;
    public int panelWidth;
    public RelativeLayout root;
    public PaletteGridView secondPalette;
    public ShapeConfig settings;
    public int tabsHeight;
    public PaletteGridView thirdPalette;
    public PaletteGridView fourthPalette;
    public RelativeLayout waitLayout;

    public int counter = 0;

    /**
     * Filled by IconPackUtils.fillIconNames; the palettes hold subList views into it.
     */
    public ArrayList<String> colorList;
    /**
     * Chooses the slot updateColorValue overwrites: "ICON_COLOR" writes labels[1], "BG_COLOR"
     * writes labels[0], and any other value leaves the labels unchanged.
     */
    public String colorTarget = "ICON_COLOR";
    /**
     * Raw map from tab index (Integer 0 to pageCount-1) to a category String such as "BG_COLOR";
     * buildIconPackView replaces it with shapeConfig.options.
     */
    public Map options = new HashMap<>();
    public int panelHeight;


    public IconPackPage() {
        this.defaultColor = "303030";
    }

    /**
     * For the two known targets this builds a fresh two-element array rather than editing in
     * place, so settings.labels ends up with length 2. Example: with ICON_COLOR, labels
     * {"303030","FFFFFF"} and str "FF0000" give {"303030","FF0000"}. Labels past index 1 are not
     * carried over, and labels needs at least two entries or the reads throw. The palettes are
     * refreshed afterwards.
     */
    public static void updateColorValue(IconPackPage page, String str){

        final String[] labels = page.settings.labels;

        String[] options;
        if(page.colorTarget.equals("ICON_COLOR")){
            options = new String[]{labels[0], str};
        }
        else if(page.colorTarget.equals("BG_COLOR")){
            options = new String[]{str, labels[1]};
        }
        else{
            options = labels;
        }
        page.settings.labels = options;
        page.refreshPalettes();

    }

    /**
     * Centers the marker and aligns it to the bottom of its panel, then lifts it by 135% of
     * innerHeight. With innerHeight 113 the marker is 28 pixels tall and its Y offset is -152.55.
     * Its width is 8% of screenWidth, which is 86 on a 1080-wide screen.
     */
    public final IconMarker createMarker(int id){
        IconMarker marker = new IconMarker(context,id);
        RelativeLayout.LayoutParams markerParam = new RelativeLayout.LayoutParams(screenWidth * 8/100,innerHeight/4);
        marker.setLayoutParams(markerParam);
        markerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        markerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        marker.setY(-innerHeight * 135 / 100.0f);
        return marker;
    }

    /**
     * Used when settings.type matches no case in createPickerForType; it starts on labels[0] and
     * reports through PickerSelectListener with code 1.
     */
    public final RelativeLayout buildDefaultPicker() {
        final RelativeLayout layout = new RelativeLayout(context);
        ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, layout);
        // Width comes from Launcher.instance rather than from the inherited screenWidth field.
        final float screenWidth = Launcher.instance.screenWidth;

        final float btnMargin = screenWidth * 0.028f;
        final int width = (int) (screenWidth - (btnMargin * 2f));
        final int cols = 7;
        // Seven equal cells with six gaps of btnMargin fill the width. On a 1080-pixel screen
        // btnMargin is 30.24, width is 1019, and size is (1019 - 181.44) / 7, truncated to 119.
        // The view height given below, three margins plus two cells, is 328, which leaves room for
        // two rows.
        final int size = (int) (((width) - (btnMargin * (float) (cols - 1))) / cols);
        final ColorPickerView colorPickerView = new ColorPickerView(context, size, btnMargin);
        final ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width , (int) (btnMargin * 3.0f + size * 2));

        colorPickerView.setLayoutParams(lp);
        ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);

        colorPickerView.setBackgroundColor(0);
        layout.addView(colorPickerView);
        final String[] labels = settings.labels;
        if (labels.length > 0) {
            // Codes are compared in upper case, so a lowercase label is not inserted twice.
            // Inserting at index 7 places a new code after the first seven entries and needs
            // colorCodes to hold at least seven already, otherwise add throws
            // IndexOutOfBoundsException.
            if (!IconPackUtils.colorCodes.contains(labels[0].toUpperCase())) {
                IconPackUtils.colorCodes.add(7, settings.labels[0].toUpperCase());
            }
            // Selection uses the label as stored, not the upper-cased copy.
            colorPickerView.setColorCode(settings.labels[0]);
        }

        colorPickerView.setOnColorSelectListener(new PickerSelectListener(this, colorPickerView, 1));
        return layout;
    }

    /**
     * Same layout and seven-column sizing as buildDefaultPicker, but with a GradientPickerView
     * seeded from colorPairs[0] and reporting through ColorSelectListener with code 9.
     */
    public final RelativeLayout buildGradientPicker() {
        final RelativeLayout layout = new RelativeLayout(context);
        ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, layout);
        final float screenWidth = Launcher.instance.screenWidth;

        final float btnMargin = screenWidth * 0.028f;
        final int width = (int) (screenWidth - (btnMargin * 2f));
        final int cols = 7;
        final int size = (int) (((width) - (btnMargin * (float) (cols - 1))) / cols);
        final GradientPickerView colorPickerView = new GradientPickerView(context, size, btnMargin);
        final ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width , (int) (btnMargin * 3.0f + size * 2));

        colorPickerView.setLayoutParams(lp);
        ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);

        colorPickerView.setBackgroundColor(0);
        layout.addView(colorPickerView);
        final String[] labels = settings.labels;
        // The guard checks labels but the read is colorPairs[0], so colorPairs must have an entry
        // whenever labels is non-empty.
        if (labels.length > 0) {
            colorPickerView.setColorCode(settings.colorPairs[0]);
        }

        colorPickerView.setOnColorSelectListener(new ColorSelectListener(this, colorPickerView, 9));
        return layout;
    }

    @Override
    public final boolean isVisible() {
        // Unlike handleBack, which pops this screen and returns true, this leaves by going home
        // and returns false.
        this.applyWindowColors();
        DisplayUtils.goHome();
        return false;
    }

    @Override
    public final boolean handleBack() {
        this.applyWindowColors();
        Launcher launcher = Launcher.instance;
        Launcher.instance.popScreen();
        return true;
    }

    /**
     * Chooses a picker by settings.type. Type 2 gives a DualColorView on labels[1] and labels[2];
     * 0, 3 and 4 give a ColorPickerView on labels[1]; 5 gives a ShapePickerView and 1 a
     * ThemePickerView, both on colorPairs[0]. Any other type falls back to buildDefaultPicker on
     * labels[0]. Every branch uses the same sizing as buildDefaultPicker and passes its own
     * listener code.
     */
    public final RelativeLayout createPickerForType() {
        switch (settings.type) {
            case 2: {
                final RelativeLayout layout = new RelativeLayout(context);
                ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, layout);
                final float screenWidth = Launcher.instance.screenWidth;

                final float btnMargin = screenWidth * 0.028f;
                final int width = (int) (screenWidth - (btnMargin * 2f));
                final int cols = 7;
                final int size = (int) (((width) - (btnMargin * (float) (cols - 1))) / cols);
                final DualColorView colorPickerView = new DualColorView(context, size, btnMargin);
                final ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width , (int) (btnMargin * 3.0f + size * 2));

                colorPickerView.setLayoutParams(lp);
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);

                colorPickerView.setBackgroundColor(0);
                layout.addView(colorPickerView);
                final String[] labels = settings.labels;

                // Needs three labels; with the two-element array that updateColorValue produces,
                // the start and end colors are not set here.
                if (labels.length > 2) {
                    String p1 = labels[1];
                    String p2 = labels[2];
                    colorPickerView.startColor = p1;
                    colorPickerView.endColor = p2;
                    // The colors are assigned straight to fields, so invalidate is called to make
                    // the view redraw with them.
                    colorPickerView.invalidate();
                }

                colorPickerView.setOnColorSelectListener(new ColorSelectListener(this, colorPickerView, 6));
                return layout;
            }
            case 0, 3, 4: {
                final RelativeLayout layout = new RelativeLayout(context);
                ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, layout);
                final float screenWidth = Launcher.instance.screenWidth;

                final float btnMargin = screenWidth * 0.028f;
                final int width = (int) (screenWidth - (btnMargin * 2f));
                final int cols = 7;
                final int size = (int) (((width) - (btnMargin * (float) (cols - 1))) / cols);
                final ColorPickerView colorPickerView = new ColorPickerView(context, size, btnMargin);
                final ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width , (int) (btnMargin * 3.0f + size * 2));

                colorPickerView.setLayoutParams(lp);
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);

                colorPickerView.setBackgroundColor(0);
                layout.addView(colorPickerView);
                final String[] labels = settings.labels;
                // Index 1 is the slot updateColorValue fills for ICON_COLOR; the same uppercase
                // check and index-7 insertion as in buildDefaultPicker apply.
                if (labels.length > 1) {
                    if (!IconPackUtils.colorCodes.contains(labels[1].toUpperCase())) {
                        IconPackUtils.colorCodes.add(7, settings.labels[1].toUpperCase());
                    }
                    colorPickerView.setColorCode(settings.labels[1]);
                }

                colorPickerView.setOnColorSelectListener(new PickerSelectListener(this, colorPickerView, 0));
                return layout;
            }
            case 5: {
                final RelativeLayout layout = new RelativeLayout(context);
                ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, layout);
                final float screenWidth = Launcher.instance.screenWidth;

                final float btnMargin = screenWidth * 0.028f;
                final int width = (int) (screenWidth - (btnMargin * 2f));
                final int cols = 7;
                final int size = (int) (((width) - (btnMargin * (float) (cols - 1))) / cols);
                final ShapePickerView colorPickerView = new ShapePickerView(context, size, btnMargin);
                final ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width , (int) (btnMargin * 3.0f + size * 2));

                colorPickerView.setLayoutParams(lp);
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);

                colorPickerView.setBackgroundColor(0);
                layout.addView(colorPickerView);
                final String[] labels = settings.labels;
                // As in buildGradientPicker, colorPairs[0] must exist whenever labels is
                // non-empty.
                if (labels.length > 0) {
                    colorPickerView.setColorCode(settings.colorPairs[0]);
                }

                colorPickerView.setOnColorSelectListener(new ColorSelectListener(this, colorPickerView, 8));
                return layout;
            }
            case 1: {
                final RelativeLayout layout = new RelativeLayout(context);
                ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, layout);
                final float screenWidth = Launcher.instance.screenWidth;

                final float btnMargin = screenWidth * 0.028f;
                final int width = (int) (screenWidth - (btnMargin * 2f));
                final int cols = 7;
                final int size = (int) (((width) - (btnMargin * (float) (cols - 1))) / cols);
                final ThemePickerView colorPickerView = new ThemePickerView(context, size, btnMargin);
                final ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width , (int) (btnMargin * 3.0f + size * 2));

                colorPickerView.setLayoutParams(lp);
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);

                colorPickerView.setBackgroundColor(0);
                layout.addView(colorPickerView);
                final String[] labels = settings.labels;
                // Same colorPairs precondition as the shape picker above.
                if (labels.length > 0) {
                    colorPickerView.setColorCode(settings.colorPairs[0]);
                }

                colorPickerView.setOnColorSelectListener(new ColorSelectListener(this, colorPickerView, 7));
                return layout;
            }
            default: {
                return buildDefaultPicker();
            }
        }
    }

    /**
     * The ICON_PACK screen: every pack's preview in a pager opened at the current pack; tapping a
     * preview opens buildIconPackView for that pack.
     */
    public final RelativeLayout createView() {
        init();
        Launcher.instance.activeView = this;
        HomePageData data = new HomePageData(context, screenWidth, screenHeight);
        data.pager = new TabViewPager(context);
        data.pager.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Top padding of headerHeight keeps the pager's pages below the header bar.
        data.pager.setPadding(0, headerHeight, 0, 0);
        data.pager.setAdapter(new PageAdapter(data));
        // Starts on the page whose index is the current icon pack number.
        data.pager.setCurrentItem(Launcher.instance.getIconPackNo());
        contentView.addView(data.pager);
        setTitle(context.getString(R.string.icon_pack));
        backButton.setOnClickListener(new ClickAction(this, 12));
        return contentView;
    }

    /**
     * settings, options and pageCount are copied first because the palettes, tab loop and bottom
     * pager below all read them.
     */
    public final RelativeLayout buildIconPackView(ShapeConfig shapeConfig) {
        this.initPanel();
        this.settings = shapeConfig;
        this.options = shapeConfig.options;
        this.pageCount = shapeConfig.count;

        // Only the pack currently in use takes the saved preferences. Labels and color pairs are
        // replaced only when the saved values are non-empty, while the inset is always copied.
        // This writes into the shapeConfig passed in, not into a copy.
        if (shapeConfig.type == Launcher.instance.getIconPackNo()) {
            if (prefs.getValues().length > 0) {
                shapeConfig.labels = prefs.getValues();
            }
            if (prefs.getDefaultColorPairs().length > 0) {
                shapeConfig.colorPairs = new String[][]{prefs.getDefaultColorPairs()};
            }
            shapeConfig.inset = prefs.getIconPackInset();
        }

        Launcher.instance.activeView = this;
        // Sizes follow the screen's aspect ratio f. On a 1080 x 2400 screen, f is about 2.22,
        // cellWidth is 604 and cellHeight about 1342. panelWidth is 567 (94% of the cell) and
        // panelHeight about 1260. innerWidth is 453 and innerHeight 113, a quarter of innerWidth.
        float f = (float) screenHeight / screenWidth;
        cellWidth = screenWidth * 56 / 100;
        cellHeight = (int) (f * ((float) this.cellWidth));
        panelWidth = cellWidth * 94 / 100;
        panelHeight = (int) (f * ((float) this.panelWidth));

        innerWidth = (panelWidth * 80) / 100;
        int paletteHeight = innerWidth / 4;
        innerHeight = paletteHeight;

        // tabsHeight is 7% of the screen height, 168 on a 2400-pixel screen; the bottom pager
        // later takes 24% of the height minus this, 576 - 168 = 408.
        tabsHeight = screenHeight*7/100;
        colorList = new ArrayList<>();
        // The subList calls below take ranges 0–4, 4–32 and 32–60. fillIconNames must therefore fill
        // at least 60 names, or building the palettes throws IndexOutOfBoundsException. The
        // sublists are views of colorList, so colorList must not be structurally changed
        // afterwards.
        IconPackUtils.fillIconNames(this.colorList);

        this.root = new RelativeLayout(context);
        this.root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Top padding of headerHeight leaves room for headerBar, which sits at Y 0 in contentView.
        this.root.setPadding(0, this.headerHeight, 0, 0);
        this.contentView.addView(this.root);
        String iconpacktitle = context.getString(R.string.icon_pack);
        LinearLayout headerBar = new LinearLayout(context);
        headerBar.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.headerHeight));
        headerBar.setY(0);
        headerBar.setOrientation(LinearLayout.HORIZONTAL);
        headerBar.setBackgroundColor(Color.parseColor("#"+headerColor));
        this.contentView.addView(headerBar);

        /*------- Back Button Start -------*/
        int spacingWidth = this.headerHeight / 4;
        this.backButton = new ImageView(context);
        LinearLayout.LayoutParams backParam = new LinearLayout.LayoutParams(this.headerHeight, this.headerHeight);
        this.backButton.setLayoutParams(backParam);
        this.backButton.setImageResource(R.drawable.ic_back);
        // Padding of a quarter of headerHeight on each side shrinks the arrow inside its square
        // box; with headerHeight 160 the image area is 80 pixels.
        this.backButton.setPadding(spacingWidth, spacingWidth, spacingWidth, spacingWidth);
        headerBar.addView(this.backButton);
        /*------- Back Button End -------*/

        TextView titleTextView = new TextView(context);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(this.screenWidth - (this.screenWidth / 12), this.headerHeight, 1F);
        titleParam.setMargins(0, 0, 0, 0);
        titleTextView.setLayoutParams(titleParam);
        titleTextView.setText(iconpacktitle);
        DisplayUtils.styleText(titleTextView, 18, textOffset, textColor, typeface, 1);
        titleTextView.setGravity(Gravity.CENTER);
        headerBar.addView((View) titleTextView);

        int size18 = (this.headerHeight * 60) / 100;
        ImageView imageView18 = new ImageView(context);
        imageView18.setLayoutParams(new LinearLayout.LayoutParams(size18, size18));
        imageView18.setImageResource(R.drawable.icons_check);
        // The check icon is 60% of headerHeight and shifted 15% left and 20% down; for
        // headerHeight 160 that is 96 pixels, X -24 and Y 32.
        imageView18.setX((-this.headerHeight) * 15 / 100.0F);
        imageView18.setY((this.headerHeight * 20) / 100.0F);
        headerBar.addView(imageView18);
        imageView18.setOnClickListener(new PanelClickListener(this, 5));

        this.backButton.setOnClickListener(new ClickAction(this, 12));

        // The two preview cells sit in a horizontal scroller so both stay reachable when their
        // combined width, 604 + 604 plus margins on a 1080-wide screen, exceeds the screen.
        HorizontalScrollView horizontalScroll19 = new HorizontalScrollView(context);
        horizontalScroll19.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalScroll19.setHorizontalScrollBarEnabled(false);
        this.root.addView(horizontalScroll19);

        LinearLayout horizontalLinear20 = new LinearLayout(context);
        horizontalLinear20.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalLinear20.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScroll19.addView(horizontalLinear20);

        RelativeLayout relativeLayout21 = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayout21Param = new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight);
        relativeLayout21Param.setMarginStart(unit * 4);
        relativeLayout21.setLayoutParams(relativeLayout21Param);

        /*------- First preview panel -------*/
        this.panelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams panelParam = new RelativeLayout.LayoutParams(this.panelWidth,this.panelHeight);
        this.panelLayout.setLayoutParams(panelParam);
        // Panels sit 3% of their height below the top of their cell, 37.8 pixels for panelHeight
        // 1260.
        this.panelLayout.setY((this.panelHeight * 3) / 100.0F);
        panelParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.panelLayout.setBackgroundColor(Color.BLACK);

        RelativeLayout athIconRelative32 = new RelativeLayout(context);
        RelativeLayout.LayoutParams athIconRelative32Param = new RelativeLayout.LayoutParams(this.innerWidth, MathUtils.scaleAdd(this.innerHeight, 30, 100, this.innerHeight * 7));
        athIconRelative32.setLayoutParams(athIconRelative32Param);
        athIconRelative32Param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        athIconRelative32Param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The box is bottom-aligned and then lifted by 190% of innerHeight, so the grid sits above
        // the bottom row built next; with innerHeight 113 the shift is -214.7.
        athIconRelative32.setY(-this.innerHeight * 190 / 100.0F);
        // Set before any palette is built; all four PaletteGridViews receive this same settings
        // object.
        this.settings.size = (this.innerHeight * 80) / 100;
        // Cell size is 90% of innerHeight, 101 pixels for innerHeight 113.
        this.thirdPalette = new PaletteGridView(context, (this.innerHeight * 90) / 100, this.colorList.subList(4, 32), this.settings);
        // A height of -2 is WRAP_CONTENT, so the grid's height follows its content.
        RelativeLayout.LayoutParams athIconRelative32ChildParam = new RelativeLayout.LayoutParams(this.innerWidth, -2);
        this.thirdPalette.setLayoutParams(athIconRelative32ChildParam);
        athIconRelative32ChildParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        athIconRelative32.addView(this.thirdPalette);

        this.thirdPalette.setBackgroundColor(0);
        this.panelLayout.addView(athIconRelative32);
        this.panelLayout.addView(createMarker(0));

        RelativeLayout athIconRelative = new RelativeLayout(context);
        RelativeLayout.LayoutParams athIconParam = new RelativeLayout.LayoutParams(this.innerWidth, (this.innerHeight * 120) / 100);
        athIconRelative.setLayoutParams(athIconParam);
        athIconParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        athIconParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        athIconRelative.setBackgroundColor(0);
        LinearLayout athLinearLayout = new LinearLayout(context);
        athLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(this.innerWidth, (this.innerHeight * 100) / 100));
        athLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        DisplayUtils.setRoundedBackground(athLinearLayout, "00262626", "00000000", 0, (this.innerHeight * 30) / 100);
        athIconRelative.addView(athLinearLayout);

        athLinearLayout.setBackgroundColor(0);
        // The bottom row uses the first four names and an extra argument 0 that the upper grids
        // are not given.
        this.firstPalette = new PaletteGridView(context, (this.innerHeight * 90) / 100, this.colorList.subList(0, 4), this.settings, 0);

        RelativeLayout.LayoutParams paletteParam = new RelativeLayout.LayoutParams(this.innerWidth, this.innerHeight);
        this.firstPalette.setLayoutParams(paletteParam);
        paletteParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        athLinearLayout.addView(this.firstPalette);

        this.firstPalette.setBackgroundColor(0);
        this.panelLayout.addView(athIconRelative);

        // Frame and divider are added after the panel so they are drawn on top of it.
        relativeLayout21.addView(this.panelLayout);
        View l21View = IconPackUtils.createFrame(this.cellWidth, this.cellHeight);
        relativeLayout21.addView(l21View);
        // The divider is 86% of the cell width and 3.5% of its height, 519 by 46 for a 604 by 1342
        // cell.
        View l21Divider = IconPackUtils.createDivider((86 * this.cellWidth) / 100, (35 * this.cellHeight) / 1000);
        l21Divider.setY((float) (unit * 3));
        relativeLayout21.addView(l21Divider);
        horizontalLinear20.addView(relativeLayout21);

        RelativeLayout relativeLayout22 = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayout22Param = new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight);
        // The second cell gets unit*2 margins on both sides, after the first cell's start margin
        // of unit*4.
        relativeLayout22Param.setMargins(unit * 2,0,unit * 2,0);
        relativeLayout22.setLayoutParams(relativeLayout22Param);

        /*------- Second preview panel -------*/
        this.panelLayout = new RelativeLayout(context);
        // Same structure as the first panel, but with the 32–60 slice and marker 1.
        this.panelLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.panelWidth, this.panelHeight));
        this.panelLayout.setY((this.panelHeight * 3) / 100.0F);
        ((RelativeLayout.LayoutParams) this.panelLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.panelLayout.setBackgroundColor(Color.BLACK);

        RelativeLayout athIconRelative42 = new RelativeLayout(context);
        RelativeLayout.LayoutParams athIconRelative42Param = new RelativeLayout.LayoutParams(this.innerWidth, (this.innerHeight * 30) / 100 + (this.innerHeight * 7));
        athIconRelative42.setLayoutParams(athIconRelative42Param);
        athIconRelative42Param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        athIconRelative42Param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        athIconRelative42.setY(-this.innerHeight * 190 / 100.0F);
        athIconRelative42.setBackgroundColor(0);
        this.fourthPalette = new PaletteGridView(context, (this.innerHeight * 90) / 100, this.colorList.subList(32, 60), this.settings);
        RelativeLayout.LayoutParams athIconRelative42ChildParam = new RelativeLayout.LayoutParams(this.innerWidth, -2);
        this.fourthPalette.setLayoutParams(athIconRelative42ChildParam);
        athIconRelative42ChildParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        athIconRelative42.addView(this.fourthPalette);

        this.fourthPalette.setBackgroundColor(0);
        this.panelLayout.addView(athIconRelative42);
        this.panelLayout.addView(createMarker(1));

        RelativeLayout athIconRelative44 = new RelativeLayout(context);
        RelativeLayout.LayoutParams athIconRelative44Param = new RelativeLayout.LayoutParams(this.innerWidth, (this.innerHeight * 120) / 100);
        athIconRelative44.setLayoutParams(athIconRelative44Param);
        athIconRelative44Param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        athIconRelative44Param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LinearLayout athLinearLayout44 = new LinearLayout(context);
        athLinearLayout44.setLayoutParams(new LinearLayout.LayoutParams(this.innerWidth, (this.innerHeight * 100) / 100));
        athLinearLayout44.setOrientation(LinearLayout.HORIZONTAL);

        DisplayUtils.setRoundedBackground(athLinearLayout44, "00262626", "00000000", 0, (this.innerHeight * 30) / 100);
        athIconRelative44.addView(athLinearLayout44);

        // Uses the same 0–4 slice as firstPalette, so both bottom rows show the same four names.
        this.secondPalette = new PaletteGridView(context, (this.innerHeight * 90) / 100, this.colorList.subList(0, 4), this.settings, 0);
        RelativeLayout.LayoutParams palette44Param = new RelativeLayout.LayoutParams(this.innerWidth, this.innerHeight);
        this.secondPalette.setLayoutParams(palette44Param);
        palette44Param.addRule(RelativeLayout.CENTER_IN_PARENT);
        athLinearLayout44.addView(this.secondPalette);

        this.secondPalette.setBackgroundColor(0);
        this.panelLayout.addView(athIconRelative44);

        relativeLayout22.addView(this.panelLayout);
        View l22View = IconPackUtils.createFrame(this.cellWidth, this.cellHeight);
        relativeLayout22.addView(l22View);
        View l22Divider = IconPackUtils.createDivider((86 * this.cellWidth) / 100, (35 * this.cellHeight) / 1000);
        l22Divider.setY((float) (unit * 3));
        relativeLayout22.addView(l22Divider);
        horizontalLinear20.addView(relativeLayout22);

        int viewPagerWidth = screenWidth * 100/100;
        int viewPagerHeight = (screenHeight*24/100) - tabsHeight;
        final TabViewPager viewPager = new TabViewPager(context);
        RelativeLayout.LayoutParams viewPagerParam = new RelativeLayout.LayoutParams(viewPagerWidth,viewPagerHeight);
        viewPager.setLayoutParams(viewPagerParam);
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setId(View.generateViewId());
        // Lifted by 85% of tabsHeight, 142.8 pixels for tabsHeight 168, so the pager's bottom
        // overlaps the top 25.2 pixels of the tab strip added next.
        viewPager.setY(-((tabsHeight* 85)/100));
        viewPager.setPadding(0,unit/2,0,0);
        viewPagerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        DisplayUtils.setRoundedBackground(viewPager, defaultColor, "00000000", 0, unit*2);
        this.root.addView(viewPager);

        RelativeLayout tabLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams tabLayoutParam = new RelativeLayout.LayoutParams(viewPagerWidth,this.tabsHeight);
        tabLayout.setLayoutParams(tabLayoutParam);
        tabLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.setBackgroundColor(0xFF0000FF);
        tabLayout.setBackgroundColor(Color.parseColor("#" + defaultColor));
        this.root.addView(tabLayout);

        View colorBar = new ColorBarView(context,viewPagerWidth,(screenHeight*7/100),barColor);
        RelativeLayout.LayoutParams colorBarParam = new RelativeLayout.LayoutParams(viewPagerWidth,this.tabsHeight);
        colorBar.setLayoutParams(colorBarParam);
        colorBar.setY(3f);
        colorBarParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        tabLayout.addView(colorBar);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                screenWidth / 7,
                screenHeight * 2 / 100);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        PageAdapter pa = new PageAdapter(this);
        // The adapter is attached before tabLayout2.setupWithViewPager is called with this pager.
        viewPager.setAdapter(pa);
        viewPager.setCurrentItem(0);

        // fixed tab mode
        int mode = 1;

        // tabHeight is a tenth of the screen height, 240 on a 2400-pixel screen.
        int tabHeight = screenHeight/10;
        final TabLayout tabLayout2 = new TabLayout(context);
        final TabLayoutParams lp = new TabLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                tabHeight
        );
        tabLayout2.setLayoutParams(lp);
        tabLayout2.setX(0.0f);

            tabLayout2.setSelectedTabIndicatorColor(0xFF00FFFF);
            // The indicator height is 0; selection is shown instead by the icon holder background
            // set in updateTabStyles.
            tabLayout2.setSelectedTabIndicatorHeight(0);

            tabLayout2.setTabMode(mode);
            tabLayout2.setTabGravity(0);
            tabLayout2.setTabRippleColor(null); // disables the click ripple

            // Add tabs
            tabLayout2.setupWithViewPager(viewPager);

        tabLayout.addView(tabLayout2);
        // Decorates each of the pageCount tabs. getTabAt must return a tab for every index, and
        // options must hold a String for every index, since switching on a null category throws
        // NullPointerException.
        for (int i2 = 0; i2 < pageCount; i2++) {
            Tab t2 = tabLayout2.getTabAt(
                    i2
            );


            // options is a raw Map, so i2 is boxed to an Integer key and the cast to String is not
            // checked at compile time.
            String category = (String) options.get(i2); // string mode

            // ----- Tab layout programmatic -----
            LinearLayout layout = new LinearLayout(context);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    tabHeight * 68/100
            );

            layout.setLayoutParams(lp2);
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.VERTICAL);

            // Icon holder layout to position overlays
            int iconHeight = (tabHeight * 28)/100;
            // The holder is three icons wide and 1.5 icons tall, so its selected background shows
            // around the icon. For tabHeight 240 the icon is 67 pixels and the holder 201 by 100.
            RelativeLayout iconHolder = new RelativeLayout(context);
            RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(
                    iconHeight*3,
                    (iconHeight*150)/100
            );
            iconHolder.setLayoutParams(holderParams);
            // The holder must be the layout's first child and the text its second, because
            // updateTabStyles reads them by position.
            layout.addView(iconHolder);
            iconHolder.setGravity(Gravity.CENTER);

            // Icon ImageView
            ImageView iv = new ImageView(context);

            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    iconHeight,
                    iconHeight
            );
            iv.setLayoutParams(iconParams);
            ArrayList iconNames = IconPackUtils.iconNames;
            // BG_GRADIENT, ICON_GRADIENT and unknown categories fall through to the gradient icon;
            // ICON_COLOR and NEON_GRADIENT share the color icon.
            iv.setImageResource(
                    switch (category) {
                        case "BG_COLOR" -> R.drawable.icons_bg;
                        case "ICON_PADDING" -> R.drawable.icons_padding;
                        case "ICON_COLOR","NEON_GRADIENT" -> R.drawable.icons_color;
                        default -> R.drawable.icons_gradient;
                    }
            );
            iconHolder.addView(iv);

            // ----- Text -----
            TextView tv = new TextView(context);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tv.setLayoutParams(lp3);

            // Unlike the icon switch, BG_GRADIENT and ICON_GRADIENT get their own titles here;
            // only unknown categories get the generic color title.
            String title = switch (category) {
                case "BG_COLOR" -> context.getString(R.string.background_color);
                case "BG_GRADIENT" -> context.getString(R.string.background_gradient);
                case "ICON_COLOR","NEON_GRADIENT" -> context.getString(R.string.icon_color);
                case "ICON_GRADIENT" -> context.getString(R.string.gradient);
                case "ICON_PADDING" -> context.getString(R.string.icon_padding);
                default -> context.getString(R.string.color);
            };
            tv.setText(title);
            DisplayUtils.styleText(tv, 9, 0, "ffffff", typeface, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 5, 0, 0);

            layout.addView(tv);


            tv.setTypeface(typeface);
            // Set icon, text, and layout to tab
            t2.customView = layout;
            TabView view = t2.view;
            if (view != null) {
                view.showCustomView();
                // Update selected state
                Tab tabData = view.tab;
                boolean selected = false;
                if (tabData != null) {
                    TabLayout parent = tabData.parent;
                    // A tab without a parent makes this throw IllegalArgumentException; a selected
                    // position of -1 means no tab is selected, so every tab stays unselected.
                    if (parent == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");

                    int selectedPos = parent.getSelectedTabPosition();
                    selected = selectedPos != -1 && selectedPos == tabData.position;
                }
                view.setSelected(selected);
            }
        }
        // Runs once after all custom views exist, so the initially selected tab gets its
        // background.
        updateTabStyles(tabLayout2);

        TabSelectListener listener = new TabSelectListener(this, tabLayout2);

        // contains uses equals, so a listener equal to one already registered is not added a
        // second time.
        if (!tabLayout2.selectedListeners.contains(listener)) {
            tabLayout2.selectedListeners.add(listener);
        }

        // The loading overlay is added last to root and starts hidden with GONE.
        this.waitLayout = DisplayUtils.createLoadingView(this.screenWidth, unit, context.getResources().getString(R.string.please_wait), "#BF" +headerColor, "#"+textColor);
        this.root.addView(this.waitLayout);
        this.waitLayout.setVisibility(View.GONE);
        return contentView;
    }


    /**
     * Sets both system bars to black; isVisible and handleBack call it before leaving this screen.
     */
    public final void applyWindowColors() {
        Window window = this.activity.getWindow();
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.parseColor("#000000"));
    }

    /**
     * Styles only tabs whose custom view is a LinearLayout, which matches the layout built in
     * buildIconPackView, casting its first child to RelativeLayout and its second to TextView.
     * Other tabs are skipped. The selected tab's icon holder gets the "181818" rounded background
     * and the rest a transparent one.
     */
    public final void updateTabStyles(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;

            // Get the custom view set on the tab
            View customView = tab.customView;
            if (!(customView instanceof LinearLayout)) continue;

            LinearLayout layout = (LinearLayout) customView;
            RelativeLayout iconHolder = (RelativeLayout) layout.getChildAt(0); // icon holder is the first child
            TextView label = (TextView) layout.getChildAt(1);

            // Determine if this tab is selected
            boolean selected;
            Tab tabData = tab;
            if (tabData.parent == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");
            int selectedPos = tabData.parent.getSelectedTabPosition();
            selected = selectedPos != -1 && selectedPos == tabData.position;

            if (selected) {
                // Selected style
                DisplayUtils.setRoundedBackground(iconHolder, "181818", "00000000", 0, unit*5);
            } else {
                // Unselected style
                DisplayUtils.setRoundedBackground(iconHolder, "00000000", "00000000", 0, unit*5);
            }
        }
    }

    /**
     * Pushes the single shared settings object to all four preview grids; every palette must
     * already exist, which buildIconPackView ensures.
     */
    public final void refreshPalettes() {
        firstPalette.applyConfig(settings);
        secondPalette.applyConfig(settings);
        thirdPalette.applyConfig(settings);
        fourthPalette.applyConfig(settings);
    }
}
