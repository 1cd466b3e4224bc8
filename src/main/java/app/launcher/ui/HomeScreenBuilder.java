package app.launcher.ui;

import common.MathUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.view.shape.SettingsButtonView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.PanelClickListener;
import config.Constants;

import app.icon.ColorMath;

import common.DisplayUtils;
import icons.IconConfig;
import common.PreferenceWriter;
import common.SettingsRegistry;

import java.util.Calendar;
import java.util.List;

import app.weather.widget.BadgeView;
import app.weather.widget.BatteryView;
import app.weather.widget.ClockTapHandler;
import app.weather.widget.ClockView;
import app.weather.widget.WidgetActions;
import app.weather.widget.DateView;
import app.weather.widget.DecorPathView;
import app.weather.widget.DialView;
import app.weather.widget.SearchBarView;
import app.weather.widget.LabelView;
import app.weather.widget.RingDialView;
import app.weather.widget.SecondsClockView;
import app.weather.widget.WidgetTapHandler;

/**
 * Builds the home screen view tree. buildRootView must run before hideDrawer, hideBottomPanel or
 * addDockIcons: those read drawerPanel, appListView, topBar and rootLayout, which only
 * buildRootView assigns. widgetView and pageIndicator are never assigned here, so hideBottomPanel
 * throws unless they are set from outside.
 */
public final class HomeScreenBuilder {

    public RelativeLayout drawerPanel;
    public BadgeView appListView;
    public RelativeLayout widgetView;
    public DecorPathView topBar;
    public DialView pageIndicator;
    public RelativeLayout rootLayout;
    public final String appListTypeKey;
    public final int gridColumns;
    public final int gridRows;
    public final int iconPadding;
    public final int iconSpacing;
    public final int defaultPage;
    public final int appListPage;
    public final int offscreenPageLimit;
    public final String accentColor;
    public final String fontPath;
    public final String textColor;
    public final int iconBaseSize;
    public final int whiteColor;
    public final int dockMargin;
    public final int itemMargin;
    public final int maxIconSize;
    public final int maxIconHeight;
    public final int clockSize;
    public final int clockRadius;
    public final int clockOffset;
    public final int defaultStyle;
    public final String defaultColorHex;
    public final String defaultIconPack;
    public final String[] colorPalette;
    public final String[][] colorPairs;
    public final float alphaFactor;
    public final Context context;
    public final PreferenceWriter prefs;

    /**
     * Uses `launcher` as the Context for every view this builder creates, and stores `prefs`.
     * `Launcher.instance` must already be set, because `defaultIconPack` is read from it. The six
     * preference writes at the end run on every construction, so each new builder writes the app
     * name, the icon pack XML name and the white and line icon colour settings over whatever was
     * stored before.
     */
    public HomeScreenBuilder(Launcher launcher, Launcher launcher2, PreferenceWriter prefs) {
        appListTypeKey = "THEME_APP_LIST_TYPE_SIDE";
        gridColumns = 3;
        gridRows = 1;
        iconPadding = 5;
        iconSpacing = 2;
        // Home is page 1 between the app list (0) and the dashboard (2); all three stay built.
        defaultPage = 1;
        appListPage = 0;
        offscreenPageLimit = 2;
        accentColor = "FFCD02";
        SettingsRegistry.current();
        fontPath = "fonts/ZCOOLQingKeHuangYou-Regular.ttf";
        textColor = "FFFFFF";
        iconBaseSize = 88;
        // -1 is the ARGB int 0xFFFFFFFF, the same value as `Color.WHITE`.
        whiteColor = -1;
        dockMargin = 15;
        itemMargin = 20;
        maxIconSize = 100;
        maxIconHeight = 100;
        clockSize = 55;
        clockRadius = 55;
        clockOffset = 100;
        defaultStyle = 1;
        defaultColorHex = "FFCD02";
        defaultIconPack = Launcher.instance.getAppPackage();
        colorPalette = new String[]{"00000000", "ffffff", "FFCD02"};
        colorPairs = new String[][]{{"00000000", "ff0000"}};
        alphaFactor = 0.2F;
        this.context = launcher;
        this.prefs = prefs;
        String themeKey = Constants.value;
        // The app name is read from string resources through `launcher`, so it follows the active
        // locale at the moment of construction.
        prefs.putString(R.string.pref_key__app_name, launcher.getString(R.string.app_name));
        prefs.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        prefs.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        prefs.putString(R.string.pref_key__white_icon_color, "ffffff");
        prefs.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        prefs.putString(R.string.pref_key__line_icon_color, "ffffff");
    }

    /**
     * This needs `buildRootView` to have run first, because `drawerPanel` is null until then. The
     * panel is set to GONE right after the `bottom_to_top` animation starts; `hideBottomPanel`
     * uses the same animation resource.
     */
    public final void hideDrawer() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
        drawerPanel.startAnimation(animation);
        this.drawerPanel.setVisibility(View.GONE);
    }

    public final void hideBottomPanel() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
        widgetView.startAnimation(animation);
        this.widgetView.setVisibility(View.GONE);
    }

    /**
     * Places eleven apps from `Launcher.instance.appList`. Index 4 goes into `topBar`, indexes 0
     * to 3 go straight into `rootLayout` at computed coordinates, and indexes 5 to 10 go into a
     * vertical list inside `appListView`. Each call adds new views and removes none, so a second
     * call on the same tree adds a second set of icons. `buildRootView` calls this as its last
     * step, after `topBar`, `appListView` and `rootLayout` exist.
     */
    public final void addDockIcons() {
        Launcher launcher = Launcher.instance;
        List appList = launcher.appList;
        int screenWidth = launcher.screenWidth;
        // Every dock icon is one sixth of the screen width square, for example 1080 / 6 = 180.
        int iconSize = screenWidth / 6;
        // The x of app 4 comes from MathUtils.computeOffset, and its y centers the icon in the first
        // quarter of the width: 1080/4/2 - 180/2 = 45. It goes into topBar, so its coordinates are
        // relative to that bar, not the root.
        IconConfig topConfig = createIconConfig(iconSize, iconSize, MathUtils.computeOffset(screenWidth, 2, 50, iconSize), screenWidth / 4 / 2 - iconSize / 2, 70);
        topBar.addView(DisplayUtils.buildItem(appList, 4, topConfig, 1));

        Launcher launcher1 = Launcher.instance;
        int width1 = launcher1.screenWidth;
        // App 0 is placed at x = width / 2 (540 at 1080 wide). Its y is the `ColorMath.scaleSize`
        // result minus width / 30 (36).
        IconConfig config1 = createIconConfig(iconSize, iconSize, width1 / 2, ColorMath.scaleSize(width1, 2, 6, launcher1.screenHeight) - width1 / 30, 60);
        rootLayout.addView(DisplayUtils.buildItem(appList, 0, config1, 1));

        Launcher launcher2 = Launcher.instance;
        int width2 = launcher2.screenWidth;
        int halfWidth2 = width2 / 2;
        int offset2 = width2 * 2 / 6;
        // For app 1 at 1080 x 2160: x = 540 + 360 - 43 = 857, and y = 2160 - 360 - 36 = 1764.
        IconConfig config2 = createIconConfig(iconSize, iconSize, halfWidth2 + offset2 - width2 / 25, launcher2.screenHeight - offset2 - width2 / 30, 60);
        rootLayout.addView(DisplayUtils.buildItem(appList, 1, config2, 1));

        Launcher launcher3 = Launcher.instance;
        int width3 = launcher3.screenWidth;
        int halfWidth3 = width3 / 2;
        // App 2 uses x = 180 + 540 - 21 = 699 at 1080 wide. Its y is app 0's y moved up by a
        // further width / 12 (90).
        IconConfig config3 = createIconConfig(iconSize, iconSize, width3 / 6 + halfWidth3 - width3 / 50, ColorMath.scaleSize(width3, 2, 6, launcher3.screenHeight) - width3 / 30 - width3 / 12, 60);
        rootLayout.addView(DisplayUtils.buildItem(appList, 2, config3, 1));

        Launcher launcher4 = Launcher.instance;
        int width4 = launcher4.screenWidth;
        int halfWidth4 = width4 / 2;
        int x4 = width4 / 6 + halfWidth4 - width4 / 50;
        int y4 = launcher4.screenHeight - width4 * 2 / 6 - width4 / 30;
        // App 3 has the same x as app 2 (699). Its y is app 1's y plus width / 12, so at 1080 x
        // 2160 it is 1764 + 90 = 1854.
        IconConfig config4 = createIconConfig(iconSize, iconSize, x4, width4 / 12 + y4, 60);
        rootLayout.addView(DisplayUtils.buildItem(appList, 3, config4, 1));

        // Side list holding the remaining six apps
        int listHeight = Launcher.instance.screenHeight * 3 / 4;
        LinearLayout layout = new LinearLayout(context);
        int listWidth;
        // The column is `screenWidth / 2 - screenWidth / 14` wide, which gives 540 - 77 = 463 at
        // 1080. That is the same width `buildRootView` gives `appListView`. The height is three
        // quarters of the screen height, 1620 at 2160.
        layout.setLayoutParams(new LinearLayout.LayoutParams((listWidth = Launcher.instance.screenWidth) / 2 - listWidth / 14, listHeight));
        layout.setX(0.0F);
        // The column starts one twentieth of its own height down, 81 px at a height of 1620.
        layout.setY(listHeight / 20.0F);
        layout.setGravity(Gravity.LEFT);
        layout.setBackgroundColor(0);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Because `appListView` sits inside `drawerPanel`, which starts GONE, these six items are
        // only visible once the drawer panel is shown.
        appListView.addView(layout);
        // Each list item is square, with a side of one twelfth of the screen height (180 at 2160).
        int itemSize = Launcher.instance.screenHeight / 12;
        for (int index = 0; index < 6; index++) {
            int width = Launcher.instance.screenWidth;
            // This x centres an item within the 463-px column: 463 / 2 - 180 / 2 = 231 - 90 = 141.
            int itemX = (width / 2 - width / 14) / 2 - itemSize / 2;
            // The config is built inline rather than through `createIconConfig` because it differs
            // in two ways: `maxWidth` and `maxHeight` are 60 instead of 100, and `selected` is
            // true.
            IconConfig config = new IconConfig();
            config.width = itemSize;
            config.height = itemSize;
            Launcher current = Launcher.instance;
            config.margin = current.sideMargin;
            config.maxWidth = 60;
            config.maxHeight = 60;
            config.minSize = 60;
            config.maxSize = 60;
            config.fontSize = current.getFontSize();
            config.colorHex = "FFFFFF";
            config.typeface = Launcher.instance.getTypeface();
            config.themeName = Launcher.instance.getThemeName();
            config.selected = true;
            config.x = itemX;
            config.y = 0;
            config.size = 60;
            config.icon = null;
            config.visible = true;
            config.enabled = true;
            // `index + 5` maps loop passes 0 to 5 onto apps 5 to 10, which follow the five apps
            // placed above. This call passes mode 2, while every other `buildItem` call in this
            // class passes 1.
            layout.addView(DisplayUtils.buildItem(appList, index + 5, config, 2));
        }
    }

    /**
     * Creates a fresh root on every call and reassigns `rootLayout`, `drawerPanel`, `appListView`
     * and `topBar`, so any earlier tree is no longer referenced by these fields. Children of the
     * root are drawn in the order they are added: clock area, battery, drawer toggle, drawer
     * panel, top bar, bottom bar, date, then the dock icons. Views added later draw over earlier
     * ones and receive touches first. The method returns the same object it stores in
     * `rootLayout`.
     */
    public final RelativeLayout buildRootView() {
        Context context = this.context;
        // The root's size is set to the full screen width and height, read from
        // `Launcher.instance`.
        RelativeLayout root = this.rootLayout = new RelativeLayout(context);
        Launcher launcher = Launcher.instance;
        int screenWidth = launcher.screenWidth;
        int screenHeight = launcher.screenHeight;
        root.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

        Launcher launcher1 = Launcher.instance;
        int height1 = launcher1.screenHeight;
        int width1 = launcher1.screenWidth;
        // The clock area's height is the `ColorMath.scaleSize` result minus width / 8 (135 at
        // 1080). The battery view's y below is derived from this same value.
        int clockAreaHeight = ColorMath.scaleSize(width1, 2, 4, height1) - width1 / 8;
        RelativeLayout clockArea = new RelativeLayout(context);
        ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, clockAreaHeight, clockArea);
        // Inserted at index 0 so that it lies beneath every view added to the root afterwards.
        this.rootLayout.addView(clockArea, 0);
        clockArea.setX(0.0F);
        // y = width / 4 (270 at 1080) is the same as the top bar's height, so the clock area
        // starts just below the top bar.
        clockArea.setY(Launcher.instance.screenWidth / 4.0F);
        clockArea.setBackgroundColor(0);

        Launcher launcher2 = Launcher.instance;
        int ringWidth = launcher2.screenWidth;
        // The ring is the clock area's height minus one eighth of it. At a clock area of 800 this
        // gives 800 - 100 = 700.
        int ringHeight = clockAreaHeight - clockAreaHeight / 8;
        String ringColor = launcher2.getThemeName();
        RingDialView ringView = new RingDialView(context);
        ringView.attached = false;
        ringView.colorHex = ringColor;
        ringView.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringView.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringView.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringView.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringView.width = ringWidth;
        ringView.height = ringHeight;
        ringView.margin = ringWidth / 30;
        ringView.ringCount = ringWidth / 40;
        ringView.centerX = ringWidth / 2;
        // `ringCenterY` is also used as the seconds view's `centerY` and in its radius, so both
        // circles share one centre.
        int ringCenterY = ringHeight / 2;
        ringView.centerY = ringCenterY;
        ringView.angle = 0;
        // The ring takes the full screen width and is centred in the clock area through
        // `CENTER_IN_PARENT`.
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ringHeight);
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ringView.setLayoutParams(ringParams);
        Launcher.screenState.trackForRescan(ringView);
        clockArea.addView(ringView);
        ringView.setBackgroundColor(0);

        Launcher launcher3 = Launcher.instance;
        int secondsWidth = launcher3.screenWidth;
        String secondsColor = launcher3.getThemeName();
        SecondsClockView secondsView = new SecondsClockView(context);
        secondsView.attached = false;
        secondsView.angles = new float[3];
        secondsView.stopped = false;
        secondsView.color = secondsColor;
        // The paints, arc widths and rects are only assigned when the width or the ring height is
        // non-zero. If both are zero, these fields are left unassigned here.
        if (secondsWidth != 0 || ringHeight != 0) {
            // `arcWidth` is width / 30 (36 at 1080), and `radius` is the shared centre y minus
            // that width. With `ringCenterY` = 350, the radius is 314.
            secondsView.radius = ringCenterY - (secondsView.arcWidth = secondsWidth / 30);
            secondsView.centerX = secondsWidth / 2;
            secondsView.centerY = ringCenterY;
            secondsView.framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint trackPaint = secondsView.arcFirst = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint.Style style = Paint.Style.STROKE;
            trackPaint.setStyle(style);
            // The first arc gets half the stroke width. The value is integer-divided before the
            // call, so 36 / 2 = 18. The second and third arcs get the full 36.
            secondsView.arcFirst.setStrokeWidth(secondsView.arcWidth / 2);
            (secondsView.arcSecond = new Paint(Paint.ANTI_ALIAS_FLAG)).setStyle(style);
            secondsView.arcSecond.setStrokeWidth(secondsView.arcWidth);
            (secondsView.arcThird = new Paint(Paint.ANTI_ALIAS_FLAG)).setStyle(style);
            secondsView.arcThird.setStrokeWidth(secondsView.arcWidth);
            // `degrees` is read only after the paints and widths above are in place, and before
            // the rects are created.
            secondsView.degrees = secondsView.getSecondsInDegree();
            secondsView.rectSecond = new RectF();
            secondsView.rectMinute = new RectF();
            secondsView.rectHour = new RectF();
        }
        secondsView.setOnTouchListener(new ClockTapHandler(secondsView, context, context));
        RelativeLayout.LayoutParams secondsParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ringHeight);
        secondsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        secondsView.setLayoutParams(secondsParams);
        // The views are nested ring > seconds > clock, each centred in its parent, so the clock
        // text sits in the middle of both rings. `ringView` and `secondsView` are used as view
        // groups here.
        ringView.addView(secondsView);
        Launcher.screenState.trackForRescan(secondsView);
        secondsView.setBackgroundColor(0);

        // The clock is a square with a side of a quarter of the screen width (270 at 1080). The
        // same value is also used for `textSize` and `ampmOffset`.
        int clockSide = Launcher.instance.screenWidth / 4;
        Context clockContext = this.context;
        Typeface clockTypeface = Launcher.instance.getTypeface();
        ClockView clockView = new ClockView(clockContext);
        clockView.hourText = "";
        clockView.minuteText = "";
        clockView.amPmText = "";
        clockView.attached = false;
        clockView.context = clockContext;
        clockView.calendar = Calendar.getInstance();
        if (clockSide != 0 || clockSide != 0) {
            clockView.textSize = clockSide;
            clockView.ampmOffset = clockSide;
            clockView.typeface = clockTypeface;
            // The nested assignment makes `baseline` = 270 / 40 = 6 and `textOffset` = 6 / 2 = 3,
            // both by integer division. `textOffset` also becomes the paint's stroke width.
            clockView.textOffset = (clockView.baseline = clockSide / 40) / 2;
            (clockView.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStrokeWidth(clockView.textOffset);
            clockView.paint.setStyle(Paint.Style.FILL);
            clockView.paint.setColor(Color.WHITE);
            clockView.paint.setTextAlign(Paint.Align.CENTER);
            Path path = clockView.path = new Path();
            float startX = clockView.textOffset;
            float lineY = clockSide / 4.0F;
            path.moveTo(startX, lineY);
            // The path is a horizontal line from x = 3 to x = 267 at y = 270 / 4 = 67.5, inset by
            // `textOffset` at both ends.
            clockView.path.lineTo(clockSide - clockView.textOffset, lineY);
        }
        // The clock's handler gets mode 1, while the battery's handler below gets 0. Both pass the
        // view's side as its width and height.
        clockView.setOnTouchListener(new WidgetTapHandler(clockView, clockContext, clockSide, clockSide, clockContext, 1));
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(clockSide, clockSide);
        clockView.setLayoutParams(clockParams);
        clockView.setBackgroundColor(0);
        // The rule is added after `setLayoutParams`, but it acts on the same params object the
        // view holds, so it still applies at the next layout.
        clockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Before layout, `getTop()` is 0, so `setY` in effect stores a translation. The clock is
        // then drawn height / 30 px below its centred position. The other `setX` and `setY` calls
        // on unlaid views in this method behave the same way.
        clockView.setY(Launcher.instance.screenHeight / 30.0F);
        // Stored on the shared screenState so other code can refresh the time; the battery and date
        // views are stored the same way.
        Launcher.screenState.clock = clockView;
        secondsView.addView(clockView);

        Context batteryContext = this.context;
        Launcher launcher4 = Launcher.instance;
        // The battery view is a square with a side of width / 3: 360 at 1080. That gives a stroke
        // of 12, a mode of 9, a centre of (180, 180) and a diameter field of 180 - 12 = 168.
        int batterySide = launcher4.screenWidth / 3;
        String batteryColor = launcher4.getThemeName();
        Typeface batteryTypeface = Launcher.instance.getTypeface();
        BatteryView batteryView = new BatteryView(batteryContext);
        // The view starts at a level of 50 with a zero sweep angle until something else updates
        // it.
        batteryView.batteryLevel = 50.0F;
        batteryView.sweepAngle = 0.0F;
        batteryView.endX = 0.0F;
        batteryView.endY = 0.0F;
        batteryView.attached = false;
        batteryView.colorHex = batteryColor;
        batteryView.width = batterySide;
        batteryView.height = batterySide;
        int batteryStroke = batteryView.stroke = batterySide / 30;
        batteryView.mode = batterySide / 40;
        int batteryCenter = batterySide / 2;
        batteryView.centerX = batteryCenter;
        batteryView.centerY = batteryCenter;
        batteryView.diameter = batteryCenter - batteryStroke;
        batteryView.typeface = batteryTypeface;
        batteryView.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        batteryView.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        batteryView.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        batteryView.arcRect = new RectF();
        batteryView.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        batteryView.textPath = new Path();
        batteryView.setOnTouchListener(new WidgetTapHandler(batteryView, batteryContext, batterySide, batterySide, batteryContext, 0));
        // This recomputes the same width / 3 used for `batterySide`, so the view's layout size
        // matches the size it was configured with.
        int batteryViewSide = Launcher.instance.screenWidth / 3;
        batteryView.setLayoutParams(new RelativeLayout.LayoutParams(batteryViewSide, batteryViewSide));
        this.rootLayout.addView(batteryView);
        batteryView.setX(0.0F);
        // The battery is placed at the left edge. Its y is width / 8 above the clock area's
        // height.
        batteryView.setY(clockAreaHeight - Launcher.instance.screenWidth / 8.0F);
        batteryView.setBackgroundColor(0);
        Launcher.screenState.battery = batteryView;

        // Toggle that opens the drawer panel
        RelativeLayout drawerToggle = new RelativeLayout(context);
        int toggleWidth = Launcher.instance.screenWidth;
        // The toggle is (width / 2 - width / 20) by width / 8: 486 by 135 at 1080.
        drawerToggle.setLayoutParams(new RelativeLayout.LayoutParams(toggleWidth / 2 - toggleWidth / 20, toggleWidth / 8));
        float toggleX = Launcher.instance.screenWidth;
        // x = 1080 / 15 + 540 = 612 and y = 10.8 + 135 = 145.8, which puts the toggle in the right
        // half, inside the top bar's band. The top bar is added to the root later.
        drawerToggle.setX(toggleX / 15.0F + toggleX / 2.0F);
        float toggleY = Launcher.instance.screenWidth;
        drawerToggle.setY(toggleY / 100.0F + toggleY / 4.0F / 2.0F);
        drawerToggle.setBackgroundColor(0);
        this.rootLayout.addView(drawerToggle, 2);
        Launcher launcher5 = Launcher.instance;
        int dropdownBase = launcher5.screenWidth;
        String dropdownColor = launcher5.getThemeName();
        // The size values passed to the constructor (width / 8 by width / 20, 135 by 54) match the
        // layout params set on the next lines.
        SearchBarView dropdownView = new SearchBarView(context, dropdownBase / 8, dropdownBase / 20, dropdownColor);
        int dropdownWidth = Launcher.instance.screenWidth;
        RelativeLayout.LayoutParams dropdownParams = new RelativeLayout.LayoutParams(dropdownWidth / 8, dropdownWidth / 20);
        dropdownParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dropdownView.setLayoutParams(dropdownParams);
        dropdownView.setBackgroundColor(0);
        Launcher.screenState.trackForRescan(dropdownView);
        drawerToggle.addView(dropdownView);
        ImageView downArrow = new ImageView(context);
        // The down arrow is width / 35 square (30 at 1080), centred in the dropdown view.
        int downArrowSize = Launcher.instance.screenWidth / 35;
        RelativeLayout.LayoutParams downArrowParams = new RelativeLayout.LayoutParams(downArrowSize, downArrowSize);
        downArrowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        downArrow.setLayoutParams(downArrowParams);
        downArrow.setImageResource(R.drawable.down_arrow);
        dropdownView.addView(downArrow);
        // Click code 5 is handled in MenuClickListener; the codes 5 to 10 must match the cases
        // there.
        drawerToggle.setOnClickListener(new MenuClickListener(this, 5));

        // The drawer panel fills the whole root and starts GONE. It is the parent of
        // `appListView`, so the app list is hidden along with it.
        drawerPanel = new RelativeLayout(context);
        RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        drawerPanel.setLayoutParams(drawerParams);
        drawerPanel.setBackgroundColor(0);
        drawerPanel.setVisibility(View.GONE);
        this.rootLayout.addView(drawerPanel);
        // A click anywhere on the visible panel that a child does not consume is sent to
        // `MenuClickListener` with code 6.
        drawerPanel.setOnClickListener(new MenuClickListener(this, 6));

        Launcher launcher6 = Launcher.instance;
        int height6 = launcher6.screenHeight;
        int width6 = launcher6.screenWidth;
        // The `ColorMath.scaleSize` result is taken with `height - width / 8` as its last
        // argument. `listHeight` adds width / 25 (43 at 1080) to that result. This local is
        // separate from the `listHeight` in `addDockIcons`.
        int scaled = ColorMath.scaleSize(width6, 2, 4, height6 - width6 / 8);
        int listHeight = width6 / 25 + scaled;
        Launcher launcher7 = Launcher.instance;
        int width7 = launcher7.screenWidth;
        // This is the same 463-px width (at 1080) that `addDockIcons` uses for the list column it
        // places inside this view.
        int listWidth = width7 / 2 - width7 / 14;
        String listColor = launcher7.getThemeName();
        BadgeView badgeView = new BadgeView(context);
        badgeView.attached = false;
        badgeView.color = listColor;
        badgeView.width = listWidth;
        badgeView.length = listHeight;
        // `unitSize` = 463 / 35 = 13 at 1080.
        badgeView.unitSize = listWidth / 35;
        badgeView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeView.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeView.path = new Path();
        badgeView.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        appListView = badgeView;
        int width8 = Launcher.instance.screenWidth;
        ViewGroup.MarginLayoutParams listParams = new RelativeLayout.LayoutParams(width8 / 2 - width8 / 14, listHeight);
        // The top margin is width / 7 (154 at 1080).
        listParams.setMargins(0, Launcher.instance.screenWidth / 7, 0, 0);
        appListView.setLayoutParams(listParams);
        View listView = appListView;
        float listX = Launcher.instance.screenWidth;
        // x = 540 + 77.1 = 617.1. Added to the 463-px width, this ends at about 1080, so the list
        // reaches the right edge of the screen.
        listView.setX(listX / 2.0F + listX / 14.0F);
        appListView.setBackgroundColor(0);
        Launcher.screenState.trackForRescan(appListView);
        drawerPanel.addView(appListView);

        RelativeLayout closeBar = new RelativeLayout(context);
        int closeBarWidth = Launcher.instance.screenWidth;
        // The close bar is as wide as the list and one eighth of its height.
        closeBar.setLayoutParams(new RelativeLayout.LayoutParams(closeBarWidth / 2 - closeBarWidth / 14, listHeight / 8));
        closeBar.setBackgroundColor(Color.parseColor("#00000000"));
        closeBar.setX(0.0F);
        // y = listHeight / 8 * 7 places the bar in the bottom eighth of the app list.
        closeBar.setY(listHeight / 8.0F * 7.0F);
        appListView.addView(closeBar);
        ImageView upArrow = new ImageView(context);
        int upArrowWidth = Launcher.instance.screenWidth;
        // The up arrow is (540 - 108) / 6 = 72 px square at 1080, centred in the close bar.
        int upArrowSize = (upArrowWidth / 2 - upArrowWidth / 10) / 6;
        RelativeLayout.LayoutParams upArrowParams = new RelativeLayout.LayoutParams(upArrowSize, upArrowSize);
        upArrowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        upArrow.setLayoutParams(upArrowParams);
        upArrow.setImageResource(R.drawable.up_arrow);
        closeBar.addView(upArrow);
        // Tag 7 here goes to a different listener class than the MenuClickListener that uses code
        // 7 for the all-apps button.
        upArrow.setOnClickListener(new PanelClickListener(this, 7));

        ViewGroup rootGroup = this.rootLayout;
        Context topContext = this.context;
        Launcher launcher8 = Launcher.instance;
        int topWidth = launcher8.screenWidth;
        String topColor = launcher8.getThemeName();
        // The top bar spans the full width and a quarter of it in height (1080 by 270). The third
        // argument is 1 here and 0 for the bottom bar.
        topBar = new DecorPathView(topWidth, topWidth / 4, 1, topContext, topColor);
        int topBarWidth = Launcher.instance.screenWidth;
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(topBarWidth, topBarWidth / 4);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar.setLayoutParams(topParams);
        topBar.setBackgroundColor(0);
        Launcher.screenState.trackForRescan(topBar);
        Launcher launcher9 = Launcher.instance;
        // The settings button is a width / 6 square (180 at 1080), and the constructor gets the
        // same size as its layout params.
        int settingsSize = launcher9.screenWidth / 6;
        String settingsColor = launcher9.getThemeName();
        SettingsButtonView settingsButton = new SettingsButtonView(context, settingsSize, settingsSize, settingsColor);
        int settingsViewSize = Launcher.instance.screenWidth / 6;
        settingsButton.setLayoutParams(new RelativeLayout.LayoutParams(settingsViewSize, settingsViewSize));
        settingsButton.setX(Launcher.instance.screenWidth / 50.0F);
        float settingsY = Launcher.instance.screenWidth;
        // y = 270 / 2 - 180 / 2 = 45, which centres the 180-px button vertically in the 270-px top
        // bar. x is a width / 50 inset (21.6).
        settingsButton.setY(settingsY / 4.0F / 2.0F - settingsY / 6.0F / 2.0F);
        settingsButton.setBackgroundColor(0);
        Launcher.screenState.trackForRescan(settingsButton);
        topBar.addView(settingsButton);
        ImageView settingsIcon = new ImageView(context);
        // The gear image is width / 15 square (72 at 1080), centred in the settings button.
        int settingsIconSize = Launcher.instance.screenWidth / 15;
        RelativeLayout.LayoutParams settingsIconParams = new RelativeLayout.LayoutParams(settingsIconSize, settingsIconSize);
        settingsIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsIcon.setLayoutParams(settingsIconParams);
        settingsIcon.setImageResource(R.drawable.settings);
        settingsIcon.setBackgroundColor(0);
        settingsButton.addView(settingsIcon);
        // Code 10 is the settings action in `MenuClickListener`. The top bar is added to the root
        // only after its settings button is attached.
        settingsButton.setOnClickListener(new MenuClickListener(this, 10));
        rootGroup.addView(topBar);

        ViewGroup rootGroup1 = this.rootLayout;
        Context bottomContext = this.context;
        Launcher launcher10 = Launcher.instance;
        int bottomWidth = launcher10.screenWidth;
        String bottomColor = launcher10.getThemeName();
        // The bottom bar mirrors the top bar in size (width by width / 4) but is aligned to the
        // parent's bottom and gets 0 as its third argument.
        DecorPathView bottomBar = new DecorPathView(bottomWidth, bottomWidth / 4, 0, bottomContext, bottomColor);
        int bottomBarWidth = Launcher.instance.screenWidth;
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(bottomBarWidth, bottomBarWidth / 4);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(bottomParams);
        bottomBar.setBackgroundColor(0);
        Launcher.screenState.trackForRescan(bottomBar);
        rootGroup1.addView(bottomBar);

        Launcher launcher11 = Launcher.instance;
        int labelBase = launcher11.screenWidth;
        Typeface labelTypeface = launcher11.getTypeface();
        // The label is 270 by 135 at 1080, sits in the bottom bar's top-left corner and has a left
        // padding of width / 30 (36). The constructor gets the same 270 by 135 as its layout
        // params.
        LabelView labelView = new LabelView(context, labelBase / 4, labelBase / 8, labelTypeface);
        int labelWidth = Launcher.instance.screenWidth;
        labelView.setLayoutParams(new RelativeLayout.LayoutParams(labelWidth / 4, labelWidth / 8));
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setBackgroundColor(0);
        labelView.setPadding(Launcher.instance.screenWidth / 30, 0, 0, 0);
        labelView.setX(0.0F);
        labelView.setY(0.0F);
        Launcher.screenState.trackForRescan(labelView);
        bottomBar.addView(labelView);

        View allAppsButton = new ImageView(context);
        // The all-apps button is width / 14 square (77 at 1080). Its x is 36 and its y is 21.6 +
        // 135 = 156.6, which puts it in the lower half of the 270-px bar.
        int allAppsSize = Launcher.instance.screenWidth / 14;
        allAppsButton.setLayoutParams(new RelativeLayout.LayoutParams(allAppsSize, allAppsSize));
        bottomBar.addView(allAppsButton);
        allAppsButton.setX(Launcher.instance.screenWidth / 30.0F);
        float allAppsY = Launcher.instance.screenWidth;
        allAppsButton.setY(allAppsY / 50.0F + allAppsY / 8.0F);
        allAppsButton.setBackgroundResource(R.drawable.allapps);
        allAppsButton.setOnClickListener(new MenuClickListener(this, 7));

        // Page dots: the middle one is the current page
        LinearLayout dots = new LinearLayout(context);
        int dotsHeight = Launcher.instance.screenWidth / 14;
        // -2 is `WRAP_CONTENT`, so the row is as wide as its three dots and margins. Its height is
        // width / 14.
        dots.setLayoutParams(new LinearLayout.LayoutParams(-2, dotsHeight));
        dots.setX(Launcher.instance.screenWidth / 5.0F);
        float dotsY = Launcher.instance.screenWidth;
        // The row is placed at x = 216 and y = 54 + 135 = 189 inside the bottom bar.
        dots.setY(dotsY / 20.0F + dotsY / 8.0F);
        bottomBar.addView(dots);
        dots.setGravity(Gravity.CENTER);
        dots.setBackgroundColor(0);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable leftDot = new GradientDrawable();
        leftDot.setColor(Color.LTGRAY);
        // Shape 1 is `GradientDrawable.OVAL`, so each dot is drawn as a circle.
        leftDot.setShape(1);
        View leftDotView = new LinearLayout(context);
        int leftDotSize = Launcher.instance.screenWidth / 60;
        leftDotView.setLayoutParams(new LinearLayout.LayoutParams(leftDotSize, leftDotSize));
        dots.addView(leftDotView);
        leftDotView.setBackgroundDrawable(leftDot);
        GradientDrawable currentDot = new GradientDrawable();
        currentDot.setColor(Color.WHITE);
        currentDot.setShape(1);
        // The left dot sends code 8 and the right dot code 9. The middle dot has no click
        // listener.
        leftDotView.setOnClickListener(new MenuClickListener(this, 8));
        View currentDotView = new LinearLayout(context);
        // The middle dot is width / 45 (24 at 1080) with width / 60 (18) margins on each side. The
        // side dots are 18 px.
        int currentDotSize = Launcher.instance.screenWidth / 45;
        ViewGroup.MarginLayoutParams currentDotParams = new LinearLayout.LayoutParams(currentDotSize, currentDotSize);
        int dotMargin = Launcher.instance.screenWidth / 60;
        currentDotParams.setMargins(dotMargin, 0, dotMargin, 0);
        currentDotView.setLayoutParams(currentDotParams);
        dots.addView(currentDotView);
        currentDotView.setBackgroundDrawable(currentDot);
        GradientDrawable rightDot = new GradientDrawable();
        rightDot.setColor(Color.LTGRAY);
        rightDot.setShape(1);
        View rightDotView = new LinearLayout(context);
        int rightDotSize = Launcher.instance.screenWidth / 60;
        rightDotView.setLayoutParams(new LinearLayout.LayoutParams(rightDotSize, rightDotSize));
        dots.addView(rightDotView);
        rightDotView.setBackgroundDrawable(rightDot);
        rightDotView.setOnClickListener(new MenuClickListener(this, 9));

        // The date view is half the screen width wide and a fifteenth of the screen height tall:
        // 540 by 144 at 1080 x 2160. The height is truncated to an int.
        float dateHeightF = Launcher.instance.screenHeight / 15.0F;
        Context dateContext = this.context;
        Launcher launcher12 = Launcher.instance;
        int dateWidth = launcher12.screenWidth / 2;
        int dateHeight = (int) dateHeightF;
        Typeface dateTypeface = launcher12.getTypeface();
        DateView dateView = new DateView(dateContext);
        dateView.dateText = "";
        dateView.dayName = "";
        dateView.attached = false;
        dateView.typeface = dateTypeface;
        // As with the seconds view, the paints and path are only created when the width or the
        // height is non-zero.
        if (dateWidth != 0 || dateHeight != 0) {
            dateView.maxWidth = dateWidth;
            // `padding` = 540 / 60 = 9, and the text size is 540 / 12 = 45.
            dateView.padding = dateWidth / 60;
            (dateView.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(Color.WHITE);
            Paint linePaint = dateView.paint;
            Paint.Align align = Paint.Align.CENTER;
            linePaint.setTextAlign(align);
            (dateView.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG)).setStyle(Paint.Style.FILL);
            // The `CENTER` alignment set a few lines below replaces this `LEFT`, so the text is
            // drawn centred.
            dateView.textPaint.setTextAlign(Paint.Align.LEFT);
            dateView.textPaint.setTextSize(dateWidth / 12);
            dateView.textPaint.setColor(Color.WHITE);
            dateView.textPaint.setTextAlign(align);
            Path path = dateView.path = new Path();
            float lineStartX = dateView.padding * 6;
            // `dateHeight * 2 / 3` is integer arithmetic, so 144 gives 96. The line then runs from
            // x = 9 * 6 = 54 to 540 at that y.
            float lineY = dateHeight * 2 / 3;
            path.moveTo(lineStartX, lineY);
            dateView.path.lineTo(dateWidth, lineY);
        }
        dateView.setOnTouchListener(new WidgetActions(dateView, dateContext, dateWidth, dateHeight, 0));
        int dateViewWidth = Launcher.instance.screenWidth / 2;
        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(dateViewWidth, dateHeight);
        dateView.setLayoutParams(dateParams);
        dateView.setBackgroundColor(0);
        // The date is aligned to the right edge with no vertical rule, so it sits in the top-right
        // corner. It is added after the top bar, so it draws over it.
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateView.setX(0.0F);
        Launcher.screenState.date = dateView;
        this.rootLayout.addView(dateView);
        // This must stay after `topBar`, `appListView` and `rootLayout` are assigned above,
        // because `addDockIcons` adds views to all three.
        addDockIcons();
        return this.rootLayout;
    }

    /**
     * Builds the config shared by the five dock icons, taking the margin, font size, typeface and
     * theme from `Launcher.instance`. `size` sets `minSize`, `maxSize` and `size` together, for
     * example 70 for app 4 and 60 for the others. `maxWidth` and `maxHeight` are fixed at 100, and
     * `selected` is false.
     */
    public final IconConfig createIconConfig(int width, int height, int x, int y, int size) {
        IconConfig config = new IconConfig();
        config.width = width;
        config.height = height;
        Launcher launcher = Launcher.instance;
        config.margin = launcher.sideMargin;
        config.maxWidth = 100;
        config.maxHeight = 100;
        config.minSize = size;
        config.maxSize = size;
        config.fontSize = launcher.getFontSize();
        config.colorHex = "FFFFFF";
        config.typeface = Launcher.instance.getTypeface();
        config.themeName = Launcher.instance.getThemeName();
        config.selected = false;
        config.x = x;
        config.y = y;
        config.size = size;
        config.icon = null;
        config.visible = true;
        config.enabled = true;
        return config;
    }
}
