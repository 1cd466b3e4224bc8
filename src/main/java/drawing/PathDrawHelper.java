package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Helpers that draw a path in steps and lay out rows of text paths.
 */
public final class PathDrawHelper {

    /** Draws the path with the paint as it is and hands the colour prefix on. */
    public static String prepareHexPaint(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        // Returns prefix unchanged so the caller can pass it on to drawPathWithPaint for the next
        // part.
        return prefix;
    }

    /** After a drawn part: switches the paint to prefix + hex and empties the path for the next. */
    public static void drawPathWithPaint(String prefix, String hex, Paint paint, Path path) {
        // Prefix and hex join into one string, e.g. "#" + "FF0000". A string parseColor cannot
        // read throws IllegalArgumentException.
        paint.setColor(Color.parseColor(prefix + hex));
        path.reset();
    }

    /** Moves to x on row one of height / divisor rows, offset down by offset. */
    public static void moveToRow(int height, float divisor, float offset, Path path, float x) {
        // Float division: height 1000, divisor 3 and offset 10 give y 343.33.
        path.moveTo(x, height / divisor + offset);
    }

    /** Draws along row one to x. */
    public static void lineToRow(int height, float divisor, float offset, Path path, float x) {
        path.lineTo(x, height / divisor + offset);
    }
}
