package common;

import android.graphics.Typeface;

/**
 * How an app grid lays out and labels its cells: cell size and margin, the shape's and the icon's
 * share of the cell in percent, and the label's font size offset, colour (hex without '#') and
 * typeface.
 */
public final class GridConfig {
    public int cellWidth;
    public int cellHeight;
    public int margin;
    /**
     * Percentages of the cell, not pixels: shapeWidthPer 50 means half of cellWidth.
     */
    public int shapeWidthPer;
    public int shapeHeightPer;
    public int iconWidthPer;
    public int iconHeightPer;
    public int fontSize;
    /**
     * Hex without '#', like shapeColor; add the prefix before Color.parseColor.
     */
    public String fontColor;
    public Typeface typeface;
    public String shapeColor;
    public boolean showLabels;
    public int paddingStart;
    public int paddingEnd;
    public int labelGap;
    public int[] textSizes;
    public boolean scrollEnabled;
    public boolean editMode;
}
