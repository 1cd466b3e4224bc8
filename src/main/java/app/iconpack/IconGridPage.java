package app.iconpack;

import android.content.Context;
import android.view.View;

import com.alvaria.hexlauncher.Launcher;

import common.PreferenceWriter;
import common.SettingsRegistry;
import shapes.ShapeConfig;

import java.util.ArrayList;

/**
 * The sizes and cells of one pack preview page: a phone of the screen's proportions (sourceWidth
 * by sourceHeight) size wide, its icons drawn with settings. source holds the saved settings of
 * the current pack.
 */
public final class IconGridPage {
    public Context context;
    public PreferenceWriter source;
    public ShapeConfig settings;
    public ArrayList iconNames;
    public int nextIndex;
    public int size;
    public int sourceWidth;
    public int sourceHeight;
    public int scaledHeight;
    public int blackOutlineOffset;
    public int blackOutlineSize;
    public int innerWidth;
    public int innerHeight;
    public int gridWidth;
    public int iconSize;
    public float offsetUnit;

    /** Takes the context, the saved settings and the screen's proportions from the launcher. */
    public final void prepare() {
        // Launcher.instance must already be set. It also serves as the context for the cells.
        Launcher launcher = Launcher.instance;
        context = launcher;
        source = SettingsRegistry.current().prefs;
        sourceWidth = launcher.screenWidth;
        sourceHeight = launcher.screenHeight;
        // This is one fifty-fourth of the screen width: a screen 1080 wide gives 20.
        offsetUnit = launcher.screenWidth / 54f;
    }

    /** A cell of cellSize with the named icon, four fifths of the cell, in this page's settings. */
    public final View createCell(int cellSize, String name) {
        // settings is shared by every cell and its size is overwritten on each call. A cellSize of
        // 150 gives 120.
        settings.size = cellSize * 80 / 100;
        return PaletteGridView.createCell(context, settings, cellSize, name);
    }
}
