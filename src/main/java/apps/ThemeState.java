package apps;

/**
 * The theme in use: whether a custom theme is on, its name (the app package for the built-in one),
 * and whether a theme change is still being applied.
 */
public final class ThemeState {
    public static boolean customThemeEnabled;
    /**
     * These are static, so one theme holds for the whole process.
     */
    public static String currentTheme;
    public static boolean dirty;
}
