package colors;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * Colour and paint helpers shared by the drawn views, and the string join the stream classes use.
 */
public final class ColorPaintHelper {

    /** Sets the paint's colour from the prefix builder (usually "#") followed by hex. */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        // append changes the caller's builder: "#" then "FF0000" leaves it "#FF0000". parseColor
        // throws IllegalArgumentException on a bad colour.
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }

    /** The y of the point at angle (radians) on a circle of radius around centerY. */
    public static double polarY(double angle, float radius, float centerY) {
        // y grows downward on screen: an angle of π/2 gives centerY + radius, the lowest point.
        return centerY + radius * Math.sin(angle);
    }

    public static void addColors(List list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    /** Draws a line to x at share * width below top. */
    public static void lineToBelow(float width, float share, float top, Path path, float x) {
        // A width of 100, share 0.2 and top 10 give y = 30.
        path.lineTo(x, top + width * share);
    }

    /** Draws a line to x at share * width above base. */
    public static void lineToAbove(float width, float share, float base, Path path, float x) {
        // A width of 100, share 0.2 and base 200 give y = 180.
        path.lineTo(x, base - width * share);
    }

    /** Concatenates the string forms of parts. */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // A null part appears as "null".
            sb.append(part);
        }
        return sb.toString();
    }
}
