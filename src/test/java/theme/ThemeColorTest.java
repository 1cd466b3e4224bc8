/*
 * Drives the launcher's theme colour panel under Robolectric, starting from home with startHome.
 * openPanel must run before tapSwatch, so the swatches exist when one is clicked. Each test then
 * reads preferences, tiles, the wallpaper or the icon pack colour tables to see where the picked
 * hex string went.
 */
package theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.view.MotionEvent;
import android.view.View;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.LauncherHost;
import com.alvaria.hexlauncher.R;

import org.junit.Test;

import java.util.List;

import app.iconpack.ColorPickerView;
import app.iconpack.IconPackUtils;
import colorpicker.ColorSwatchView;
import theme.ui.ColorPickerPanel;
import tiles.TileView;

/** The colour panel edit mode's Theme colour button opens, and where the picked theme colour goes. */
public class ThemeColorTest extends LauncherHost {

    /** Edit mode's Theme colour button: the colour panel. */
    ColorPickerPanel openPanel() {
        launcher.findViewById(R.id.themeSetting).performClick();
        // Opening the panel pushes THEME_COLOR on the screen stack and makes the panel the active
        // view.
        assertEquals("THEME_COLOR", Launcher.screenStack.peek());
        return (ColorPickerPanel) launcher.activeView;
    }

    void tapSwatch(int index) {
        List<ColorSwatchView> swatches = find(launcher.fragmentHolder, ColorSwatchView.class);
        // The panel is expected to show 35 swatches; idle lets work posted by the click run before
        // the assertions.
        assertEquals(35, swatches.size());
        swatches.get(index).performClick();
        idle();
    }

    @Test
    public void themeColourFromEditModeRecoloursTheLauncher() {
        startHome();
        openPanel();
        tapSwatch(2);
        assertEquals("0BD318", launcher.prefs.getString(R.string.pref_key__theme_color, null));
        assertEquals("0BD318", launcher.prefs.getString(R.string.pref_key__icon_shape_color, null));
        assertEquals("0BD318", launcher.prefs.getString(R.string.pref_key__wallpaper_color, null));
        // The wallpaper index becomes -1 rather than the default 0 passed here.
        assertEquals(-1, launcher.prefs.getInt(R.string.pref_key__wallpaper_color_index, 0));
        assertEquals("0BD318", launcher.getThemeName());
        List<TileView> tiles = find(launcher.mainPager, TileView.class);
        assertFalse(tiles.isEmpty());
        // Every tile on the main pager takes the colour for its label.
        for (TileView tile : tiles) assertEquals("0BD318", tile.labelStyle.colorHex);
        // The saved wallpaper style is drawn in the colour and set as the wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        launcher.onBackPressed();
        assertHome(launcher);
    }

    @Test
    public void moreColoursOffersTheThemeColourFirst() {
        startHome();
        ColorPickerPanel panel = openPanel();
        tapSwatch(0);
        // Swatch 0 is picked first, and the test expects FF0000 at the head of the picker's
        // entries.
        tap(launcher.fragmentHolder, launcher.getString(R.string.more) + " " + launcher.getString(R.string.themeColor));
        assertEquals(View.VISIBLE, panel.overlay.getVisibility());
        ColorPickerView picker = find(panel.overlay, ColorPickerView.class).get(0);
        assertEquals("FF0000", picker.entries.get(0));

        // The second colour of the further colours.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.size + picker.margin + 1, picker.margin + 1, 0));
        idle();
        // Picking a colour hides the overlay and stores it as the theme colour.
        assertEquals(View.GONE, panel.overlay.getVisibility());
        assertEquals("808000", launcher.prefs.getString(R.string.pref_key__theme_color, null));
    }

    @Test
    public void themeColourGoesIntoTheIconPackColours() {
        // Pack 2 draws lines: its colours take white and the theme colour.
        startHome();
        launcher.setIconPackNo(2);
        openPanel();
        tapSwatch(3);
        // Pack 2 stores three values with the picked colour last. Pair 0 is white then the colour,
        // pair 6 is the reverse, and solid colour 0 is the colour.
        assertArrayEquals(new String[]{"000000", "FFFFFF", "87CEFA"}, launcher.prefs.getValues());
        assertArrayEquals(new String[]{"FFFFFF", "87CEFA"}, IconPackUtils.iconColorPairs.get(0));
        assertArrayEquals(new String[]{"87CEFA", "FFFFFF"}, IconPackUtils.iconColorPairs.get(6));
        assertEquals("87CEFA", IconPackUtils.solidColors.get(0));

        // Pack 0 keeps its first colour and takes the theme colour as its icon colour.
        launcher.setIconPackNo(0);
        // The panel is still open, so a swatch can be tapped right after switching packs; pack 0
        // stores two values.
        tapSwatch(4);
        assertArrayEquals(new String[]{"000000", "01FDD7"}, launcher.prefs.getValues());
    }
}
