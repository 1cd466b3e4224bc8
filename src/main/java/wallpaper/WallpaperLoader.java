package wallpaper;

import android.content.Context;

import views.WallpaperView;

/**
 * Makes the generated wallpaper of a style: styles 1 to 3 are honeycombs of large, medium and
 * small hexagons.
 */
public final class WallpaperLoader {

    /**
     * cellRadius -1 takes the radius from the style; filled draws solid cells instead of outlines.
     * Any other style throws IllegalArgumentException.
     */
    public static WallpaperView loadWallpaper(int style, Context context, int width, int height, String color, int cellRadius, boolean filled) {
        if (style < 1 || style > 3) {
            throw new IllegalArgumentException("No wallpaper style " + style);
        }
        // With no radius given it is a quarter of the width divided by the style, so a 1080 wide
        // screen gives 270, 135 or 90 for styles 1 to 3.
        float radius = cellRadius == -1 ? width / (4f * style) : cellRadius;
        return new WallpaperView(context, width, height, color, radius, filled);
    }
}
