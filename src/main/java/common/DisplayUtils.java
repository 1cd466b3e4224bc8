package common;

import android.app.ActivityOptions;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.launcher.ui.HomeScreenBuilder;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import apps.AppEntry;
import data.DatabaseHelper;
import decor.TextDecor;
import icons.IconConfig;
import settings.SettingsPage;
import tiles.TileView;
import weather.WeatherWidget;

/**
 * The launcher's shared helpers: screens over the pager (each under a key on Launcher.screenStack,
 * its view in fragmentHolder), text and background styling with hex colours without '#', app
 * launching, system bar colours, the page transitions, dates and temperatures for the weather page,
 * and the device toggles the quick settings read.
 */
public final class DisplayUtils {
    public static final Random random = new Random();
    /** The page transitions by animation number; 9, the default, slides plainly. */
    public static final String[] PAGE_TRANSITIONS = {"Depth", "Zoom out", "Cube out", "Cube in", "Rotate down",
            "Rotate up", "Accordion", "Flip", "Fade", "Slide"};

    // Screens

    /**
     * Shows a screen over the pager under a key: the view goes on top of fragmentHolder and the key
     * onto screenStack, so Back (Launcher.popScreen) removes it again. A screen already showing
     * under the same key is replaced, so one key never shows two views.
     */
    public static void addPanel(View view, String key) {
        Launcher launcher = Launcher.instance;
        ViewGroup holder = launcher.fragmentHolder;
        // The loop runs backwards, so removeViewAt does not shift children not yet checked.
        for (int i = holder.getChildCount() - 1; i >= 0; i--) {
            if (key.equals(holder.getChildAt(i).getTag())) {
                holder.removeViewAt(i);
                // One stack entry goes for each view removed, keeping the stack and the views in
                // step.
                int index = Launcher.screenStack.lastIndexOf(key);
                if (index >= 0) Launcher.screenStack.remove(index);
            }
        }
        view.setTag(key);
        holder.addView(view);
        // The key is pushed after the view is added, so the stack's top names the top view.
        Launcher.screenStack.push(key);
    }

    /** Closes the top screen: its view, its key, and the active view that handled it. */
    public static void dismissPanel() {
        Launcher launcher = Launcher.instance;
        // Cleared so the next back press does not go to the screen just closed.
        launcher.activeView = null;
        // An empty stack and an empty holder are both no-ops.
        if (!Launcher.screenStack.isEmpty()) Launcher.screenStack.pop();
        int count = launcher.fragmentHolder.getChildCount();
        // The last child is the top screen; it is removed without looking up its key.
        if (count > 0) launcher.fragmentHolder.removeViewAt(count - 1);
    }

    /** Folds away the home page's app drawer and the dashboard's dial panel. */
    public static void hideAllPanels() {
        HomeScreenBuilder config = Launcher.instance.pagerConfig;
        // Before the pages are built pagerConfig is null, and nothing happens.
        if (config == null) return;
        if (config.drawerPanel != null) config.drawerPanel.setVisibility(View.GONE);
        if (config.widgetView != null) config.widgetView.setVisibility(View.GONE);
    }

    /** Opens the launcher settings; each opening counts toward the next interstitial. */
    public static void openSettings() {
        // The ad check comes before the screen opens.
        Launcher.instance.maybeShowAds();
        // Under the key "SETTING", opening again replaces the open settings screen.
        addPanel(new SettingsPage().createView(), "SETTING");
    }

    /** The settings and reload buttons of the dashboard. */
    public static void handleMenuClick() {
        openSettings();
    }

    /** The home page's settings button: the edit menu (theme colour, wallpaper, settings). */
    public static void handleAlternateClick() {
        Launcher.zoomPagerIn();
    }

    /** Leaves every screen for the home page. */
    public static void goHome() {
        Launcher launcher = Launcher.instance;
        launcher.activeView = null;
        // The views and the stack are cleared together, so they stay in step.
        launcher.fragmentHolder.removeAllViews();
        Launcher.screenStack.clear();
        if (launcher.mainPager != null) {
            launcher.mainPager.setVisibility(View.VISIBLE);
            // The pager is shown again, on the configured default page.
            launcher.mainPager.setCurrentItem(launcher.pagerConfig.defaultPage);
        }
    }

    public static void hideProgress() {
        Launcher.instance.loadingView.setVisibility(View.GONE);
    }

    /**
     * A full-height overlay that takes every touch, with a spinner and a text in its centre.
     * Colours are "#"-prefixed here.
     */
    public static RelativeLayout createLoadingView(int width, int margin, String text, String backgroundColor, String textColor) {
        Context context = Launcher.instance;
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
        // These colours come "#"-prefixed, unlike the rest of the helpers.
        root.setBackgroundColor(Color.parseColor(backgroundColor));
        // Clickable, so touches do not reach the views beneath.
        root.setClickable(true);
        LinearLayout box = new LinearLayout(context);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        box.setLayoutParams(boxParams);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar spinner = new ProgressBar(context);
        // The spinner is six margins square: 120 px for a margin of 20.
        spinner.setLayoutParams(new LinearLayout.LayoutParams(margin * 6, margin * 6));
        box.addView(spinner);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.parseColor(textColor));
        label.setPadding(margin, margin, margin, margin);
        box.addView(label);
        root.addView(box);
        return root;
    }

    // Styling

    /** Size in sp (plus the user's font size offset), colour, typeface and style of a text. */
    public static void styleText(TextView textView, int size, int fontSizeOffset, String colorHex, Typeface typeface, int style) {
        // setTextSize takes sp: size 18 with an offset of 2 is 20 sp.
        textView.setTextSize(size + fontSizeOffset);
        textView.setTextColor(Color.parseColor("#" + colorHex));
        textView.setTypeface(typeface, style);
    }

    /** A label in the launcher's typeface with a shadow of the given colour and radius. */
    public static void applyLabelStyle(TextView textView, int size, String colorHex, String shadowColorHex, int shadowRadius, int style) {
        textView.setTextSize(size);
        textView.setTextColor(Color.parseColor("#" + colorHex));
        // With a zero offset the shadow is a glow around the text; a radius of 0 removes it.
        textView.setShadowLayer(shadowRadius, 0, 0, Color.parseColor("#" + shadowColorHex));
        textView.setTypeface(Launcher.instance.getTypeface(), style);
    }

    /** A rounded rectangle background: fill, border of strokeWidth, corner radius. */
    public static void setRoundedBackground(View view, String fillHex, String strokeHex, int strokeWidth, float radius) {
        // A new drawable per call, so views never share one.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#" + fillHex));
        // A stroke width of 0 draws no border.
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        background.setCornerRadius(radius);
        view.setBackground(background);
    }

    /** A colour swatch: its colour as a rounded background without a border width. */
    public static void applySwatch(View view, String fillHex, String strokeHex, int radius) {
        // strokeHex is still parsed, so it must be a valid colour even though it does not show.
        setRoundedBackground(view, fillHex, strokeHex, 0, radius);
    }

    /**
     * Colours the status and navigation bars (hex without '#', alpha first when eight digits). A
     * string that is no colour leaves the bars as they are.
     */
    public static void setStatusBarColors(String statusHex, String navigationHex) {
        Window window = Launcher.instance.getWindow();
        try {
            // Both colours are parsed before any window change, so a bad string changes neither
            // bar.
            int status = Color.parseColor("#" + statusHex);
            int navigation = Color.parseColor("#" + navigationHex);
            // Without this flag the window does not draw the bar colours set below.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(status);
            window.setNavigationBarColor(navigation);
        } catch (IllegalArgumentException notAColour) {
            Log.d("DisplayUtils", "Not a colour: " + statusHex + ", " + navigationHex);
        }
    }

    /** Writes the home page builder's theme defaults into the preferences. */
    public static void applyTheme(HomeScreenBuilder config) {
        PreferenceWriter prefs = config.prefs;
        // These writes overwrite whatever the preferences held.
        prefs.putString(R.string.pref_key__theme_color, config.accentColor);
        prefs.putString(R.string.pref_key__font_name, config.fontPath);
        prefs.putString(R.string.pref_key__font_color, config.textColor);
        prefs.putString(R.string.pref_key__icon_shape_color, config.defaultColorHex);
        prefs.putInt(R.string.pref_key__icon_shape_number, config.defaultStyle);
        prefs.putString(R.string.pref_key__icon_pack_name, config.defaultIconPack);
    }

    /** The pager transition for an animation number (see PAGE_TRANSITIONS). */
    public static ViewPager.PageTransformer getPageTransformer(int animationNumber) {
        return new PageAnimation(animationNumber);
    }

    // Apps

    /**
     * The home page tile of app index (an empty slot past the end of the list). Form 1 is a dock
     * tile placed at config.x, config.y; form 2 a drawer row that its list places.
     */
    public static View buildItem(List appList, int index, IconConfig config, int form) {
        // A null list or an index past the end gives a tile with a null app: an empty slot.
        AppEntry app = appList != null && index < appList.size() ? (AppEntry) appList.get(index) : null;
        TileView tile = new TileView(Launcher.instance, app, config, form);
        tile.setLayoutParams(new ViewGroup.LayoutParams(config.width, config.height));
        // Form 2 tiles get no x and y; their list places them.
        if (form == 1) {
            tile.setX(config.x);
            tile.setY(config.y);
        }
        // Every tile built is added to the shared tiles list.
        ScreenState.shared.tiles.add(tile);
        return tile;
    }

    /** Starts the app (its activity when known), growing it out of the tapped view. */
    public static void launchApp(AppEntry app, View from) {
        Launcher launcher = Launcher.instance;
        Intent intent;
        // A known activity gets an explicit component; otherwise the package's launch intent is
        // used, and without one nothing starts.
        if (app.activityName != null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(app.packageName, app.activityName));
        } else {
            intent = launcher.getPackageManager().getLaunchIntentForPackage(app.packageName);
            if (intent == null) return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no view there is no animation; otherwise the app grows from the view's own bounds.
        Bundle options = from == null ? null
                : ActivityOptions.makeScaleUpAnimation(from, 0, 0, from.getWidth(), from.getHeight()).toBundle();
        try {
            launcher.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            Log.d("DisplayUtils", "Cannot start " + app.packageName);
        }
    }

    /** Starts the package's launcher activity; an unknown or empty package does nothing. */
    public static void launchApp(String packageName) {
        Launcher launcher = Launcher.instance;
        Intent intent = launcher.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }

    public static void openComponent(String packageName, String activityName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Launcher.instance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("DisplayUtils", "Cannot start " + packageName + "/" + activityName);
        }
    }

    /** Adds a picked app to the launcher's app list (once), stores the list and rebuilds the pages. */
    public static void addAppEntry(AppEntry entry) {
        Launcher launcher = Launcher.instance;
        List appList = launcher.appList;
        for (Object o : appList) {
            AppEntry app = (AppEntry) o;
            // A duplicate has the same package and activity (null matching null); the label is not
            // compared.
            if (app.packageName.equals(entry.packageName) && (app.activityName == null ? entry.activityName == null : app.activityName.equals(entry.activityName))) return;
        }
        appList.add(entry);
        // The list is saved before the reload, so the stored list matches the pages.
        DatabaseHelper.instance.saveAppList(appList);
        launcher.scheduleReload();
    }

    /** Shows the weather for the user's place: a web search for "weather". */
    public static void openWeatherApp() {
        Launcher launcher = Launcher.instance;
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, "weather");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without an app for web search nothing happens, instead of an ActivityNotFoundException.
        if (intent.resolveActivity(launcher.getPackageManager()) != null) {
            launcher.startActivity(intent);
        }
    }

    /** Reports an app event (a stand-in for the analytics service: the event goes to the log). */
    public static void postEvent(Bundle params, String name) {
        Log.d("Event", name + " " + params);
    }

    /** Notes an interstitial check that did not show an ad. */
    public static void recordAdCheck() {
        Log.d("Checkads", "Ad check, count value " + Launcher.instance.prefs.getInt(R.string.pref_key__ads_count_value_key, -12));
    }

    /** After a language change: every label string is read again. */
    public static void refreshAppData() {
        ScreenState state = ScreenState.shared;
        for (TextDecor decor : state.textDecors) {
            decor.refreshLabel();
        }
        for (WeatherWidget widget : state.weatherWidgets) {
            widget.refreshLabels();
        }
    }

    /** Draws the view at width x height and makes the picture the wallpaper. */
    public static void setViewAsWallpaper(View view, Context context, int width, int height) {
        // A view never laid out has no size; measuring and laying it out at exactly width x height
        // lets it draw off screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // ARGB_8888 takes 4 bytes a pixel: 1080 x 2340 is about 10 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            // On failure the wallpaper stays as it was.
            Log.d("DisplayUtils", "Wallpaper not set", e);
        }
    }

    // Device

    public static boolean isNewApi() {
        // LOLLIPOP is API 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getVersionCode() {
        Launcher launcher = Launcher.instance;
        try {
            // The long version code is cast to int.
            return (int) launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // 0 if the package is not found.
            return 0;
        }
    }

    /** The system navigation bar's height in px (0 where the system has none). */
    public static int getNavigationBarHeight() {
        android.content.res.Resources resources = Launcher.instance.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such resource.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        // 10 dp at a density of 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * Launcher.instance.getResources().getDisplayMetrics().density);
    }

    public static boolean isWifiOn() {
        WifiManager wifi = (WifiManager) Launcher.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing service counts as off.
        return wifi != null && wifi.isWifiEnabled();
    }

    public static boolean isLocationOn() {
        LocationManager location = (LocationManager) Launcher.instance.getSystemService(Context.LOCATION_SERVICE);
        // A missing service counts as off.
        return location != null && location.isLocationEnabled();
    }

    /** The system's mobile data switch. */
    public static boolean isMobileDataOn() {
        // When the setting is absent, mobile data counts as on.
        return Settings.Global.getInt(Launcher.instance.getContentResolver(), "mobile_data", 1) == 1;
    }

    // Weather and dates

    /** A low temperature for a day with no forecast yet: base to 2 * base - 1 (7 to 13 for 7). */
    public static int minTemp(int base) {
        // base must be positive; nextInt(0) throws IllegalArgumentException.
        return base + random.nextInt(base);
    }

    /** A high temperature for a day with no forecast yet: 3 * base to 4 * base - 1 (21 to 27). */
    public static int maxTemp(int base) {
        // The ranges never overlap: the highest low, 2 * base - 1, stays under 3 * base.
        return base * 3 + random.nextInt(base);
    }

    /** Celsius to Fahrenheit, rounded down: 20 gives 68. */
    public static int convertTemperature(int celsius) {
        // Integer division truncates toward zero: -3 gives -27 / 5 = -5, then 27.
        return celsius * 9 / 5 + 32;
    }

    /** The short name of forecast day 1 to 6 (day 1 is today), in English. */
    public static String getDayLabel(int forecastDay) {
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries across month and year ends.
        day.add(Calendar.DAY_OF_YEAR, forecastDay - 1);
        // Locale.ENGLISH keeps the name English whatever the device language.
        String name = formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime()));
        // "Wednesday" becomes "Wed"; the check covers names shorter than three letters.
        return name.length() > 3 ? name.substring(0, 3) : name;
    }

    /** A day name as the date and the dial show it: in English for every language setting. */
    public static String formatDayName(String englishName) {
        return englishName;
    }

    /** A month name as the date shows it: in English for every language setting. */
    public static String formatMonthName(String englishName) {
        return englishName;
    }
}
