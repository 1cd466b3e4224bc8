package app.icon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Size, layout and text helpers shared by the launcher's views, and the anchor type names the
 * constraint classes print.
 */
public final class ColorMath {

    /** The colour of the prefix builder (usually "#") followed by hex. */
    public static int parseColor(StringBuilder prefix, String hex) {
        // This appends to prefix, so the caller's builder is left holding the full colour string
        // afterwards.
        return Color.parseColor(prefix.append(hex).toString());
    }

    /** The x of the point at angle (radians) on a circle of radius around centerX. */
    public static double polarX(double angle, float radius, float centerX) {
        return centerX + radius * Math.cos(angle);
    }

    /**
     * What is left of total once width * part / whole is taken off:
     * scaleSize(1080, 2, 6, 2160) = 2160 - 360 = 1800.
     */
    public static int scaleSize(int width, int part, int whole, int total) {
        // Multiplying before dividing keeps the share from truncating to zero: 1080 * 1 / 7 = 154.
        // Large values can overflow int.
        return total - width * part / whole;
    }

    /** Gives the view a width and height (MATCH_PARENT -1 and WRAP_CONTENT -2 included). */
    public static void setLayoutSize(int width, int height, View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public static void setTextFromRes(Context context, int resId, TextView textView) {
        textView.setText(context.getResources().getString(resId));
    }

    /** The name of a constraint anchor type (1 NONE .. 9 CENTER_Y); other values as digits. */
    public static String typeName(int type) {
        String[] names = {"NONE", "LEFT", "TOP", "RIGHT", "BOTTOM", "BASELINE", "CENTER", "CENTER_X", "CENTER_Y"};
        // Names start at type 1, hence type - 1. Zero, negatives and anything above 9 come back as
        // digits.
        return type >= 1 && type <= names.length ? names[type - 1] : String.valueOf(type);
    }
}
