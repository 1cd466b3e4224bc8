package decor;

import android.graphics.Typeface;

/**
 * A drawn decoration on the home or dashboard page that follows the theme colour and font;
 * Launcher.applyThemeColor and applyTypeface reach every one registered in ScreenState.textDecors.
 */
public interface TextDecor {
    /**
     * Takes the theme colour as a hex string, not as a packed int.
     */
    void setColorHex(String colorHex);

    void setTypeface(Typeface typeface);

    void refreshLabel();
}
