package weather;

import android.graphics.Typeface;

/**
 * A dashboard widget that shows the stored weather values; Launcher pushes the theme colour and font
 * to every one registered in ScreenState.weatherWidgets.
 */
public interface WeatherWidget {
    /**
     * The theme colour, as a hex string, that Launcher pushes to each registered widget.
     */
    void setColorHex(String colorHex);

    /**
     * The font Launcher pushes to each registered widget.
     */
    void setTypeface(Typeface typeface);

    /** Reloads the label strings (after a language change) and the values. */
    void refreshLabels();

    /** Reloads the values from the preferences. */
    void refresh();
}
