package colors;

/**
 * Colour and paint helpers shared by the drawn views, and the string join the stream classes use.
 */
public final class ColorPaintHelper {
    /** Concatenates the string forms of parts. */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
