package colors;

/**
 * Colour and paint helpers shared by the drawn views, and the string join the stream classes use.
 */
public final class ColorPaintHelper {
}
