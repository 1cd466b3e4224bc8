/*
 * Hosts the home screen as an activity. onCreate reads the display size and preferences, seeds
 * first-run defaults, builds the pager through HomeScreenBuilder and PageAdapter, registers a
 * package receiver and starts ad consent. Other code reaches the activity through the static
 * instance and screenState fields, so static helpers here such as appGridConfig and zoomPagerIn
 * need onCreate to have run first. Overlay pages are kept as string keys on the static
 * screenStack, with their views in fragmentHolder; popScreen rebuilds the page left on top, and
 * onBackPressed and onNewIntent unwind back to the home page. Settings are read lazily from
 * preferences into fields, matching setters write both, and interstitial ads are gated by counters
 * stored in preferences.
 */
package com.alvaria.hexlauncher;

import android.Manifest;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.alvaria.hexlauncher.customkeyboard.CustomKeyboard;
import com.alvaria.hexlauncher.customkeyboard.KeyboardFactoryUpdateThemeColor;
import com.alvaria.hexlauncher.utils.CustomViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yalantis.ucrop.UCropActivity;

import grid.AppGridAdapter;

import app.iconpack.IconPackPage;

import core.BaseActivity;
import core.DialogState;
import core.DismissClickListener;
import core.PackageReceiver;
import core.WindowLayoutListener;

import app.icon.ColorMath;

import keyboard.KeyboardPage;

import lists.ResultsScrollListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import data.DatabaseHelper;
import apps.AppEntry;
import apps.AppLoader;
import apps.ThemeState;

import app.launcher.ui.HomeScreenBuilder;

import pager.InterstitialLoadCallback;
import pager.DelayedReloadTask;
import pager.PagerReadyMarker;
import pager.PanelAnimationListener;
import pager.SettingsClickListener;
import pager.PagerChangeListener;
import app.pager.PageAdapter;
import pager.ReloadTask;

import app.weather.widget.BatteryView;
import app.weather.widget.ClockView;
import app.weather.widget.DateView;

import notification.NotificationPage;

import common.DisplayUtils;
import common.Dismissable;
import common.GridConfig;
import common.LauncherState;
import common.PreferenceWriter;
import common.ScreenState;
import common.SettingsRegistry;

import ads.AdStartTask;
import ads.ConsentManager;

import search.SearchPanel;
import search.SearchBackdropClick;
import search.SearchPanelClick;

import editor.SearchEditorActionListener;
import terms.TermsLinkClickListener;

import panel.PanelController;
import panel.SearchTextWatcher;

import tiles.Tile;
import tiles.TileView;

import scanner.AppScanner;

import consent.ConsentCallback;

import settings.SettingsPage;

import screens.ScreenPageFactory;
import screens.GesturePage;

import picker.ImagePicker;

import date.DateDisplay;
import clock.ClockDisplay;
import battery.BatteryDisplay;
import weather.WeatherWidget;
import decor.TextDecor;
import crypto.UrlDecoder;

public class Launcher extends BaseActivity {

    /**
     * Base spacing unit set in onCreate to screenWidth / 60, so a 1080 px wide screen gives 18 px;
     * the search bar, results list and grid margins are multiples of it.
     */
    public int sideMargin;
    /**
     * Package string cached by getAppPackage and also assigned in onCreate; it serves as the
     * default icon pack name and, in resetApp, as the current theme key.
     */
    public String appPackage;
    public RelativeLayout hiddenLayout;
    public PreferenceWriter prefs;
    /**
     * Assigned early in onCreate and null before the first creation; the static methods here
     * dereference it, so calling them earlier throws a NullPointerException.
     */
    public static Launcher instance;
    /**
     * Pixel height from the resource display metrics, used for searchBarHeight and as the target
     * height when a cropped wallpaper is scaled.
     */
    public int screenHeight;
    public DatabaseHelper databaseHelper;
    public String appTag;

    /**
     * fragmentHolder shows the view of the page whose key is on top of screenStack; popScreen,
     * onBackPressed and onNewIntent empty it.
     */
    public RelativeLayout fragmentHolder, backgroundSettingLayout;
    public int screenWidth;
    /**
     * Points at ScreenState.shared after onCreate empties its tile, text and weather lists;
     * refreshViews, applyTypeface, applyThemeColor and onStart walk the views registered in it.
     */
    public static ScreenState screenState;

    public TextView themeColorText, wallpaperText, settingsText;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attachedToWindow = false;
    public String iconPackName;
    public String versionName;
    /**
     * databaseName is built in onCreate by replacing every dot of the package with an underscore
     * and adding ".db", so "a.b.c" becomes "a_b_c.db".
     */
    public String payloadA, payloadB, payloadD, payloadC, databaseName;

    /**
     * Created when the class loads, so it is bound to the looper of the loading thread; lifecycle
     * methods remove reloadTask from it before running the task directly, so a queued copy doesn't
     * run a second time.
     */
    public static final Handler mainHandler = new Handler();
    public static int pendingCount = 0;
    public RelativeLayout adContainer, loadingView, mainBackLayout;
    public RelativeLayout overlayLayout;
    public SlidingUpPanelLayout slidingPanel;
    /**
     * onCreate flips this with getAndSet(true) and starts AdStartTask only when the previous value
     * was false, so one Launcher starts that task at most once.
     */
    public final AtomicBoolean adLoading = new AtomicBoolean(false);
    /**
     * loadBannerAd returns without building a banner while this is false.
     */
    public final AtomicBoolean bannerRequested = new AtomicBoolean(false);
    public float scaleFactor;
    /**
     * onBackPressed and onResume close this panel's sheet when it is open.
     */
    public PanelController searchPanel;
    /**
     * A single Runnable object, so removeCallbacks on mainHandler cancels exactly the copies
     * posted with it.
     */
    public final ReloadTask reloadTask = new ReloadTask(this);
    /**
     * Set before InterstitialAd.load is called, so later loadInterstitialAd calls return early
     * instead of sending another request.
     */
    public boolean adRequested;
    /**
     * Supplies defaultPage, offscreenPageLimit, appListTypeKey and the drawer and widget panels
     * that the back and resume handlers use.
     */
    public HomeScreenBuilder pagerConfig;
    public static int maxCount, minCount, lastCount;
    public String themeName;
    public Typeface customTypeface;
    public CustomViewPager mainPager;
    /**
     * onStart re-reads all four of these from the system each time the activity starts.
     */
    public static boolean wifiEnabled, locationEnabled, bluetoothEnabled, mobileDataEnabled;
    public static boolean airplaneModeEnabled, flashlightEnabled, autoRotateEnabled, hotspotEnabled;
    /**
     * Loaded from DatabaseHelper in onCreate; when that gives null or an empty list, AppScanner
     * scans the installed apps instead.
     */
    public List appList;
    /**
     * onResume closes the search sheet for the dock and side list types only while this is 0.
     */
    public int appListState;
    public int iconShapeWidth;
    public int iconShapeNumber;
    /**
     * -1 marks fontSize as not yet loaded, so getFontSize reads the preference on first use; a
     * stored value of -1 would be read again on every call.
     */
    public int fontSize = -1, searchBarHeight;
    public ConsentManager adManager;
    /**
     * Colors are hex strings without a leading '#', such as the "FF0000" notification default or
     * the "ffffff" font default.
     */
    public String notificationColor, iconShapeColor, appListType, fontColor;
    /**
     * Static, so keys pushed under one Launcher stay for the next unless onDestroy clears them;
     * entries are page keys such as "SETTING", "NOTIFICATION" or "ICON_PACK", matched again in
     * popScreen.
     */
    public static final Stack screenStack = new Stack<>();
    public final ArrayList cachedList = new ArrayList<>();
    /**
     * -1 means not loaded yet; getIconPackNo replaces it with the stored number, 0 by default.
     */
    public int iconPackNumber = -1;
    /**
     * The overlay currently shown: onBackPressed lets it consume back through handleBack,
     * onNewIntent skips its home reset while it is visible, and popScreen clears it.
     */
    public Dismissable activeView;
    public boolean notificationsEnabled;
    public static final IntentFilter packageFilter;

    static {
        // Built once for the class. addDataScheme applies to the whole filter, so every action it
        // matches must carry a package: data URI, as package added and fully removed broadcasts
        // do.
        packageFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        packageFilter.addDataScheme("package");
    }

    /**
     * Registered with packageFilter in onCreate and unregistered in onDestroy; both calls catch
     * and print exceptions, so a failed registration doesn't stop startup.
     */
    public final PackageReceiver packageReceiver = new PackageReceiver(this, 4);

    /**
     * Shrinks the pager to 80% to enter edit mode; the LauncherState.inEditMode check makes
     * repeated calls no-ops instead of restarting the animation from full size.
     */
    public static void zoomPagerIn() {
        if (!LauncherState.inEditMode) {
            animatePager(instance.mainPager, 1f, 0.8f, true);
            LauncherState.inEditMode = true;
        }
    }

    /**
     * The pivot is centred horizontally and sits on the top edge, so the pager shrinks toward the
     * top centre; setFillAfter keeps the end scale after the 300 ms run, which a view animation
     * would otherwise drop. topAligned goes to PanelAnimationListener unchanged.
     */
    public static void animatePager(CustomViewPager pager, float fromScale, float toScale, boolean topAligned) {
        Animation anim = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setFillAfter(true);
        anim.setDuration(300L);
        pager.startAnimation(anim);
        anim.setAnimationListener(new PanelAnimationListener(topAligned));
    }

    /**
     * Copies the current notificationsEnabled flag into every TileView's editMode and redraws it,
     * then refreshes the shared panel and its view panel; each list or panel is skipped when null.
     */
    public static void refreshViews() {
        ScreenState state = screenState;
        boolean visible = instance.notificationsEnabled;
        if (state.tiles != null) {
            for (Tile v : state.tiles) {
                TileView tv = (TileView) v;
                tv.editMode = visible;
                tv.invalidate();
            }
        }
        if (state.panel != null) {
            state.panel.refreshPanel();
            if (state.panel.viewPanel != null) state.panel.viewPanel.refresh();
        }
    }

    /**
     * Inverse of zoomPagerIn: scales from 80% back to full size and leaves edit mode, doing
     * nothing when edit mode is already off.
     */
    public static void zoomPagerOut() {
        if (LauncherState.inEditMode) {
            animatePager(instance.mainPager, 0.8f, 1f, false);
            LauncherState.inEditMode = false;
        }
    }

    /**
     * Counts calls in the setting_ads_count preference and tries an interstitial once the stored
     * count exceeds 2. From 0 the stored value goes to 1, 2 and 3 over three calls, and the fourth
     * call shows the ad and resets it to 0. With no ad loaded the counter is kept, so the next
     * call tries again, and a load is requested. Returns early while prefs is null before
     * onCreate.
     */
    public final void maybeShowAds() {
        if (prefs == null) return;
        int count = prefs.getInt(R.string.pref_key__setting_ads_count, 0);
        if (count > 2) {
            Log.d("Checkads", "Now display ads");
            if (interstitialAd != null) {
                interstitialAd.show(instance);
                // Showing also sets the counter used by showInterstitialIfDue to 1, so both paths
                // restart its spacing.
                prefs.putInt(R.string.pref_key__ads_count_value_key, 1);
                prefs.setCanShowAds(false);
                prefs.putInt(R.string.pref_key__setting_ads_count, 0);
            } else {
                prefs.setCanShowAds(false);
                Log.d("Checkads", "The interstitial ad wasn't ready yet.");
                loadInterstitialAd();
            }
        } else {
            prefs.putInt(R.string.pref_key__setting_ads_count, count + 1);
        }
    }

    /**
     * Maps a stored shortcut key to an action; "NONE" and any unknown key fall through to the
     * default case and do nothing, while a null key throws in the string switch.
     */
    public final void handleShortcut(String toString) {
        int id;
        switch (toString) {
            case "OPEN_SETTING":
                id = 0;
                break;
            case "QUICK_SEARCH":
                id = 1;
                break;
            case "DIALER":
                id = 2;
                break;
            case "OPEN_SYSTEM_SETTING":
                id = 3;
                break;
            case "NONE":
                id = 4;
                break;
            default:
                id = -1;
        }
        switch (id) {
            case 0:
                DisplayUtils.openSettings();
                break;
            case 1:
                // Builds the quick-search overlay in code; its rootLayout is added as the "SEARCH"
                // panel at the end, and activeView points at it so back presses reach it first.
                SearchPanel searchView = new SearchPanel();
                // The home pager is hidden behind the overlay, but only once
                // LauncherState.pagerReady is set, which onCreate does after the pager is found.
                if (LauncherState.pagerReady != null && instance.mainPager != null) {
                    instance.mainPager.setVisibility(View.INVISIBLE);
                }
                instance.getPackageManager();
                DisplayUtils.setStatusBarColors("000000", "000000");
                searchView.rootLayout = new RelativeLayout(searchView.host);
                searchView.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                LinearLayout mainContainer = new LinearLayout(searchView.host);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mainContainer.setLayoutParams(containerParams);
                mainContainer.setBackgroundColor(Color.TRANSPARENT);
                mainContainer.setOrientation(LinearLayout.VERTICAL);
                // Taps on the transparent backdrop outside the search bar go to
                // SearchBackdropClick with code 0.
                mainContainer.setOnClickListener(new SearchBackdropClick(0));
                searchView.rootLayout.addView(mainContainer);
                instance.activeView = searchView;
                // Sizes follow the screen width: at 1080 px, searchHeight is 151, paddingLeft is
                // 151 × 90 / 100 = 135 then × 30 / 100 = 40, and the header row is 166 high;
                // integer division truncates at each step.
                int searchHeight = instance.screenWidth * 14 / 100;
                int paddingLeft = searchHeight * 90 / 100 * 30 / 100;
                LinearLayout searchHeader = new LinearLayout(searchView.host);
                LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, searchHeight * 110 / 100);
                searchHeader.setLayoutParams(headerParams);
                searchHeader.setOrientation(LinearLayout.HORIZONTAL);
                RelativeLayout searchBar = new RelativeLayout(searchView.host);
                // The bar is inset by four side margins on each side: with sideMargin 18 it is
                // 1080 − 144 = 936 px wide and 120 px high, placed 72 px from the left and 32.4 px
                // from the top.
                RelativeLayout.LayoutParams searchBarParams = new RelativeLayout.LayoutParams(instance.screenWidth - instance.sideMargin * 8, instance.screenWidth / 9);
                searchBar.setLayoutParams(searchBarParams);
                searchBar.setY(instance.screenWidth * 3 / 100.0f);
                searchBar.setX(instance.sideMargin * 4);
                // The first color prefixes "4D" as an alpha byte to the theme hex, giving a
                // translucent variant next to the plain theme color passed as the second one.
                DisplayUtils.setRoundedBackground(searchBar, "4D" + instance.getThemeName(), instance.getThemeName(), instance.sideMargin / 5, instance.sideMargin * 4);
                // iconSize is 40% of searchHeight, 60 px at 151; the clear icon further down uses
                // 80% of that, 48 px.
                int iconSize = searchHeight * 40 / 100;
                searchView.searchIcon = new ImageView(searchView.host);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                searchView.searchIcon.setLayoutParams(iconParams);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                searchView.searchIcon.setColorFilter(Color.parseColor("#FFFFFF"));
                searchView.searchIcon.setX(paddingLeft);
                searchBar.addView(searchView.searchIcon);
                searchView.searchIcon.setImageResource(R.drawable.search);
                searchHeader.addView(searchBar);
                // This first field uses RelativeLayout params and starts GONE; which field finally
                // takes input depends on the keyboard branch further down.
                searchView.searchInput = new EditText(searchView.host);
                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                searchView.searchInput.setLayoutParams(editTextParams);
                editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
                searchView.searchInput.setVisibility(View.GONE);
                searchView.searchInput.setId(View.generateViewId());
                searchView.searchInput.setTypeface(instance.getTypeface());
                searchView.searchInput.setY(searchHeight / 100.0f);
                searchView.searchInput.setX(paddingLeft * 3);
                searchView.searchInput.setBackgroundResource(android.R.color.transparent);
                searchView.searchInput.setBackgroundColor(Color.TRANSPARENT);
                searchView.searchInput.setTextSize(14);
                searchView.searchInput.requestFocus();
                searchView.searchInput.setHint(searchView.host.getResources().getString(R.string.search));
                searchBar.addView(searchView.searchInput);
                searchView.clearIcon = new ImageView(searchView.host);
                RelativeLayout.LayoutParams clearIconParams = new RelativeLayout.LayoutParams(iconSize * 80 / 100, iconSize * 80 / 100);
                searchView.clearIcon.setLayoutParams(clearIconParams);
                clearIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                clearIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                searchView.clearIcon.setImageResource(R.drawable.cancel);
                searchView.clearIcon.setVisibility(View.GONE);
                searchView.clearIcon.setX(-paddingLeft);
                searchView.clearIcon.setColorFilter(Color.parseColor("#FFFFFF"));
                searchBar.addView(searchView.clearIcon);
                int rowSpacing = instance.screenWidth / 12;
                searchView.searchInput.setOnEditorActionListener(new SearchEditorActionListener(1));
                // The search icon, later switched to a back arrow, and the clear icon get
                // SearchPanelClick codes 0 and 1 for the same searchView.
                searchView.searchIcon.setOnClickListener(new SearchPanelClick(searchView, 0));
                searchView.keyboardReady = true;
                // On older APIs, or when the custom-keyboard preference is on, searchInput is
                // replaced by a new plain EditText; otherwise a CustomKeyboard with the qwerty
                // layout is registered on the existing field. The earlier field stays in searchBar
                // with GONE visibility.
                if (!DisplayUtils.isNewApi() || PreferenceWriter.instance.isCustomKeyboard()) {
                    searchView.searchInput = new EditText(searchView.host);
                    LinearLayout.LayoutParams priorityInputParams = new LinearLayout.LayoutParams(-1, -1, 3.0f);
                    searchView.searchInput.setLayoutParams(priorityInputParams);
                    searchView.searchInput.setVisibility(View.GONE);
                    searchView.searchInput.setId(View.generateViewId());
                    searchView.searchInput.setTypeface(instance.getTypeface());
                    searchView.searchInput.setY(searchHeight * 5 / 100.0f);
                    searchView.searchInput.setBackgroundResource(android.R.color.transparent);
                    searchView.searchInput.setBackgroundColor(Color.TRANSPARENT);
                    searchView.searchInput.setTextSize(14);
                    searchView.searchInput.setX(paddingLeft * 3);
                    // removeView runs before the new field has a parent, so the pair simply
                    // appends it; removing and re-adding clearIcon then moves it after the field
                    // so it is drawn above it.
                    searchBar.removeView(searchView.searchInput);
                    searchBar.addView(searchView.searchInput);
                    searchView.searchInput.requestFocus();
                    searchBar.removeView(searchView.clearIcon);
                    searchBar.addView(searchView.clearIcon);
                } else {
                    new CustomKeyboard(searchView.activity, searchView.host, R.xml.qwerty_layout).registerEditText(searchView.searchInput);
                }
                // From here on searchInput is whichever field the branch left, and only that one
                // is shown, gets the text watcher and is cleared.
                searchView.searchInput.setVisibility(View.VISIBLE);
                searchView.textWatcher = new SearchTextWatcher(searchView, 2);
                searchView.searchInput.addTextChangedListener(searchView.textWatcher);
                searchView.searchInput.setText("");
                searchView.searchInput.requestFocus();
                searchView.searchIcon.setImageResource(R.drawable.arrow_back);
                // The soft keyboard is forced open only on newer APIs with the custom-keyboard
                // preference on, which is a case that took the plain-EditText branch above.
                if (DisplayUtils.isNewApi() && PreferenceWriter.instance.isCustomKeyboard()) {
                    InputMethodManager imm = (InputMethodManager) searchView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                searchView.clearIcon.setOnClickListener(new SearchPanelClick(searchView, 1));
                mainContainer.addView(searchHeader);
                // borderWidth reuses sideMargin, so the results area starts three margins below
                // the header, 54 px at 18, and the "Apps" label is shifted five margins in.
                int borderWidth = instance.sideMargin;
                searchView.resultsContainer = new RelativeLayout(searchView.host);
                ColorMath.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, searchView.resultsContainer);
                searchView.resultsContainer.setPadding(0, borderWidth * 3, 0, 0);
                TextView lblApps = new TextView(searchView.host);
                RelativeLayout.LayoutParams lblAppsParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lblApps.setLayoutParams(lblAppsParams);
                lblApps.setGravity(Gravity.CENTER);
                lblApps.setX(borderWidth * 5);
                lblApps.setText(searchView.host.getResources().getText(R.string.apps));
                DisplayUtils.styleText(lblApps, 16, 0, "ffffff", instance.getTypeface(), 0);
                searchView.resultsContainer.addView(lblApps);
                searchView.resultsList = new RecyclerView(searchView.host, null);
                ViewGroup.MarginLayoutParams resultsListParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                searchView.resultsList.setLayoutParams(resultsListParams);
                resultsListParams.setMargins(0, borderWidth * 5, 0, 0);
                // suppressLayout(true) makes the RecyclerView hold back layout passes until
                // suppressLayout(false) is called, so filling the adapter here doesn't lay the
                // list out yet.
                searchView.resultsList.suppressLayout(true);
                searchView.resultsContainer.addView(searchView.resultsList);
                searchView.resultsList.setPadding(borderWidth * 3, 0, borderWidth * 2, 0);
                // The adapter takes its cell settings from appGridConfig, whose four columns match
                // the four spans of the GridLayoutManager set a few steps later.
                GridConfig panelConfig = appGridConfig();
                searchView.resultsAdapter = new AppGridAdapter(panelConfig, searchView.rootLayout, searchView);
                searchView.resultsList.setAdapter(searchView.resultsAdapter);
                AppGridAdapter resultsAdapter = searchView.resultsAdapter;
                // The items list is replaced with the cached apps and one range insert from 0 to
                // the new size is reported; with an empty cache the size is 0 and nothing is
                // inserted.
                LinkedList cachedApps = LauncherState.cachedApps(SettingsRegistry.current().prefs);
                List items = resultsAdapter.items;
                items.clear();
                items.addAll(cachedApps);
                int size = items.size();
                resultsAdapter.notifyItemRangeInserted(0, size);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(instance, 4);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                searchView.resultsList.setLayoutManager(gridLayoutManager);
                // ResultsScrollListener with code 3 receives the scroll events of the results
                // list.
                searchView.resultsList.addOnScrollListener(new ResultsScrollListener(searchView, 3));
                mainContainer.addView(searchView.resultsContainer);
                DisplayUtils.addPanel(searchView.rootLayout, "SEARCH");
                break;
            case 2:
                // ACTION_DIAL with a bare "tel:" opens the dialer with no number filled in;
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:"));
                instance.startActivity(intent);
                break;
            case 3:
                // Opens the platform's main settings screen from this activity.
                Intent systemSettingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(systemSettingsIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The app grid's cells and label style, shared by the quick-search results and the app list
     * page (PanelController).
     */
    public static GridConfig appGridConfig() {
        // Four columns with five gaps of 8% of the width: at 1080 px the gap is 86, each cell
        // (1080 − 430) / 4 = 162 px wide and 162 × 160 / 100 = 259 px high. The icon shape fills
        // 80% of the cell both ways, while icon percentages, font and colors come from preferences
        // and the activity's cached values.
        int gridWidth = instance.screenWidth;
        int gridSpacing = gridWidth * 8 / 100;
        int[] textSizes = {12};
        int cellWidth = (gridWidth - gridSpacing * 5) / 4;
        int cellHeight = cellWidth * 160 / 100;
        GridConfig panelConfig = new GridConfig();
        panelConfig.cellWidth = cellWidth;
        panelConfig.cellHeight = cellHeight;
        panelConfig.margin = instance.sideMargin;
        panelConfig.shapeWidthPer = 80;
        panelConfig.shapeHeightPer = 80;
        panelConfig.iconWidthPer = SettingsRegistry.current().prefs.getIconWidthPer();
        panelConfig.iconHeightPer = SettingsRegistry.current().prefs.getIconHeightPer();
        panelConfig.fontSize = instance.getFontSize();
        panelConfig.fontColor = instance.fontColor;
        panelConfig.typeface = instance.getTypeface();
        int shapeNumber = instance.iconShapeNumber;
        panelConfig.shapeColor = instance.iconShapeColor;
        panelConfig.showLabels = true;
        panelConfig.paddingStart = 0;
        panelConfig.paddingEnd = 0;
        panelConfig.labelGap = 0;
        panelConfig.textSizes = textSizes;
        panelConfig.scrollEnabled = true;
        panelConfig.editMode = false;
        return panelConfig;
    }

    /**
     * Gesture codes 1, 2 and 5 select the swipe-down, swipe-up and double-tap preferences, each
     * falling back to "OPEN_SETTING"; any other code leaves shortcutKey null and nothing happens.
     */
    public final void onGestureShortcut(int gestureCode) {
        String shortcutKey = null;
        switch (gestureCode) {
            case 1:
                shortcutKey = prefs.getString(R.string.pref_key__swipe_down_shortcut, "OPEN_SETTING");
                break;
            case 2:
                shortcutKey = prefs.getString(R.string.pref_key__swipe_up_shortcut, "OPEN_SETTING");
                break;
            case 5:
                shortcutKey = prefs.getString(R.string.pref_key__double_tap_shortcut, "OPEN_SETTING");
                break;
        }
        if (shortcutKey != null) {
            handleShortcut(shortcutKey);
        }
    }

    /**
     * Cached after the first read, with "GRID_TYPE" when nothing is stored; once the field is set,
     * later preference writes are not seen through this getter.
     */
    public final String getAppListType() {
        if (appListType == null) {
            appListType = prefs.getString(R.string.pref_key__selected_app_list_type, "GRID_TYPE");
        }
        return appListType;
    }

    /**
     * Returns the cached size, which is 0 when the preference was never written.
     */
    public final int getFontSize() {
        if (fontSize == -1) {
            fontSize = prefs.getInt(R.string.pref_key__font_size, 0);
        }
        return fontSize;
    }

    /**
     * Falls back to the launcher's own package when no pack name is stored; setIconPackName
     * updates both the field and the preference.
     */
    public final String getIconPackName() {
        if (iconPackName == null) {
            iconPackName = SettingsRegistry.current().prefs.getString(R.string.pref_key__icon_pack_name, instance.getAppPackage());
        }
        return iconPackName;
    }

    public final int getIconPackNo() {
        if (iconPackNumber == -1) {
            iconPackNumber = SettingsRegistry.current().prefs.getInt(R.string.pref_key__icon_pack_no, 0);
        }
        return iconPackNumber;
    }

    /**
     * onCreate also assigns the field, so this fallback matters only if the getter runs before
     * that.
     */
    public final String getAppPackage() {
        if (appPackage == null) {
            appPackage = "com.alvaria.hexlauncher";
        }
        return appPackage;
    }

    /**
     * Cached like the other getters; resetApp writes "FF0000" into both the field and the
     * preference so the cache and storage agree.
     */
    public final String getNotificationColor() {
        if (notificationColor == null) {
            notificationColor = SettingsRegistry.current().prefs.getString(R.string.pref_key__notification_color, "FF0000");
        }
        return notificationColor;
    }

    /**
     * After the first read only applyThemeColor changes the field, so that call is what makes a
     * new theme visible through this getter.
     */
    public final String getThemeName() {
        if (themeName == null) {
            themeName = prefs.getCurrentTheme();
        }
        return themeName;
    }

    /**
     * Loads the stored font once and caches it. If loading throws, the stored name is overwritten
     * with the bundled Lato file and loaded again, and if that also throws Typeface.DEFAULT is
     * used. onCreate fills customTypeface directly, so this load runs only when the getter is
     * reached before that.
     */
    public final Typeface getTypeface() {
        if (customTypeface == null) {
            try {
                customTypeface = prefs.loadTypeface();
            } catch (Exception ex) {
                try {
                    prefs.putString(R.string.pref_key__font_name, "fonts/Lato-Regular.ttf");
                    customTypeface = prefs.loadTypeface();
                } catch (Exception ex1) {
                    customTypeface = Typeface.DEFAULT;
                }
            }
        }
        return customTypeface;
    }

    /**
     * Acts only when the container's first child is an AdView: the banner is hidden rather than
     * removed and the container turns black. popScreen calls it when the last page closes.
     */
    public final void hideAdBackground() {
        if (adContainer != null && adContainer.getChildCount() > 0
                && adContainer.getChildAt(0) instanceof AdView) {
            AdView view = (AdView) adContainer.getChildAt(0);
            view.setVisibility(View.GONE);
            adContainer.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Shows the terms overlay while the is_term_condition_dialog_open preference is true, its
     * default, and returns at once otherwise. The dialog is a DialogState made the activeView and
     * added as the "TERM_COND_DIALOG" panel, and its continue button hands that state to
     * DismissClickListener.
     */
    public final void showTermsDialog() {
        boolean shouldShow = prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true);
        if (!shouldShow) return;

        DialogState dialog = new DialogState(4);
        instance.activeView = dialog;
        DisplayUtils.setStatusBarColors("D9000000", "D9000000");

        // The dialog's spacing unit is 1/40 of the width, 27 px on a 1080 px screen; paddings and
        // margins in the dialog are multiples of it.
        int horizontalMargin = instance.screenWidth / 40;
        Typeface typeface = instance.getTypeface();
        int fontSize = instance.getFontSize();

        // Root overlay layout
        RelativeLayout rootLayout = new RelativeLayout(instance);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(instance.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Gravity BOTTOM on the full-height root places the white dialog against the bottom edge
        // of the dimmed backdrop.
        rootLayout.setGravity(Gravity.BOTTOM);
        rootLayout.setClickable(true); // block touches outside
        rootLayout.setBackgroundColor(Color.parseColor("#D9000000")); // 85% black

        // Dialog container
        LinearLayout dialogLayout = new LinearLayout(instance);
        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(
                instance.screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dialogLayout.setLayoutParams(dialogParams);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setGravity(Gravity.CENTER_VERTICAL);
        dialogLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rootLayout.addView(dialogLayout);

        // App name
        TextView txtAppName = new TextView(instance);
        LinearLayout.LayoutParams txtAppNameParams = new LinearLayout.LayoutParams(instance.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtAppName.setLayoutParams(txtAppNameParams);
        txtAppNameParams.setMargins(0, horizontalMargin * 3, 0, 0);
        ColorMath.setTextFromRes(instance, R.string.app_name, txtAppName);
        DisplayUtils.styleText(txtAppName, 18, fontSize, "000000", typeface, Typeface.BOLD);
        txtAppName.setPadding(horizontalMargin * 2, 0, horizontalMargin * 2, 0);
        dialogLayout.addView(txtAppName);

        // Terms title
        TextView txtTermTitle = new TextView(instance);
        LinearLayout.LayoutParams txtTermTitleParams = new LinearLayout.LayoutParams(instance.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtTermTitle.setLayoutParams(txtTermTitleParams);
        txtTermTitleParams.setMargins(0, horizontalMargin / 2, 0, horizontalMargin * 2);
        ColorMath.setTextFromRes(instance, R.string.terms_and_conditions, txtTermTitle);
        DisplayUtils.styleText(txtTermTitle, 15, fontSize, "000000", typeface, Typeface.NORMAL);
        txtTermTitle.setPadding(horizontalMargin * 2, 0, horizontalMargin * 2, 0);
        dialogLayout.addView(txtTermTitle);

        // Description
        TextView txtDescription = new TextView(instance);
        LinearLayout.LayoutParams txtDescriptionParams = new LinearLayout.LayoutParams(instance.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtDescription.setLayoutParams(txtDescriptionParams);
        txtDescriptionParams.setMargins(0, horizontalMargin * 2, 0, 0);
        txtDescription.setText("This App " + instance.getResources().getString(R.string.do_not_fetch_any_contacts));
        // Extra line spacing of 10 dp, converted to pixels with the display density, is combined
        // with a 0.8 multiplier.
        txtDescription.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, instance.getResources().getDisplayMetrics()), 0.8f);
        DisplayUtils.styleText(txtDescription, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        txtDescription.setPadding(horizontalMargin * 2, 0, horizontalMargin * 2, 0);
        // Integer.MAX_VALUE removes any line limit so the whole description wraps.
        txtDescription.setMaxLines(Integer.MAX_VALUE);
        dialogLayout.addView(txtDescription);

        // "By continuing you agree to the terms and conditions"
        LinearLayout termsLayout1 = new LinearLayout(instance);
        LinearLayout.LayoutParams termsLayout1Params = new LinearLayout.LayoutParams(instance.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        termsLayout1.setLayoutParams(termsLayout1Params);
        termsLayout1Params.setMargins(0, horizontalMargin * 2, 0, 0);
        termsLayout1.setOrientation(LinearLayout.HORIZONTAL);
        dialogLayout.addView(termsLayout1);

        TextView txtByContinuing = new TextView(instance);
        LinearLayout.LayoutParams txtByContinuingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtByContinuing.setLayoutParams(txtByContinuingParams);
        txtByContinuing.setPadding(horizontalMargin * 2, 0, 0, 0);
        DisplayUtils.styleText(txtByContinuing, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        txtByContinuing.setText(instance.getResources().getString(R.string.by_continuing_you_agree));
        termsLayout1.addView(txtByContinuing);

        TextView txtTermsLink = new TextView(instance);
        LinearLayout.LayoutParams txtTermsLinkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtTermsLink.setLayoutParams(txtTermsLinkParams);
        txtTermsLink.setText(" " + instance.getResources().getString(R.string.terms_and_conditions));
        DisplayUtils.styleText(txtTermsLink, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        txtTermsLink.setPadding(0, 0, horizontalMargin * 2, 0);
        txtTermsLink.setTextColor(Color.parseColor("#FE4D00"));
        termsLayout1.addView(txtTermsLink);
        // TermsLinkClickListener gets code 0 for the terms link and code 1 for the privacy link in
        // the second row.
        txtTermsLink.setOnClickListener(new TermsLinkClickListener(instance, 0));

        LinearLayout termsLayout2 = new LinearLayout(instance);
        LinearLayout.LayoutParams termsLayout2Params = new LinearLayout.LayoutParams(instance.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        termsLayout2.setLayoutParams(termsLayout2Params);
        termsLayout2.setOrientation(LinearLayout.HORIZONTAL);
        dialogLayout.addView(termsLayout2);

        TextView txtAnd = new TextView(instance);
        LinearLayout.LayoutParams txtAndParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtAnd.setLayoutParams(txtAndParams);
        txtAnd.setPadding(horizontalMargin * 2, 0, 0, 0);
        txtAnd.setText(instance.getResources().getString(R.string.and) + " ");
        DisplayUtils.styleText(txtAnd, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        termsLayout2.addView(txtAnd);

        TextView txtPrivacyPolicy = new TextView(instance);
        LinearLayout.LayoutParams txtPrivacyPolicyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtPrivacyPolicy.setLayoutParams(txtPrivacyPolicyParams);
        txtPrivacyPolicy.setText(instance.getResources().getString(R.string.privacy_policy));
        DisplayUtils.styleText(txtPrivacyPolicy, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        txtPrivacyPolicy.setPadding(0, 0, horizontalMargin * 2, 0);
        txtPrivacyPolicy.setTextColor(Color.parseColor("#FE4D00"));
        termsLayout2.addView(txtPrivacyPolicy);
        txtPrivacyPolicy.setOnClickListener(new TermsLinkClickListener(instance, 1));

        // Button
        LinearLayout buttonLayout = new LinearLayout(instance);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(instance.screenWidth - horizontalMargin * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        // The button row is inset by four margins and right-aligned with Gravity.END; its bottom
        // margin of four units is the space under the button.
        buttonLayoutParams.setMargins(0, horizontalMargin * 2, horizontalMargin * 2, horizontalMargin * 4);
        buttonLayout.setGravity(Gravity.END);
        buttonLayout.setBackgroundColor(Color.TRANSPARENT);
        dialogLayout.addView(buttonLayout);

        TextView txtSubmit = new TextView(instance);
        LinearLayout.LayoutParams txtSubmitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtSubmit.setLayoutParams(txtSubmitParams);
        txtSubmit.setText(instance.getResources().getString(R.string.continu));
        // This padding is replaced by the later setPadding call, which leaves one margin on every
        // side; in the same way the white text color replaces the fontColor applied by styleText.
        txtSubmit.setPadding(horizontalMargin * 3, 0, horizontalMargin * 3, 0);
        DisplayUtils.styleText(txtSubmit, 14, fontSize, instance.fontColor, typeface, Typeface.NORMAL);
        txtSubmit.setBackgroundColor(Color.parseColor("#FE4D00"));
        txtSubmit.setTextColor(Color.WHITE);
        txtSubmit.setPadding(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
        txtSubmit.setGravity(Gravity.CENTER);
        buttonLayout.addView(txtSubmit);
        txtSubmit.setOnClickListener(new DismissClickListener(dialog, 6));

        DisplayUtils.addPanel(rootLayout, "TERM_COND_DIALOG");
    }


    /**
     * Requests an interstitial only when consent allows ads, no request has been sent and no ad is
     * held; the result arrives later through InterstitialLoadCallback. The show_test_ads
     * preference, written as false in onCreate, would pick the test unit id.
     */
    public final void loadInterstitialAd() {
        if (adManager != null && adManager.consentInfo.canRequestAds() && !adRequested && interstitialAd == null) {
            adRequested = true;
            String adUnitId = prefs.getBoolean(R.string.pref_key__show_test_ads, false)
                    ? instance.getResources().getString(R.string.ads_interstitial_id_test)
                    : instance.getResources().getString(R.string.ads_interstitial_id);
            Log.d("Checkads", "Loading ads request send. ads will load in some time");
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(instance, adUnitId, adRequest, new InterstitialLoadCallback(this));
        }
    }

    /**
     * Drops the top page and clears fragmentHolder, then rebuilds the page whose key is now on
     * top. Returns true when a key remains, even one with no matching case, and false when the
     * stack was already empty or becomes empty; only the second case hides the banner.
     */
    public final boolean popScreen() {
        if (!screenStack.isEmpty()) {
            screenStack.pop();
            activeView = null;
            fragmentHolder.removeAllViews();
            if (!screenStack.isEmpty()) {
                String key = (String) screenStack.lastElement();
                int type = -1;
                // Keys map to page builders: the two settings keys and the locked-screen key all
                // rebuild SettingsPage, "APPLY_KEYBOARD" rebuilds KeyboardPage, "WALLPAPER" uses
                // ScreenPageFactory with code 2 and "IMAGEPICKER" rebuilds ImagePicker, all inside
                // fragmentHolder.
                switch (key) {
                    case "SETTING_LOCKED_APP_VIEW":
                        type = 0;
                        break;
                    case "SETTING":
                        type = 1;
                        break;
                    case "NOTIFICATION":
                        type = 2;
                        break;
                    case "APPLY_KEYBOARD":
                        type = 3;
                        break;
                    case "WALLPAPER":
                        type = 4;
                        break;
                    case "GESTURE":
                        type = 5;
                        break;
                    case "LOCKED_SCREEN_VIEW":
                        type = 6;
                        break;
                    case "IMAGEPICKER":
                        type = 7;
                        break;
                    case "ICON_PACK":
                        type = 8;
                        break;
                }
                switch (type) {
                    case 0:
                        fragmentHolder.addView(new SettingsPage().createView());
                        break;
                    case 1:
                        fragmentHolder.addView(new SettingsPage().createView());
                        break;
                    case 2:
                        // Notification and gesture pages are shown through addPanel instead of
                        // fragmentHolder, and the top key is popped again right after addPanel.
                        NotificationPage lp = new NotificationPage();
                        DisplayUtils.addPanel(lp.createView(), "NOTIFICATION");
                        screenStack.pop();
                        break;
                    case 3:
                        fragmentHolder.addView(new KeyboardPage().createView());
                        break;
                    case 4:
                        fragmentHolder.addView(new ScreenPageFactory(2).createView());
                        break;
                    case 5:
                        GesturePage gp = new GesturePage();
                        DisplayUtils.addPanel(gp.createView(), "GESTURE");
                        screenStack.pop();
                        break;
                    case 6:
                        fragmentHolder.addView(new SettingsPage().createView());
                        break;
                    case 7:
                        ImagePicker ip = new ImagePicker();
                        fragmentHolder.addView(ip.createView());
                        break;
                    case 8:
                        // Stack.remove(Object) deletes the first matching entry counted from the
                        // bottom; the icon pack page is then created again as a panel under the
                        // same key.
                        screenStack.remove("ICON_PACK");
                        DisplayUtils.addPanel(new IconPackPage().createView(), "ICON_PACK");
                        break;
                    default:
                        break;
                }
                return true;
            } else {
                hideAdBackground();
            }
        }
        return false;
    }

    /**
     * A new Handler bound to the calling thread's looper runs DelayedReloadTask 5 ms later, so the
     * reload happens after the current message finishes rather than inside it.
     */
    public final void scheduleReload() {
        Handler handler = new Handler();
        handler.postDelayed(new DelayedReloadTask(this, 1), 5L);
    }

    /**
     * Ads are removed only once no page is open, so a banner shown with pages stays while any key
     * is on the stack.
     */
    public final void clearAdContainer() {
        if (screenStack != null && screenStack.isEmpty()) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Restores defaults: theme, animation and wallpaper flags, colors, layout, fonts, icons and
     * pages are reset, lock state and saved credentials are cleared, and the hidden-apps,
     * locked-apps and notes tables are emptied. The theme and icon pack then point back at the
     * launcher's own package, the app cache is cleared and rescanned, and a delayed reload redraws
     * the pages. onActivityResult calls it when request 1005 returns RESULT_OK.
     */
    public final void resetApp() {
        DisplayUtils.applyTheme(pagerConfig);
        prefs.putBoolean(R.string.pref_key__dark_mode, true);
        prefs.putBoolean(R.string.pref_key__animation_status, true);
        prefs.putInt(R.string.pref_key__pager_animation_number, 9);
        prefs.putBoolean(R.string.pref_key__wallpaper_change, false);
        prefs.resetColors();
        prefs.resetLayout();
        prefs.resetFonts();
        prefs.resetIcons();
        prefs.getInt(R.string.pref_key__temp_min, 5);
        prefs.resetPages();
        prefs.getString(R.string.pref_key__last_refresh_time, "01-01-2019 10:10:40 AM");
        prefs.getString(R.string.pref_key__temp_last_new_call_time, "01-01-2019 10:10:40 AM");
        prefs.putString(R.string.pref_key__saved_security_answer, null);
        prefs.putString(R.string.pref_key__saved_password, "aaaaa");
        prefs.putBoolean(R.string.pref_key__is_app_lock_done, false);
        prefs.putBoolean(R.string.pref_key__is_hidden_app_lock_done, false);
        prefs.putBoolean(R.string.pref_key__is_repeat_on, false);
        prefs.putBoolean(R.string.pref_key__is_shuffle_on, false);
        prefs.putInt(R.string.pref_key__song_index, 0);
        databaseHelper.db.execSQL("delete from TAB_HIDDEN_APPS");
        databaseHelper.db.execSQL("delete from TAB_LOCKED_APPS");
        databaseHelper.db.execSQL("delete from TAB_NOTES");
        prefs.putString(R.string.pref_key__white_icon_color, "FFFFFF");
        prefs.putString(R.string.pref_key__line_icon_color, "FFFFFF");
        ThemeState.customThemeEnabled = false;
        // Chained assignment: ThemeState.currentTheme takes the package and the same value becomes
        // the icon pack name stored through setIconPackName.
        String defaultTheme = ThemeState.currentTheme = appPackage;
        instance.setIconPackName(defaultTheme);
        prefs.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        // Written to the field as well as the preference because getNotificationColor returns the
        // cached field once it is set.
        instance.notificationColor = "FF0000";
        instance.prefs.putString(R.string.pref_key__notification_color, "FF0000");
        instance.setNotificationsEnabled(true);
        SettingsRegistry.current().appCache.clear();
        AppScanner scanner = new AppScanner();
        scanner.scan(this);
        scheduleReload();
        Log.d("Ravel", "Reset app loading called");
    }

    /**
     * Field and preference change together so the cached getter and the next launch see the same
     * name.
     */
    public final void setIconPackName(String name) {
        iconPackName = name;
        SettingsRegistry.current().prefs.putString(R.string.pref_key__icon_pack_name, name);
    }

    /**
     * Same pattern for the pack number; storing -1 would make getIconPackNo read the preference
     * again on every call.
     */
    public final void setIconPackNo(int no) {
        iconPackNumber = no;
        SettingsRegistry.current().prefs.putInt(R.string.pref_key__icon_pack_no, no);
    }

    /**
     * The field also feeds refreshViews, which copies it into each tile's editMode.
     */
    public final void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;
        prefs.putBoolean(R.string.pref_key__notification_type, enabled);
    }

    /**
     * Stores the name first, then loads it at once with the same fallback as getTypeface: a font
     * that fails to load is replaced by the bundled Lato file, then by Typeface.DEFAULT.
     * applyTypeface is what pushes the new face to the views.
     */
    public final void setFontName(String name) {
        prefs.putString(R.string.pref_key__font_name, name);
        try {
            customTypeface = prefs.loadTypeface();
        } catch (Exception ex) {
            try {
                prefs.putString(R.string.pref_key__font_name, "fonts/Lato-Regular.ttf");
                customTypeface = prefs.loadTypeface();
            } catch (Exception ex1) {
                customTypeface = Typeface.DEFAULT;
            }
        }
    }

    /**
     * Runs only while show_ads_key is true. The counter in ads_count_value_key starts at -12 on
     * first run, and each call that finds it below 15, or can_show_ads false, adds one and
     * returns. From -12 it reaches 15 after 27 calls, and only a later call with can_show_ads true
     * shows the ad and resets the counter to 1, leaving 14 increments before the next one.
     */
    public final void showInterstitialIfDue() {
        boolean adsFlag = prefs.getBoolean(R.string.pref_key__show_ads_key, false);
        if (adsFlag) {
            int countVal = prefs.getInt(R.string.pref_key__ads_count_value_key, -12);
            boolean canShowAds = prefs.getBoolean(R.string.pref_key__can_show_ads, false);
            Log.d("Checkads", "Ads, CountVal=" + countVal + ", canShowAds=" + canShowAds);
            if (countVal < 15 || !canShowAds) {
                int nextCount = countVal + 1;
                prefs.putInt(R.string.pref_key__ads_count_value_key, nextCount);
                prefs.setCanShowAds(false);
                DisplayUtils.recordAdCheck();
                return;
            }

            // InterstitialAd.load reports back asynchronously, so right after this call
            // interstitialAd is normally still null and the else branch runs; its second
            // loadInterstitialAd call returns early because adRequested is already set or consent
            // still blocks.
            if (interstitialAd == null) {
                Log.d("Checkads", "Ads object become null");
                loadInterstitialAd();
            }

            Log.d("Checkads", "Now display ads");
            if (interstitialAd != null) {
                interstitialAd.show(instance);
                prefs.putInt(R.string.pref_key__ads_count_value_key, 1);
                prefs.setCanShowAds(false);
            } else {
                prefs.setCanShowAds(false);
                Log.d("Checkads", "The interstitial ad wasn't ready yet.");
                loadInterstitialAd();
            }
        }
    }

    /**
     * Sends the picked image to uCrop with an output file named SAMPLE_CROPPED_IMAGE_NAME in the
     * cache directory, reused by every crop. The aspect ratio is the real display size including
     * system bars, so a 1080 × 2400 screen gives a 1080:2400 frame and an output capped at 1080 ×
     * 2400, with each cap raised to at least 10. The result returns under request code 69.
     */
    public final void startCrop(Uri uri) {
        String key = "SAMPLE_CROPPED_IMAGE_NAME";
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), key));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        float x = displayMetrics.widthPixels;
        float y = displayMetrics.heightPixels;
        try {
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", x);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", y);
        } catch (NumberFormatException e) {
        }
        bundle.putInt("com.yalantis.ucrop.MaxSizeX", (int) x < 10 ? 10 : (int) x);
        bundle.putInt("com.yalantis.ucrop.MaxSizeY", (int) y < 10 ? 10 : (int) y);
        Bundle activityBundle = new Bundle();
        // activityBundle is merged into the same extras, so the status-bar color option travels
        // with the other uCrop options; 0xff000000 is opaque black.
        activityBundle.putInt("com.yalantis.ucrop.StatusBarColor", 0xff000000);
        bundle.putAll(activityBundle);
        intent.setClass(this, UCropActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 69);
    }

    /**
     * If the container already holds a banner it is made visible again; if it is empty a new
     * banner is loaded, but only while at least one page is on the stack. A first child that isn't
     * an AdView leaves everything as it is.
     */
    public final void resumeBannerAd() {
        if (adContainer != null && adContainer.getChildCount() > 0) {
            if (adContainer.getChildAt(0) instanceof AdView) {
                AdView view = (AdView) adContainer.getChildAt(0);
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (screenStack == null || screenStack.size() <= 0) return;
            loadBannerAd();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            DisplayUtils.hideProgress();
            instance.resetApp();
        }
        // Every result other than 241 with RESULT_OK pops the top page first, including the image
        // and crop results handled later. The toast appears only once, since the flag is then
        // stored as true.
        if (resultCode == RESULT_OK && requestCode == 241) {
            if (!this.prefs.getBoolean(R.string.pref_key__is_hidden_app_lock_done, false)) {
                Toast.makeText(instance, instance.getResources().getString(R.string.password_enabled), Toast.LENGTH_SHORT).show();
                this.prefs.putBoolean(R.string.pref_key__is_hidden_app_lock_done, true);
            }
        } else {
            popScreen();
        }
        if (requestCode == 1003 && resultCode == 1001) {
            if (data != null) {
                // The pager is shown again because an overlay such as quick search may have hidden
                // it, then openComponent starts the chosen package and activity.
                if (LauncherState.pagerReady != null && instance.mainPager != null) {
                    instance.mainPager.setVisibility(View.VISIBLE);
                }
                String packageName = data.getStringExtra("pkgName");
                String activityName = data.getStringExtra("activityName");
                DisplayUtils.openComponent(packageName, activityName);
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            if (data != null) {
                if (LauncherState.pagerReady != null && instance.mainPager != null) {
                    instance.mainPager.setVisibility(View.VISIBLE);
                }
                String pkgName = data.getStringExtra("pkgName");
                String activityName = data.getStringExtra("activityName");
                String appName = data.getStringExtra("appName");
                // The chosen app becomes an AppEntry with its label, package and activity names,
                // with field i set to false, before DisplayUtils.addAppEntry adds it.
                AppEntry app = new AppEntry();
                app.label = appName;
                app.packageName = pkgName;
                app.activityName = activityName;
                app.i = false;
                DisplayUtils.addAppEntry(app);
            }
        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            if (data != null) {
                prefs.putBoolean(R.string.pref_key__is_package_removed, true);
                prefs.getString(R.string.pref_key__pack_activity_name, "");
                String pkgName = data.getStringExtra("pkgName");
                String activityName = data.getStringExtra("activityName");
                // Locked apps are kept as "activity##package" keys, such as "Main##pkg", so the
                // removed app is matched on both names. All rows for that package are then
                // deleted, not only the one activity, and lockedApps is reloaded from the
                // database.
                if (LauncherState.lockedApps != null && LauncherState.lockedApps.size() > 0
                        && LauncherState.lockedApps.contains(activityName + "##" + pkgName)) {
                    DatabaseHelper dbHandler = databaseHelper;
                    SQLiteDatabase lockedAppsDB = dbHandler.db;
                    String packageCol = "COL_ALL_APPS_PACKG";
                    String activityCol = "COL_ALL_APPS_ACTIVITY";
                    Cursor cursor = lockedAppsDB.query(true, "TAB_LOCKED_APPS", new String[]{packageCol, activityCol}, packageCol + "=?", new String[]{String.valueOf(pkgName)}, null, null, null, null);
                    cursor.moveToFirst();
                    String isInDB = null;
                    // The loop leaves isInDB holding the package column of the last row, so it is
                    // non-null whenever the query returned at least one row.
                    while (!cursor.isAfterLast()) {
                        isInDB = cursor.getString(0);
                        cursor.moveToNext();
                    }
                    if (isInDB != null) {
                        String query = "delete from TAB_LOCKED_APPS where COL_ALL_APPS_PACKG =?";
                        lockedAppsDB.execSQL(query, new Object[]{String.valueOf(pkgName)});
                    }
                    cursor.close();
                    LauncherState.lockedApps = databaseHelper.loadActivityKeys();
                }
            }
        }
        // Requests 25 and 69 are checked independently, and each needs non-null data and
        // RESULT_OK.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 25) {
                Uri uri = data.getData();
                if (uri != null) {
                    startCrop(uri);
                }
            }
            if (requestCode == 69) {
                DisplayUtils.hideProgress();
                // uCrop returns the output URI in the result extras. The bitmap is then stretched
                // to screenWidth × screenHeight without keeping the crop's aspect, and a failed
                // load or scale leaves it null so the wallpaper is not changed.
                Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (resultUri != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media
                                .getBitmap(instance.getContentResolver(), resultUri);
                        bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
                    } catch (Exception e) {
                    }
                    if (bitmap != null) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setBitmap(bitmap);
                            prefs.putInt(R.string.pref_key__wallpaper_number, -1);
                            DisplayUtils.setStatusBarColors("00000000", "02000000");
                            View decorView = instance.getWindow().getDecorView();
                            int flags = Integer.MIN_VALUE;
                            decorView.setSystemUiVisibility(flags);
                            instance.getWindow().setStatusBarColor(Color.parseColor("#00000000"));
                            instance.getWindow().setNavigationBarColor(Color.parseColor("#00000000"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
        ReloadTask task = this.reloadTask;
        try {
            mainHandler.removeCallbacks(task);
        } catch (Exception ignored) {
        }
        try {
            task.run();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onBackPressed() {
        boolean handleTerms = this.prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true);
        if (!handleTerms) {
            // With an empty stack the overlay's handleBack is never asked, because the isEmpty
            // check short-circuits the rest of the condition.
            if (screenStack.isEmpty() || !((this.activeView != null && this.activeView.handleBack()) || popScreen())) {
                boolean searchOpen = this.searchPanel != null && this.searchPanel.sheet != null && this.searchPanel.sheet.isOpen;
                if (searchOpen) {
                    this.searchPanel.sheet.close();
                } else {
                    HomeScreenBuilder pager = this.pagerConfig;
                    // On page 1 a showing drawer is hidden; on page 2 a showing widget panel is
                    // hidden instead of switching pages, but the later default-page check still
                    // moves the pager when page 2 isn't the default.
                    if (instance.mainPager.getCurrentItem() == 1 && pager.drawerPanel.getVisibility() == View.VISIBLE) {
                        pager.hideDrawer();
                    }
                    if (instance.mainPager != null && instance.mainPager.getCurrentItem() != instance.pagerConfig.defaultPage) {
                        if (instance.mainPager.getCurrentItem() == 2 && pager.widgetView.getVisibility() == View.VISIBLE) {
                            pager.hideBottomPanel();
                        } else {
                            instance.mainPager.setCurrentItem(instance.pagerConfig.defaultPage);
                        }
                    }
                    zoomPagerOut();
                    DisplayUtils.setStatusBarColors("00000000", "02000000");

                    if (LauncherState.pagerReady != null && instance.mainPager != null) {
                        instance.mainPager.setVisibility(View.VISIBLE);
                    }

                    if (instance.mainPager != null && instance.mainPager.getCurrentItem() != this.pagerConfig.defaultPage) {
                        instance.mainPager.setCurrentItem(this.pagerConfig.defaultPage);
                    }
                }
            }
            // When the stack is empty but views remain in fragmentHolder, they are removed along
            // with the ads; the second check clears ads for an empty stack even when the holder is
            // already empty.
            if (screenStack.isEmpty() && this.fragmentHolder.getChildCount() != 0) {
                this.fragmentHolder.removeAllViews();
                this.clearAdContainer();
            }
            if (screenStack.isEmpty()) {
                this.clearAdContainer();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long startTime = System.currentTimeMillis();
        appPackage = "com.alvaria.hexlauncher";
        databaseName = getAppPackage().replace(".", "_") + ".db";
        appTag = "";
        payloadA = "Qz4zc0nwJ8lGM9WBYUHpjCzVbNDhL2yQuHbijiRdRT+lNfOvM8pPBc/AOe3rq1fFnQKLrlAgtvmsxhh11pZzmTaR6pjHG8mSBqIeI1VC9ZCa5Dow7ACNHHPEUnJQf1mWXO/3LBXJQ9qncS0jTZV2kbOA7cgyCns+sx8OaUf1uco=";
        payloadB = "NnIUJEF7eePRIO9CQ3Uz3o4EuMEW79XNHf2jCp7bx6xl3xROeixgMrzcwCZpbaSyDA2VN8AQnAhgbZon6ypdH/EaV3l0Ly6y0dPNx6cELA1ihTwEwKKXb60lOs0DPFSVYBp0AjVkAQdUmbF9EDdUxx9eV84znhxZ9PAy+IDLZ5M=";
        payloadD = "jAbV6QzChngj/K/Kb+zlRF3p6SlJI4sTA4JXcBGbLBTUvOmbLVHZKMi9FHzX8rM80DV3U+EA2IBZXACA1fOARCaRr3zP4+ZxgdW/GWJURJJtW29hvzyjclo/+zpdhqxlCxx4wACjOzHLMEs/xdVzPT+Xas/B9MYfhPsgX+q//8c=";
        payloadC = "jc5ClPMBXLvK8WGcf0cqcM1DkgCed4Buinz71xJvs/5W7EpY4CXmiJ3ZO9KF++uqjzNoc0rOjce+1sKtgoZr/ktt0xXC+TNBDOOJqaWESlgIVaGvT7r9b9DiKMY0lMCc8g8YRU8fOEIFTdWLCeFOisQtGk9VmX6nV+BOuhVFhF4=";
        versionName = "25.0";
        // The platform requires requestWindowFeature before setContentView, and it precedes both
        // layout choices here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        instance = this;

        // Setting screen width, height
        screenWidth = instance.getResources().getDisplayMetrics().widthPixels;
        // Both sizes come from the resource display metrics, which can leave out system bars,
        // unlike the getRealMetrics values startCrop uses.
        screenHeight = instance.getResources().getDisplayMetrics().heightPixels;

        // DisplayUtils.isNewApi chooses between two layouts; both must contain every id looked up
        // below, or findViewById returns null and the following calls throw.
        if (DisplayUtils.isNewApi()) {
            setContentView(R.layout.activity_launcher);
        } else {
            setContentView(R.layout.activity_launcher_below_api);
        }

        getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        fragmentHolder = (RelativeLayout) findViewById(R.id.fragment_holder);
        adContainer = (RelativeLayout) findViewById(R.id.advLayout);
        // setClickable(true) makes the ad container consume touches so they don't reach views
        // behind it.
        adContainer.setClickable(true);

        // A registry is created only when none exists, and it becomes SettingsRegistry.instance
        // only if the package name equals the string UrlDecoder.decode returns; otherwise the new
        // object is dropped.
        if (SettingsRegistry.instance == null) {
            SettingsRegistry registry = new SettingsRegistry(this);
            if (instance.getAppPackage().equals(UrlDecoder.decode("iFCrlIrHEpksPNcXKwi0E66MsoynmS1tN2CbsP0PVNnyb4cbbR4H/COMMOnesZ7n/WIKoor5uiHsDuK/S8N3rZG99krnfzltgYoncct/9/Xp3OaRD5kwDsJWb8AZzoKuINH0AVSNMdbEGxzbjZuRf2B/5Z+nnjBybV8qtdWv21o="))) {
                SettingsRegistry.instance = registry;
            }
        }

        databaseHelper = DatabaseHelper.instance;
        // The shared ScreenState's tile, text and weather lists are emptied, so only views
        // registered after this creation are tracked; the clock, date, battery and panel slots are
        // kept.
        ScreenState gestureHandler = ScreenState.shared;
        if (gestureHandler.tiles != null) gestureHandler.tiles.clear();
        if (gestureHandler.textDecors != null) gestureHandler.textDecors.clear();
        if (gestureHandler.weatherWidgets != null) gestureHandler.weatherWidgets.clear();
        screenState = gestureHandler;
        // Must come before every preference read below; setNotificationsEnabled right after writes
        // through it.
        prefs = SettingsRegistry.current().prefs;

        hiddenLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hiddenLayout.setLayoutParams(params);
        hiddenLayout.setVisibility(View.GONE);
        // Re-saves the stored notification flag, true when absent, and caches it in
        // notificationsEnabled.
        instance.setNotificationsEnabled(prefs.getBoolean(R.string.pref_key__notification_type, true));

        pagerConfig = new HomeScreenBuilder(instance, instance, prefs);
        appList = databaseHelper.loadAppList();
        if (appList == null || appList.size() <= 0) {
            AppScanner appScanner = new AppScanner();
            appList = appScanner.scan(instance);
        }

        // Ad management
        prefs.putBoolean(R.string.pref_key__show_ads_key, true);
        prefs.putBoolean(R.string.pref_key__show_test_ads, false);
        boolean isAdShow = prefs.getBoolean(R.string.pref_key__show_ads_key, false);
        // Check if ads are enabled
        if (isAdShow) {
            try {
                Context context = getApplicationContext();
                // One ConsentManager is kept in ConsentManager.instance for the process; init gets
                // a ConsentCallback bound to this activity, and AdStartTask runs on a new thread
                // only when consent already allows requests. Exceptions in this setup are
                // swallowed so ads can't stop startup.
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(context);
                }
                adManager = ConsentManager.instance;
                adManager.init(this, new ConsentCallback(this));
                if (adManager != null && adManager.consentInfo.canRequestAds() && !adLoading.getAndSet(true)) {
                    new Thread(new AdStartTask(this, 13)).start();
                }
            } catch (Exception e) {
            }
        }

        // Sets sideMargin and a local copy at once: 1080 / 60 = 18 px.
        int margin = sideMargin = screenWidth / 60;
        instance.getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        mainBackLayout = (RelativeLayout) findViewById(R.id.mainBackLauncher);
        // The "please wait" overlay is built once over the main layout and hidden; onResume
        // darkens the status bar while it is visible.
        loadingView = DisplayUtils.createLoadingView(screenWidth, margin, instance.getResources().getString(R.string.please_wait), "#80000000", "#FFFFFF");
        mainBackLayout.addView(loadingView);
        loadingView.setVisibility(View.GONE);

        LauncherState.inEditMode = false;
        // The same package comparison as above chooses between two sets of status-bar color
        // strings.
        if (instance.getAppPackage().equals(UrlDecoder.decode("iFCrlIrHEpksPNcXKwi0E66MsoynmS1tN2CbsP0PVNnyb4cbbR4H/COMMOnesZ7n/WIKoor5uiHsDuK/S8N3rZG99krnfzltgYoncct/9/Xp3OaRD5kwDsJWb8AZzoKuINH0AVSNMdbEGxzbjZuRf2B/5Z+nnjBybV8qtdWv21o="))) {
            DisplayUtils.setStatusBarColors("00000000", "02000000");
        } else {
            DisplayUtils.setStatusBarColors("000000000", "020000000");
        }

        // First-run block guarded by a flag cleared inside it, so it runs once per install or data
        // wipe. It records language, install time and version code, seeds the ad and rating
        // counters, default weather ranges for six days, wallpaper and gesture defaults, and the
        // current date as the wallpaper change date.
        if (prefs.getBoolean(R.string.pref_key__is_first_time_initialization, true)) {
            prefs.putString(R.string.pref_key__recent_apps, null);
            try {
                String lang = Locale.getDefault().getLanguage();
                if (lang != null && !lang.equals(""))
                    prefs.putString(R.string.pref_key__language_code, lang);
            } catch (Exception e) {
            }
            prefs.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
            DisplayUtils.applyTheme(pagerConfig);

            prefs.putBoolean(R.string.pref_key__is_first_time_initialization, false);
            // -12 is the starting value of the counter that showInterstitialIfDue raises to 15
            // before the first interstitial.
            prefs.putInt(R.string.pref_key__ads_count_value_key, -12);
            prefs.putBoolean(R.string.pref_key__is_rating_done, false);
            prefs.putInt(R.string.pref_key__app_rater_running_index, 1);
            prefs.putInt(R.string.pref_key__app_rater_target_index, 8);

            long install_time = System.currentTimeMillis();
            prefs.putString(R.string.pref_key__app_install_time, String.valueOf(install_time));
            prefs.putInt(R.string.pref_key__app_store_version_code, DisplayUtils.getVersionCode());
            prefs.putBoolean(R.string.pref_key__is_language_changed, false);
            prefs.putString(R.string.pref_key__background, "defaultWall");

            // All six days get the same minimum and maximum from DisplayUtils with the argument 7.
            int defaultDays = 7;
            prefs.putInt(R.string.pref_key__day1_min, DisplayUtils.minTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day2_min, DisplayUtils.minTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day3_min, DisplayUtils.minTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day4_min, DisplayUtils.minTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day5_min, DisplayUtils.minTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day6_min, DisplayUtils.minTemp(defaultDays));

            prefs.putInt(R.string.pref_key__day1_max, DisplayUtils.maxTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day2_max, DisplayUtils.maxTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day3_max, DisplayUtils.maxTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day4_max, DisplayUtils.maxTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day5_max, DisplayUtils.maxTemp(defaultDays));
            prefs.putInt(R.string.pref_key__day6_max, DisplayUtils.maxTemp(defaultDays));
            // These replace the "OPEN_SETTING" fallback of onGestureShortcut for two gestures:
            // swipe down opens quick search and swipe up opens the system settings.
            prefs.putString(R.string.pref_key__swipe_down_shortcut, "QUICK_SEARCH");
            prefs.putString(R.string.pref_key__swipe_up_shortcut, "OPEN_SYSTEM_SETTING");
            prefs.putString(R.string.pref_key__double_tap_shortcut, "OPEN_SETTING");
            // Formatted as day/month/year in the default locale.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            prefs.putString(R.string.pref_key__wallpaper_change_date, df.format(new Date()));
        }

        // The stored version code only moves up; a lower current code leaves it unchanged.
        if (DisplayUtils.getVersionCode() > prefs.getInt(R.string.pref_key__app_store_version_code, 1)) {
            prefs.putInt(R.string.pref_key__app_store_version_code, DisplayUtils.getVersionCode());
        }

        DisplayUtils.refreshAppData();
        themeName = instance.getThemeName();
        KeyboardFactoryUpdateThemeColor.updateKeyboard(prefs.getKeyboardTheme(), instance.getThemeName());
        // Loaded straight from assets with Alata as the default name and a sans-serif fallback,
        // unlike getTypeface, whose fallback writes Lato into the preference.
        String tp = prefs.getString(R.string.pref_key__font_name, "fonts/Alata-Regular.ttf");
        try {
            customTypeface = Typeface.createFromAsset(instance.getAssets(), tp);
        } catch (Exception ex) {
            customTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }

        iconShapeColor = prefs.getString(R.string.pref_key__icon_shape_color, "FF0000");
        fontColor = prefs.getString(R.string.pref_key__font_color, "ffffff");
        fontSize = instance.getFontSize();

        int baseWidthPercent = 100;
        // Percent settings scale the screen width: at 1080 px with the default 100%, borderWidth
        // is 1080 and iconShapeWidth, the shape percentage of that, is again 1080; integer
        // division truncates each product.
        int borderWidth = screenWidth * prefs.getInt(R.string.pref_key__icon_base_width_per, baseWidthPercent) / 100;
        int borderHeight = screenWidth * prefs.getInt(R.string.pref_key__icon_base_height_per, baseWidthPercent) / 100;
        prefs.getString(R.string.pref_key__icon_shape_color, "ICON_DESIGN_NORMAL_STYLE");
        iconShapeWidth = prefs.getInt(R.string.pref_key__icon_shape_width_per, baseWidthPercent) * borderWidth / 100;
        int iconShapeHeight = borderWidth * prefs.getInt(R.string.pref_key__icon_shape_height_per, baseWidthPercent) / 100;
        int iconWidth = prefs.getIconWidthPer() * iconShapeWidth / 100;
        int iconHeight = prefs.getIconHeightPer() * iconShapeWidth / 100;
        int iconLabelMargin = iconShapeWidth * prefs.getInt(R.string.pref_key__icon_folder_size_per, baseWidthPercent) / 100;
        iconShapeNumber = prefs.getInt(R.string.pref_key__icon_shape_number, 1);
        prefs.refreshSettings();
        prefs.getInt(R.string.pref_key__wallpaper_color_index, 0);
        // 18% of the screen height, 432 px on a 2400 px screen.
        searchBarHeight = screenHeight * 18 / 100;
        backgroundSettingLayout = (RelativeLayout) findViewById(R.id.backgroundSetting);

        backgroundSettingLayout.setVisibility(View.GONE);
        // SettingsClickListener gets codes 0 to 3 for the backdrop and the theme, wallpaper and
        // back entries of the settings bar, which starts hidden.
        backgroundSettingLayout.setOnClickListener(new SettingsClickListener(this, 0));

        LinearLayout themeSetting = (LinearLayout) findViewById(R.id.themeSetting);
        themeSetting.setOnClickListener(new SettingsClickListener(this, 1));

        LinearLayout wallpaperSetting = (LinearLayout) findViewById(R.id.wallpaperSetting);
        wallpaperSetting.setOnClickListener(new SettingsClickListener(this, 2));

        LinearLayout backSetting = (LinearLayout) findViewById(R.id.backSetting);
        backSetting.setOnClickListener(new SettingsClickListener(this, 3));

        themeColorText = (TextView) findViewById(R.id.themeColorSettingTV);
        ColorMath.setTextFromRes(instance, R.string.themeColor, themeColorText);
        // The three settings labels use the typeface loaded above; applyTypeface updates them when
        // the font changes.
        DisplayUtils.styleText(themeColorText, 12, fontSize, "FFFFFF", customTypeface, 0);

        wallpaperText = (TextView) findViewById(R.id.wallpaperSettingTV);
        ColorMath.setTextFromRes(instance, R.string.wallpaper, wallpaperText);
        DisplayUtils.styleText(wallpaperText, 12, fontSize, "FFFFFF", customTypeface, 0);

        settingsText = (TextView) findViewById(R.id.enableEditModeSettingTV);
        ColorMath.setTextFromRes(instance, R.string.settings, settingsText);
        DisplayUtils.styleText(settingsText, 12, fontSize, "FFFFFF", customTypeface, 0);

        // The pager is fixed to the screen width and centered, matching the horizontal centre
        // pivot of the scale animations.
        mainPager = (CustomViewPager) findViewById(R.id.pager);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainPager.setLayoutParams(pagerParams);
        // pagerReady is set only after the pager is found and sized; code that toggles pager
        // visibility checks it first.
        LauncherState.pagerReady = new PagerReadyMarker(20);

        LauncherState.lockedApps = databaseHelper.loadActivityKeys();
        // WindowLayoutListener with code 2 is called on every global layout pass of the main
        // layout.
        mainBackLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WindowLayoutListener(this, 2));

        // The terms dialog is added before the pager gets its adapter; it appears only while the
        // terms preference is still true.
        showTermsDialog();
        final PageAdapter adapter = new PageAdapter(this);
        instance.mainPager.setAdapter(adapter);
        // Offscreen limit and start page come from pagerConfig, and the page transformer is picked
        // by the stored animation number, 9 by default as in resetApp.
        instance.mainPager.setOffscreenPageLimit(pagerConfig.offscreenPageLimit);
        instance.mainPager.setCurrentItem(pagerConfig.defaultPage);
        instance.mainPager.setPageTransformer(true, DisplayUtils.getPageTransformer(prefs.getInt(R.string.pref_key__pager_animation_number, 9)));
        instance.mainPager.addOnPageChangeListener(new PagerChangeListener(this, 0));

        try {
            instance.registerReceiver(packageReceiver, packageFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("Ravel", "On create, reload list:" + prefs.getBoolean(R.string.pref_key__reload_list, true) + ", size:" + ((List) SettingsRegistry.current().appCache.apps).size());
        // The app list reloads when the reload flag is set, which is its default and is set again
        // by onDestroy, or when the app cache is empty; the flag is cleared afterwards.
        if (prefs.getBoolean(R.string.pref_key__reload_list, true) || ((List) SettingsRegistry.current().appCache.apps).size() == 0) {
            Log.d("Ravel", "On create: Reloading list");
            AppLoader.get(this).load();
            prefs.putBoolean(R.string.pref_key__reload_list, false);
        }

        long endTime = System.currentTimeMillis();
        // Logs the milliseconds onCreate took, measured from the timestamp taken at its start.
        Log.d("Tobin", "" + (endTime - startTime));
    }

    @Override
    public final void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        prefs.putBoolean(R.string.pref_key__reload_list, true);
        if (!screenStack.isEmpty()) {
            screenStack.clear();
        }
        try {
            instance.unregisterReceiver(packageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (Intent.ACTION_MAIN.equals(action)) {
            boolean flag = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
            if (flag) {
                final HomeScreenBuilder pagerConfig = this.pagerConfig;
                if (this.activeView == null || !this.activeView.isVisible()) {
                    DisplayUtils.setStatusBarColors("00000000", "02000000");
                    if (!screenStack.isEmpty()) {
                        fragmentHolder.removeAllViews();
                        screenStack.clear();
                        clearAdContainer();
                    }
                    DisplayUtils.hideAllPanels();
                    if (instance.mainPager != null && instance.mainPager.getVisibility() != View.VISIBLE) {
                        instance.mainPager.setVisibility(View.VISIBLE);
                    }
                    if (instance.mainPager != null && instance.mainPager.getCurrentItem() != pagerConfig.defaultPage) {
                        instance.mainPager.setCurrentItem(pagerConfig.defaultPage);
                    }
                }

            }
            // Runs even when the reset above was skipped: views left in fragmentHolder with an
            // empty stack are removed together with the ads.
            if (screenStack.isEmpty() && fragmentHolder.getChildCount() != 0) {
                fragmentHolder.removeAllViews();
                clearAdContainer();
            }
            if (slidingPanel != null) {
                slidingPanel.setTouchEnabled(true);
            }
            clearAdContainer();
        }
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        try {
            mainHandler.removeCallbacks(reloadTask);
        } catch (Exception ignored) {
        }
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (instance.mainPager != null)
            instance.mainPager.setCurrentItem(pagerConfig.defaultPage);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 23 is inspected; the length check on grantResults guards against a
        // result array shorter than the permission list.
        if (requestCode == 23) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                switch (permission) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_MEDIA_AUDIO:
                        if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // granted; nothing on this screen is reloaded for it
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        this.clearAdContainer();

        boolean handleTerms = prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true);
        if (!handleTerms) {
            if ((pagerConfig.appListTypeKey.equals("THEME_APP_LIST_TYPE_DOCK") && this.appListState == 0)
                    || ((pagerConfig.appListTypeKey.equals("THEME_APP_LIST_TYPE_SIDE") && this.appListState == 0))) {
                if (searchPanel != null && searchPanel.sheet != null && searchPanel.sheet.isOpen)
                    searchPanel.sheet.close();
            }
            zoomPagerOut();
            DisplayUtils.hideAllPanels();
            // The status bar is dimmed to match the half-transparent black loading overlay while
            // that overlay is showing.
            if (loadingView.getVisibility() == View.VISIBLE) {
                DisplayUtils.setStatusBarColors("80000000", "80000000");
            }

            // The interstitial check runs only with an empty fragmentHolder, so an ad never opens
            // over a page.
            if (instance.fragmentHolder != null && instance.fragmentHolder.getChildCount() == 0) {
                showInterstitialIfDue();
            }
        } else {
            showTermsDialog();
        }
        ReloadTask task = reloadTask;
        try {
            mainHandler.removeCallbacks(task);
        } catch (Exception ignored) {
        }
        try {
            task.run();
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    public final void onStart() {
        overridePendingTransition(0, 0);
        ClockDisplay c = screenState.clock;
        if (c != null) {
            ClockView clockView = (ClockView) c;
            clockView.updateTime();
            if (clockView.attached) clockView.invalidate();
        }
        DateDisplay d = screenState.date;
        if (d != null) {
            DateView dateView = (DateView) d;
            dateView.updateDate();
            if (dateView.attached) dateView.invalidate();
        }
        BatteryDisplay b = screenState.battery;
        if (b != null) {
            BatteryView batteryView = (BatteryView) b;
            batteryView.updateBatteryLevel();
            if (batteryView.attached) batteryView.invalidate();
        }
        screenState.refresh();
        wifiEnabled = DisplayUtils.isWifiOn();
        locationEnabled = DisplayUtils.isLocationOn();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothEnabled = defaultAdapter != null ? defaultAdapter.isEnabled() : false;
        mobileDataEnabled = DisplayUtils.isMobileDataOn();
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Builds a banner only when ads are on, a banner was requested and consent allows it; a
     * container that already has children is handed to resumeBannerAd instead. The adaptive size
     * uses the width in dp, e.g. 1080 px / 2.625 density = 411 dp, and the AdView is added to the
     * container before loadAd runs.
     */
    public final void loadBannerAd() {
        if (!prefs.getBoolean(R.string.pref_key__show_ads_key, false))
            return;

        if (!bannerRequested.get())
            return;

        if (adManager == null || !adManager.consentInfo.canRequestAds())
            return;

        if (adContainer == null || adContainer.getChildCount() != 0) {
            resumeBannerAd();
            return;
        }

        // Create AdView
        bannerAd = new AdView(instance);

        // Set ad unit ID (test or real)
        if (prefs.getBoolean(R.string.pref_key__show_test_ads, false)) {
            bannerAd.setAdUnitId(instance.getResources().getString(R.string.all_apps_banner_ads_test));
        } else {
            bannerAd.setAdUnitId(instance.getResources().getString(R.string.all_apps_banner_ads));
        }

        adContainer.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Calculate adaptive ad size
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(instance, adWidth);
        bannerAd.setAdSize(adSize);

        bannerAd.loadAd(adRequest);
    }

    /**
     * Refreshes the cached typeface and font size, then pushes the face to every widget registered
     * in screenState: clock, date, battery, weather widgets, text decorations, tile labels and the
     * panel title, plus the three settings labels. Views redraw only when attached, and tiles keep
     * their old face when the new one is null.
     */
    public final void applyTypeface() {
        customTypeface = instance.getTypeface();
        fontSize = instance.getFontSize();
        ScreenState screenState = Launcher.screenState;
        String fontColor = instance.fontColor;
        Typeface typeface = customTypeface;
        if (screenState.clock != null) {
            ClockView clockView = (ClockView) screenState.clock;
            clockView.typeface = typeface;
            if (clockView.attached) clockView.invalidate();
        }
        if (screenState.date != null) {
            DateView dateView = (DateView) screenState.date;
            dateView.typeface = typeface;
            if (dateView.attached) dateView.invalidate();
        }
        if (screenState.battery != null) {
            BatteryView batteryView = (BatteryView) screenState.battery;
            batteryView.typeface = typeface;
            if (batteryView.attached) batteryView.invalidate();
        }
        if (screenState.weatherWidgets != null) {
            for (WeatherWidget weatherWidget : screenState.weatherWidgets) {
                weatherWidget.setTypeface(typeface);
            }
        }
        if (screenState.textDecors != null) {
            for (TextDecor textDecor : screenState.textDecors) {
                textDecor.setTypeface(typeface);
            }
        }
        if (screenState.tiles != null) {
            for (Tile tile : screenState.tiles) {
                TileView tileView = (TileView) tile;
                if (typeface != null) {
                    tileView.labelStyle.typeface = typeface;
                }
                if (tileView.attached) tileView.invalidate();
            }
        }
        // The panel is rebuilt through refreshPanel and its sheet, view panel and content view are
        // redrawn so they pick up the face now held by the activity.
        if (screenState.panel != null) {
            PanelController controller = screenState.panel;
            controller.refreshPanel();
            if (controller.sheet != null) {
                controller.sheet.invalidate();
            }
            if (controller.viewPanel != null) {
                controller.viewPanel.refresh();
            }
            if (controller.titleText != null) {
                controller.titleText.setTypeface(instance.getTypeface());
                controller.titleText.invalidate();
            }
            View contentView = controller.contentView;
            if (contentView != null) {
                contentView.invalidate();
            }
        }
        if (themeColorText != null) {
            themeColorText.setTypeface(customTypeface);
            themeColorText.invalidate();
        }
        if (wallpaperText != null) {
            wallpaperText.setTypeface(customTypeface);
            wallpaperText.invalidate();
        }

        if (settingsText != null) {
            settingsText.setTypeface(customTypeface);
            settingsText.invalidate();
        }
    }

    /**
     * Clears the language-changed flag, then schedules a delayed page reload and refreshes app
     * data through DisplayUtils.
     */
    public final void onLanguageChanged() {
        prefs.putBoolean(R.string.pref_key__is_language_changed, false);
        scheduleReload();
        DisplayUtils.refreshAppData();
    }

    /**
     * Applies a color hex to the in-memory themeName and iconShapeColor and to the registered
     * widgets, then recolors the keyboard; no preference is written here. Since themeName is now
     * non-null, getThemeName returns str from here on, which is the value the keyboard update
     * receives. The date view is only redrawn, without a new color.
     */
    public final void applyThemeColor(String str) {
        themeName = str;
        iconShapeColor = str;
        ScreenState screenState = Launcher.screenState;
        ClockDisplay clock = screenState.clock;
        if (screenState.date != null) {
            DateView dateView = (DateView) screenState.date;
            if (dateView.attached) dateView.invalidate();
        }
        if (screenState.battery != null) {
            BatteryView batteryView = (BatteryView) screenState.battery;
            batteryView.colorHex = str;
            if (batteryView.attached) batteryView.invalidate();
        }
        if (screenState.weatherWidgets != null) {
            for (WeatherWidget weatherWidget : screenState.weatherWidgets) {
                weatherWidget.setColorHex(str);
            }
        }
        if (screenState.textDecors != null) {
            for (TextDecor textDecor : screenState.textDecors) {
                textDecor.setColorHex(str);
            }
        }
        if (screenState.tiles != null) {
            for (Tile tile : screenState.tiles) {
                TileView tileView = (TileView) tile;
                // Tile labels take the new color and redraw only when attached; weather widgets
                // and text decorations receive it through their own setters.
                tileView.labelStyle.colorHex = str;
                if (tileView.attached) tileView.invalidate();
            }
        }
        if (screenState.panel != null) {
            PanelController controller = screenState.panel;
            controller.refreshPanel();
            if (controller.sheet != null) {
                controller.sheet.invalidate();
            }
        }
        KeyboardFactoryUpdateThemeColor.updateKeyboard(prefs.getKeyboardTheme(), instance.getThemeName());
    }
}
