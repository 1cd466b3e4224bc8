package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Path and rectangle helpers for the drawn shapes.
 */
public final class PathHelper {

    /**
     * The low edge of a box scaled around center: center - width * scale / divisor. Bounds of
     * width 100, scale 0.9, divisor 2 around 50 give 5.
     */
    public static float scaledStart(RectF bounds, float scale, int divisor, float center) {
        // The int divisor is widened to float, so no rounding happens here; divisor 2 gives half
        // the scaled width on each side.
        return center - bounds.width() * scale / divisor;
    }

    /** The high edge of the same box: center + width * scale / divisor (95 in the example). */
    public static float scaledEnd(RectF bounds, float scale, int divisor, float center) {
        return center + bounds.width() * scale / divisor;
    }

    /**
     * The colour string is prefix + hex, e.g. "#" + "80FFFFFF"; a string parseColor cannot read
     * throws.
     */
    public static void applyStyleAndColor(Paint paint, Paint.Style style, String prefix, String hex) {
        paint.setStyle(style);
        paint.setColor(Color.parseColor(prefix + hex));
    }

    /** Starts a new contour at x, share * width below top. */
    public static void moveToTop(float width, float share, float top, Path path, float x) {
        // The offset scales with the width, not the height: width 200 with share 0.1 puts y at top
        // + 20.
        path.moveTo(x, top + width * share);
    }

    /** Starts a new contour at x, share * width above bottom. */
    public static void moveToAbove(float width, float share, float bottom, Path path, float x) {
        // Same as moveToTop, measured upward from bottom.
        path.moveTo(x, bottom - width * share);
    }
}
