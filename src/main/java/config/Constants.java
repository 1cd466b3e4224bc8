package config;

/**
 * Fixed names of the launcher; value is the key of its one theme, the hexagon home page that
 * HomeScreenBuilder builds.
 */
public final class Constants {
    /**
     * This is a compile-time constant, so classes that use it get the literal copied in when they
     * are compiled.
     */
    public static final String value = "THEME_HEXAGON";
}
