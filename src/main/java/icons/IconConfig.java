package icons;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * How one app tile looks and where it sits: its box (width, height), its place (x, y), the icon's
 * share of the box in percent (size), and the label's style (fontSize added to the base text size,
 * colorHex without '#', typeface). A tile keeps its config as its labelStyle, so a theme or font
 * change made on the config shows at the tile's next draw. icon, when set, is drawn instead of the
 * app's own icon.
 */
public final class IconConfig {
    public int width;
    public int height;
    public int margin;
    public int maxWidth;
    public int maxHeight;
    public int minSize;
    public int maxSize;
    /**
     * Added to the base size, so 0 keeps the base size and a negative value shrinks the label.
     */
    public int fontSize;
    /**
     * Stored without '#', so the prefix must be added before parsing.
     */
    public String colorHex;
    public Typeface typeface;
    public String themeName;
    public boolean selected;
    public int x;
    public int y;
    public int size;
    /**
     * Null means the app's own icon is drawn.
     */
    public Drawable icon;
    public boolean visible;
    public boolean enabled;
}
