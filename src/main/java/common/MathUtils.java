package common;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 * Integer layout arithmetic and paint helpers shared by the drawn views.
 */
public final class MathUtils {

    /** a * b / c + d, e.g. scaleAdd(113, 30, 100, 791) = 33 + 791 = 824. */
    public static int scaleAdd(int a, int b, int c, int d) {
        // Int arithmetic: a * b / c truncates toward zero, and a * b can overflow before the
        // division.
        return a * b / c + d;
    }

    /**
     * The x that puts an item of the given size against the right edge of a width, keeping
     * width * part / whole free on the right: offset(1080, 2, 50, 180) = 1080 - 43 - 180 = 857.
     */
    public static int computeOffset(int width, int part, int whole, int size) {
        // Multiplying before dividing keeps small ratios; part / whole alone would be 0 whenever
        // part < whole.
        return width - width * part / whole - size;
    }

    /** Sets the paint's colour from prefix + hex, e.g. "#" and "FF0000". */
    public static void applyColor(String prefix, String hex, Paint paint) {
        // Color.parseColor throws IllegalArgumentException on text it cannot read, such as hex
        // with no prefix.
        paint.setColor(Color.parseColor(prefix + hex));
    }

    /** Sets the paint's style and returns an effect that rounds its corners by radius. */
    public static PathEffect createPathEffect(Paint paint, Paint.Style style, float radius) {
        paint.setStyle(style);
        // The effect is only returned; the caller still has to set it on the paint.
        return new CornerPathEffect(radius);
    }

    /** Ends a branch that must not be reached with the given value. */
    public static void fail(Object value) {
        throw new IllegalStateException("Unexpected value: " + value);
    }
}
