package app.icon;

/**
 * Size, layout and text helpers shared by the launcher's views, and the anchor type names the
 * constraint classes print.
 */
public final class ColorMath {
}
