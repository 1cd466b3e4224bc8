package com.alvaria.hexlauncher.customkeyboard;

/**
 * The colours CustomKeyboard builds its keys in (hex without '#'): the key labels in the theme
 * colour, on a dark or a light board as the keyboard theme (one of THEMES) asks.
 */
public final class KeyboardFactoryUpdateThemeColor {
    public static final String[] THEMES = {"DARK", "LIGHT"};
    public static String keyTextHex = "FFFFFF";
    /**
     * The alpha E6 comes first: a nearly opaque black board.
     */
    public static String backgroundHex = "E6000000";

    public static void updateKeyboard(String keyboardTheme, String themeColour) {
        // The theme colour is used as given, so it must be hex without '#'.
        keyTextHex = themeColour;
        // Any theme other than "LIGHT", null included, gives the dark board.
        backgroundHex = "LIGHT".equals(keyboardTheme) ? "E6FFFFFF" : "E6000000";
    }
}
