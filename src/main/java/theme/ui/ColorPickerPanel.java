/*
 * Builds a full-screen colour picker that shows 35 preset colours as a 7-by-5 grid of swatches
 * with a "more" button under it, and applies a chosen colour across the launcher's theme settings.
 * The mode given to the constructor picks one of two variants in buildPanel. Mode 0 titles the
 * panel as a notification colour and tags swatch clicks with kind 1. Any other mode titles it as
 * the theme colour, paints a black backdrop, tags clicks with kind 3 and resumes the banner ad.
 * applyThemeColor writes a colour into preferences and shared icon-pack tables, then either runs
 * the shared theme helper with a ThemeApplyCallback or falls back to showWallpaperPreview, while
 * the public confirmed flag decides what isVisible and handleBack return.
 */
package theme.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.iconpack.IconPackUtils;
import app.menu.ColorPreviewView;
import app.menu.PanelBase;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import colors.ColorPaintHelper;

import wallpaper.WallpaperLoader;
import views.WallpaperView;
import anim.AnimatorHolder;

import apps.ThemeState;
import colorpicker.ColorPanelClickListener;
import colorpicker.ColorSwatchView;
import colorpicker.ThemeApplyCallback;

import app.pager2.SwatchClickListener;

import common.Dismissable;
import common.DisplayUtils;
import common.SettingsRegistry;

import java.util.ArrayList;

public final class ColorPickerPanel extends PanelBase implements Dismissable {
    /**
     * Fixed at construction; every switch in the class treats 0 as the notification-colour variant
     * and any other value as the theme-colour variant.
     */
    public final int mode;
    /**
     * Created by buildPanel and added hidden on top of the content; it is clickable, so once made
     * visible it absorbs touches instead of letting them reach the swatches beneath.
     */
    public RelativeLayout overlay;
    /**
     * May be null; isVisible cancels its animator only when a holder is present.
     */
    public AnimatorHolder animator;
    /**
     * Hex strings without a leading '#', filled by buildPanel; the swatch at grid position n shows
     * and reports colors.get(n). Calling buildPanel twice appends the palette again, but the grid
     * only reads indices 0 to 34.
     */
    public final ArrayList colors = new ArrayList();
    /**
     * Starts false; isVisible and handleBack both return true only while this is set.
     */
    public boolean confirmed = false;

    public ColorPickerPanel(int mode) {
        this.mode = mode;
    }

    /**
     * An index of -1 makes this a no-op; otherwise a wallpaper view for that index is sized to the
     * full real screen plus the navigation bar and installed with the given colour.
     */
    public final void showWallpaperPreview(int i, String str) {
        if (-1 != i) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Activity activity = this.activity;
            if (activity != null) {
                // getRealMetrics reports the whole display including system bars, not just the app
                // window area.
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            }
            int i2 = displayMetrics.widthPixels;
            int i3 = displayMetrics.heightPixels;
            // Integer division: a portrait 1080x2340 screen gives 0, so s below is just the width
            // 1080; only when width is at least height does the navigation bar height get added to
            // the width.
            int i4 = i2 / i3;
            // Height grows by the navigation bar, e.g. 2340 + 126 = 2466, so the wallpaper also
            // covers the area behind the bar.
            int i5 = DisplayUtils.getNavigationBarHeight() + i3;
            int s = (DisplayUtils.getNavigationBarHeight() * i4) + i2;
            try {
                // Any exception while loading or installing the requested style sends control to
                // the catch, which repeats the same steps with style 1; an exception there
                // propagates to the caller.
                WallpaperView loadWallpaper = WallpaperLoader.loadWallpaper(i, this.context, s, i5, str, -1, false);
                loadWallpaper.setLayoutParams(new RelativeLayout.LayoutParams(s, i5));
                // Transparent background so only the drawn wallpaper content shows.
                loadWallpaper.setBackgroundColor(0);
                DisplayUtils.setViewAsWallpaper(loadWallpaper, this.context, s, i5);
            } catch (Exception e) {
                // fall back to the first wallpaper style
                WallpaperView loadWallpaper2 = WallpaperLoader.loadWallpaper(1, this.context, s, i5, str, -1, false);
                loadWallpaper2.setLayoutParams(new RelativeLayout.LayoutParams(s, i5));
                loadWallpaper2.setBackgroundColor(0);
                DisplayUtils.setViewAsWallpaper(loadWallpaper2, this.context, s, i5);
            }
        }
    }

    /**
     * Returns the base container after adding, in z-order, a vertical content column, a hidden
     * loading view and the hidden overlay; the scrollable grid and the "more" button sit inside
     * the column. The two branches run the same steps except the title, label text, click kind,
     * backdrop, scroll sizing and the final ad call.
     */
    public final View buildPanel() {
        switch (this.mode) {
            case 0:
                // init runs first because everything below reads container, backButton, width,
                // padding and styling fields from the base class.
                init();
                // Three single adds plus eight groups of four give 35 entries, exactly one per
                // grid cell; a shorter list would make colors.get throw inside the grid loop.
                this.colors.add("FF0000");
                this.colors.add("FFCD02");
                this.colors.add("0BD318");
                ColorPaintHelper.addColors(this.colors, "87CEFA", "01FDD7", "FF2D55", "C86EDF");
                ColorPaintHelper.addColors(this.colors, "808000", "E91E63", "F0A30A", "A04000");
                ColorPaintHelper.addColors(this.colors, "647687", "EF4DB6", "b3ffb3", "6A00FF");
                ColorPaintHelper.addColors(this.colors, "A20025", "FFFFFF", "CCCCCC", "76608A");
                ColorPaintHelper.addColors(this.colors, "87794E", "D80073", "6D8764", "825A2C");
                ColorPaintHelper.addColors(this.colors, "4d79ff", "ff6600", "AA00FF", "1BA1E2");
                ColorPaintHelper.addColors(this.colors, "026911", "82305f", "9e8c00", "f5b66e");
                ColorPaintHelper.addColors(this.colors, "d3fc19", "b0e69a", "217f8a", "abe7eb");
                // Registers this panel as the active view on the launcher's shared instance.
                Launcher.instance.activeView = this;
                LinearLayout linearLayout = new LinearLayout(this.context);
                // The column copies the container's layout params and is padded by the base top
                // padding, so the title area stays clear.
                linearLayout.setLayoutParams(this.container.getLayoutParams());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(0, this.topPadding, 0, this.padding);
                this.container.addView(linearLayout);
                // Built with the "please wait" text and kept GONE; nothing in this method shows
                // it.
                View createLoadingView = DisplayUtils.createLoadingView(this.width, this.padding, this.context.getResources().getString(R.string.please_wait), "#BFFFFFFF", "#000000");
                this.container.addView(createLoadingView);
                createLoadingView.setVisibility(View.GONE);
                setTitle(this.context.getResources().getString(R.string.notification_color));
                // In both modes the back button and the "more" label use ColorPanelClickListener.
                this.backButton.setOnClickListener(new ColorPanelClickListener(this, 0));
                this.overlay = new RelativeLayout(this.context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                this.overlay.setLayoutParams(layoutParams);
                this.overlay.setBackgroundColor(Color.parseColor("#D9000000"));
                this.overlay.setClickable(true);
                this.container.addView(this.overlay);
                this.overlay.setVisibility(View.GONE);
                ScrollView scrollView = new ScrollView(this.context);
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Grid width leaves two paddings on each side; with width 1080 and padding 10 this
                // is 1040, and the setX of 20 below supplies the left inset.
                int i = this.width - (this.padding * 4);
                LinearLayout linearLayout2 = new LinearLayout(this.context);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i, -2);
                linearLayout2.setLayoutParams(layoutParams2);
                linearLayout2.setX((float) (this.padding * 2));
                linearLayout2.setY((float) this.padding);
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.setBackgroundColor(0);
                scrollView.addView(linearLayout2);
                // Each cell is a fifth of the grid width and each swatch is the cell minus three
                // paddings: 1040/5 = 208 and 208 - 30 = 178, centred so 15 px of space surrounds
                // it on each side.
                int i2 = i / 5;
                int i3 = i2 - (this.padding * 3);
                int i4 = 0;
                // 7 rows of 5 swatches
                for (int i5 = 0; i5 < 7; i5++) {
                    LinearLayout linearLayout3 = new LinearLayout(this.context);
                    linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(i, i2));
                    linearLayout2.addView(linearLayout3);
                    linearLayout3.setBackgroundColor(0);
                    for (int i6 = 0; i6 < 5; i6++) {
                        RelativeLayout relativeLayout = new RelativeLayout(this.context);
                        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(i2, i2));
                        relativeLayout.setBackgroundColor(0);
                        ColorSwatchView colorSwatchView = new ColorSwatchView(this.context, i3, i3, this.typeface, this.settings);
                        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(i3, i3);
                        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
                        colorSwatchView.setLayoutParams(layoutParams3);
                        colorSwatchView.setBackgroundColor(0);
                        relativeLayout.addView(colorSwatchView);
                        // Fills the swatch with the palette colour for this index and a fully
                        // transparent second colour.
                        DisplayUtils.applySwatch(colorSwatchView, (String) this.colors.get(i4), "00000000", this.padding);
                        linearLayout3.addView(relativeLayout);
                        // The listener gets the swatch's palette index (0 to 34, row by row) and
                        // kind 1, the value that marks clicks from this notification-colour
                        // variant.
                        colorSwatchView.setOnClickListener(new SwatchClickListener(i4, 1, this));
                        i4++;
                    }
                }
                LinearLayout linearLayout4 = linearLayout;
                // The button is a seventh of the width tall and 60% wide: 154 x 648 at width 1080,
                // shifted right by 15% (162).
                int i7 = this.width / 7;
                ColorPreviewView colorPreviewView = new ColorPreviewView(this.context, (this.width * 60) / 100, i7, this.typeface);
                ViewGroup.MarginLayoutParams layoutParams4 = new LinearLayout.LayoutParams((this.width * 60) / 100, i7);
                int i8 = this.padding / 2;
                layoutParams4.setMargins(i8, this.padding * 2, i8, this.padding);
                colorPreviewView.setLayoutParams(layoutParams4);
                colorPreviewView.setX(((float) (this.width * 15)) / 100.0f);
                colorPreviewView.setBackgroundColor(0);
                TextView textView = new TextView(this.context);
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, i7);
                layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView.setLayoutParams(layoutParams5);
                // Label reads the "more" string, a space and the "color" string.
                textView.setText(this.context.getResources().getString(R.string.more) + " " + this.context.getResources().getString(R.string.color));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(10, 10, 10, 10);
                DisplayUtils.applyLabelStyle(textView, 16, this.textColor, this.shadowColor, this.shadowRadius, 0);
                colorPreviewView.addView(textView);
                // Kind 1 on the label, next to kind 0 on the back button, lets the shared listener
                // tell the two actions apart.
                textView.setOnClickListener(new ColorPanelClickListener(this, 1));
                linearLayout2.addView(colorPreviewView);
                // The scroll view goes in last, so the grid and the button scroll together inside
                // the column.
                linearLayout4.addView(scrollView);
                return this.container;
            // Same construction as mode 0 apart from the differences noted below.
            default:
                init();
                this.colors.add("FF0000");
                this.colors.add("FFCD02");
                this.colors.add("0BD318");
                ColorPaintHelper.addColors(this.colors, "87CEFA", "01FDD7", "FF2D55", "C86EDF");
                ColorPaintHelper.addColors(this.colors, "808000", "E91E63", "F0A30A", "A04000");
                ColorPaintHelper.addColors(this.colors, "647687", "EF4DB6", "b3ffb3", "6A00FF");
                ColorPaintHelper.addColors(this.colors, "A20025", "FFFFFF", "CCCCCC", "76608A");
                ColorPaintHelper.addColors(this.colors, "87794E", "D80073", "6D8764", "825A2C");
                ColorPaintHelper.addColors(this.colors, "4d79ff", "ff6600", "AA00FF", "1BA1E2");
                ColorPaintHelper.addColors(this.colors, "026911", "82305f", "9e8c00", "f5b66e");
                ColorPaintHelper.addColors(this.colors, "d3fc19", "b0e69a", "217f8a", "abe7eb");
                Launcher.instance.activeView = this;
                LinearLayout linearLayout5 = new LinearLayout(this.context);
                linearLayout5.setLayoutParams(this.container.getLayoutParams());
                linearLayout5.setOrientation(LinearLayout.VERTICAL);
                // Only this variant paints the column black; mode 0 leaves it at its default
                // background.
                linearLayout5.setBackgroundColor(Color.BLACK);
                linearLayout5.setPadding(0, this.topPadding, 0, this.padding);
                this.container.addView(linearLayout5);
                View createLoadingView2 = DisplayUtils.createLoadingView(this.width, this.padding, this.context.getResources().getString(R.string.please_wait), "#BFFFFFFF", "#000000");
                this.container.addView(createLoadingView2);
                createLoadingView2.setVisibility(View.GONE);
                // Title and the "more" label both use the theme colour string here.
                setTitle(this.context.getResources().getString(R.string.themeColor));
                this.backButton.setOnClickListener(new ColorPanelClickListener(this, 0));
                this.overlay = new RelativeLayout(this.context);
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                this.overlay.setLayoutParams(layoutParams6);
                this.overlay.setBackgroundColor(Color.parseColor("#D9000000"));
                this.overlay.setClickable(true);
                this.container.addView(this.overlay);
                this.overlay.setVisibility(View.GONE);
                ScrollView scrollView2 = new ScrollView(this.context);
                // The scroll view and the grid column fill their parent in height here, whereas
                // mode 0 wraps the content height.
                scrollView2.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                int i9 = this.width - (this.padding * 4);
                LinearLayout linearLayout6 = new LinearLayout(this.context);
                RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(i9, -1);
                linearLayout6.setLayoutParams(layoutParams7);
                linearLayout6.setX((float) (this.padding * 2));
                linearLayout6.setY((float) this.padding);
                layoutParams7.addRule(RelativeLayout.CENTER_IN_PARENT);
                linearLayout6.setOrientation(LinearLayout.VERTICAL);
                linearLayout6.setBackgroundColor(0);
                scrollView2.addView(linearLayout6);
                int i10 = i9 / 5;
                int i11 = i10 - (this.padding * 3);
                int i12 = 0;
                // 7 rows of 5 swatches
                for (int i13 = 0; i13 < 7; i13++) {
                    LinearLayout linearLayout7 = new LinearLayout(this.context);
                    linearLayout7.setLayoutParams(new LinearLayout.LayoutParams(i9, i10));
                    linearLayout6.addView(linearLayout7);
                    linearLayout7.setBackgroundColor(0);
                    for (int i14 = 0; i14 < 5; i14++) {
                        RelativeLayout relativeLayout2 = new RelativeLayout(this.context);
                        relativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams(i10, i10));
                        relativeLayout2.setBackgroundColor(0);
                        ColorSwatchView colorSwatchView2 = new ColorSwatchView(this.context, i11, i11, this.typeface, this.settings);
                        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(i11, i11);
                        layoutParams8.addRule(RelativeLayout.CENTER_IN_PARENT);
                        colorSwatchView2.setLayoutParams(layoutParams8);
                        colorSwatchView2.setBackgroundColor(0);
                        relativeLayout2.addView(colorSwatchView2);
                        DisplayUtils.applySwatch(colorSwatchView2, (String) this.colors.get(i12), "00000000", this.padding);
                        linearLayout7.addView(relativeLayout2);
                        // Kind 3 marks clicks from the theme-colour variant, where mode 0 uses
                        // kind 1.
                        colorSwatchView2.setOnClickListener(new SwatchClickListener(i12, 3, this));
                        i12++;
                    }
                }
                int i15 = this.width / 7;
                ColorPreviewView colorPreviewView2 = new ColorPreviewView(this.context, (this.width * 60) / 100, i15, this.typeface);
                ViewGroup.MarginLayoutParams layoutParams9 = new LinearLayout.LayoutParams((this.width * 60) / 100, i15);
                int i16 = this.padding / 2;
                layoutParams9.setMargins(i16, this.padding * 2, i16, this.padding);
                colorPreviewView2.setLayoutParams(layoutParams9);
                colorPreviewView2.setX(((float) (this.width * 15)) / 100.0f);
                colorPreviewView2.setBackgroundColor(0);
                TextView textView2 = new TextView(this.context);
                RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(-1, i15);
                layoutParams10.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView2.setLayoutParams(layoutParams10);
                textView2.setText(this.context.getResources().getString(R.string.more) + " " + this.context.getResources().getString(R.string.themeColor));
                textView2.setGravity(Gravity.CENTER);
                textView2.setPadding(10, 10, 10, 10);
                DisplayUtils.applyLabelStyle(textView2, 16, this.textColor, this.shadowColor, this.shadowRadius, 0);
                colorPreviewView2.addView(textView2);
                textView2.setOnClickListener(new ColorPanelClickListener(this, 1));
                linearLayout6.addView(colorPreviewView2);
                linearLayout5.addView(scrollView2);
                // Only this variant resumes the banner ad when the panel is built.
                Launcher.instance.resumeBannerAd();
                return this.container;
        }
    }

    /**
     * Static, with the panel passed in; str is a hex colour without '#'. It stores the colour as
     * the theme name, the theme colour preference, the icon shape colour and the wallpaper colour,
     * and sets the wallpaper colour index to -1.
     */
    public static void applyThemeColor(ColorPickerPanel ColorPickerPanel, String str) {
        Launcher.instance.themeName = str;
        Launcher.instance.prefs.putString(R.string.pref_key__theme_color, str);
        ColorPickerPanel.settings.putString(R.string.pref_key__icon_shape_color, str);
        ColorPickerPanel.settings.putInt(R.string.pref_key__wallpaper_color_index, -1);
        ColorPickerPanel.settings.putString(R.string.pref_key__wallpaper_color, str);
        // Fixed slots are overwritten: slot 0 becomes white paired with the colour, slot 6 the
        // colour paired with white.
        IconPackUtils.iconColorPairs.set(0, new String[]{"FFFFFF", str});
        IconPackUtils.iconColorPairs.set(6, new String[]{str, "FFFFFF"});
        // The check is on the upper-cased value, so "ff0000" matches an existing "FF0000"; slot 0
        // is replaced only when the colour is not already listed.
        if (!IconPackUtils.solidColors.contains(str.toUpperCase())) {
            IconPackUtils.solidColors.set(0, str.toUpperCase());
        }
        IconPackUtils.accentColorPairs.set(0, new String[]{str, "ffffff"});
        IconPackUtils.accentColorPairs.set(1, new String[]{str, "787777"});
        // Read once and passed on to the callback or to showWallpaperPreview, which does nothing
        // when it is -1.
        int index = ColorPickerPanel.settings.getIndex();
        // Packs 0 and 4 take a two-value pair of the existing first value and the colour, with
        // callback variant 0; the branch below is therefore reached only for pack 2, which takes
        // three values with white in the middle and callback variant 1.
        if (Launcher.instance.getIconPackNo() == 0 || Launcher.instance.getIconPackNo() == 4) {
            ColorPickerPanel.settings.setValues(new String[]{ColorPickerPanel.settings.getValues()[0], str});
            // The helper is reset and given its callback before apply is called, so apply runs
            // with this colour, index and variant.
            ThemeState.dirty = false;
            SettingsRegistry.current().themeHelper.reset();
            SettingsRegistry.current().themeHelper.callback = new ThemeApplyCallback(ColorPickerPanel, str, index, 0);
            SettingsRegistry.current().themeHelper.apply();
        } else if (Launcher.instance.getIconPackNo() == 0 || Launcher.instance.getIconPackNo() == 2) {
            ColorPickerPanel.settings.setValues(new String[]{ColorPickerPanel.settings.getValues()[0], "FFFFFF", str});
            ThemeState.dirty = false;
            SettingsRegistry.current().themeHelper.reset();
            SettingsRegistry.current().themeHelper.callback = new ThemeApplyCallback(ColorPickerPanel, str, index, 1);
            SettingsRegistry.current().themeHelper.apply();
        } else {
            // Every other icon pack skips the theme helper and goes to the wallpaper preview.
            ColorPickerPanel.showWallpaperPreview(index, str);
        }
    }

    /**
     * Both branches do the same: cancel any running animation, then return true while confirmed,
     * otherwise dismiss the panel through DisplayUtils and return false.
     */
    @Override
    public final boolean isVisible() {
        boolean z = false;
        switch (this.mode) {
            case 0:
                AnimatorHolder animatorHolder = this.animator;
                if (animatorHolder != null) {
                    animatorHolder.animator.cancel();
                }
                if (this.confirmed) {
                    z = true;
                } else {
                    DisplayUtils.dismissPanel();
                }
                return z;
            default:
                AnimatorHolder animatorHolder2 = this.animator;
                if (animatorHolder2 != null) {
                    animatorHolder2.animator.cancel();
                }
                if (this.confirmed) {
                    z = true;
                } else {
                    DisplayUtils.dismissPanel();
                }
                return z;
        }
    }

    /**
     * Both branches return true while confirmed; otherwise they resume the banner ad and return
     * false.
     */
    @Override
    public final boolean handleBack() {
        switch (this.mode) {
            case 0:
                if (this.confirmed) {
                    return true;
                }
                Launcher.instance.resumeBannerAd();
                return false;
            default:
                if (this.confirmed) {
                    return true;
                }
                Launcher.instance.resumeBannerAd();
                return false;
        }
    }
}
