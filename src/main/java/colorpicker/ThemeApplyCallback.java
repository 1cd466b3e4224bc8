package colorpicker;

import theme.ui.ColorPickerPanel;

/**
 * Runs when the theme helper has applied a new theme colour: shows the wallpaper of the saved
 * style in that colour. Code 0 follows icon packs 0 and 4, code 1 icon pack 2.
 */
public final class ThemeApplyCallback implements Runnable {
    public final ColorPickerPanel panel;
    public final String color;
    public final int wallpaperStyle;
    public final int code;

    public ThemeApplyCallback(ColorPickerPanel panel, String color, int wallpaperStyle, int code) {
        this.panel = panel;
        this.color = color;
        this.wallpaperStyle = wallpaperStyle;
        this.code = code;
    }

    @Override
    public void run() {
        // Codes 0 and 1 show the same preview; any other code makes run do nothing.
        switch (code) {
            case 0:
            case 1:
                panel.showWallpaperPreview(wallpaperStyle, color);
        }
    }
}
