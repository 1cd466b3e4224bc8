package app.icon;

/**
 * Size, layout and text helpers shared by the launcher's views, and the anchor type names the
 * constraint classes print.
 */
public final class ColorMath {
    /** The name of a constraint anchor type (1 NONE .. 9 CENTER_Y); other values as digits. */
    public static String typeName(int type) {
        String[] names = {"NONE", "LEFT", "TOP", "RIGHT", "BOTTOM", "BASELINE", "CENTER", "CENTER_X", "CENTER_Y"};
        return type >= 1 && type <= names.length ? names[type - 1] : String.valueOf(type);
    }
}
