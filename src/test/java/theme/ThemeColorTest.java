package theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import app.iconpack.ColorPickerView;
import app.iconpack.IconPackUtils;
import colorpicker.ColorSwatchView;
import theme.ui.ColorPickerPanel;
import tiles.TileView;

/**
 * The colour panel: the theme colour from edit mode and the notification colour from the
 * notification screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeColorTest {
    ActivityController<Launcher> controller;
    Launcher launcher;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key__is_term_condition_dialog_open", false).commit();
        // The picked colour is applied by an AsyncTask: its background step runs at once here.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(camera);
        packageManager.addIntentFilterForActivity(camera, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
    }

    @After
    public void tearDown() {
        // The screen stack is static: onDestroy empties it for the next test.
        controller.pause().stop().destroy();
    }

    static <T extends View> ArrayList<T> find(View view, Class<T> type, ArrayList<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    void tap(String text) {
        for (TextView view : find(launcher.fragmentHolder, TextView.class, new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    void tapSwatch(int index) {
        ArrayList<ColorSwatchView> swatches = find(launcher.fragmentHolder, ColorSwatchView.class, new ArrayList<>());
        assertEquals(35, swatches.size());
        swatches.get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeColourFromEditModeRecoloursTheLauncher() {
        launcher.findViewById(R.id.themeSetting).performClick();
        assertEquals("THEME_COLOR", Launcher.screenStack.peek());
        assertTrue(launcher.activeView instanceof ColorPickerPanel);

        tapSwatch(2);
        assertEquals("0BD318", launcher.prefs.getString(R.string.pref_key__theme_color, null));
        assertEquals("0BD318", launcher.prefs.getString(R.string.pref_key__icon_shape_color, null));
        assertEquals("0BD318", launcher.prefs.getString(R.string.pref_key__wallpaper_color, null));
        assertEquals(-1, launcher.prefs.getInt(R.string.pref_key__wallpaper_color_index, 0));
        assertEquals("0BD318", launcher.getThemeName());
        ArrayList<TileView> tiles = find(launcher.mainPager, TileView.class, new ArrayList<>());
        assertFalse(tiles.isEmpty());
        for (TileView tile : tiles) assertEquals("0BD318", tile.labelStyle.colorHex);
        // The saved wallpaper style is drawn in the colour and set as the wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        launcher.onBackPressed();
        assertTrue(Launcher.screenStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
    }

    @Test
    public void notificationScreenPicksTheNotificationColour() {
        launcher.findViewById(R.id.backSetting).performClick();
        tap(launcher.getString(R.string.notifications));
        tap(launcher.getString(R.string.notification_color));
        ColorPickerPanel panel = (ColorPickerPanel) launcher.activeView;
        assertEquals(0, panel.mode);

        tapSwatch(6);
        assertEquals("C86EDF", launcher.prefs.getString(R.string.pref_key__notification_color, null));
        assertEquals("C86EDF", launcher.getNotificationColor());
        // The theme colour is not touched.
        assertFalse("C86EDF".equals(launcher.getThemeName()));
    }

    @Test
    public void moreColoursOffersTheThemeColourFirst() {
        launcher.findViewById(R.id.themeSetting).performClick();
        tapSwatch(0);
        tap(launcher.getString(R.string.more) + " " + launcher.getString(R.string.themeColor));
        ColorPickerPanel panel = (ColorPickerPanel) launcher.activeView;
        assertEquals(View.VISIBLE, panel.overlay.getVisibility());
        ColorPickerView picker = find(panel.overlay, ColorPickerView.class, new ArrayList<>()).get(0);
        assertEquals("FF0000", picker.entries.get(0));

        // The second colour of the further colours.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.size + picker.margin + 1, picker.margin + 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.overlay.getVisibility());
        assertEquals("808000", launcher.prefs.getString(R.string.pref_key__theme_color, null));
    }

    @Test
    public void themeColourGoesIntoTheIconPackColours() {
        // Pack 2 draws lines: its colours take white and the theme colour.
        launcher.setIconPackNo(2);
        launcher.findViewById(R.id.themeSetting).performClick();
        tapSwatch(3);
        assertArrayEquals(new String[]{"000000", "FFFFFF", "87CEFA"}, launcher.prefs.getValues());
        assertArrayEquals(new String[]{"FFFFFF", "87CEFA"}, IconPackUtils.iconColorPairs.get(0));
        assertArrayEquals(new String[]{"87CEFA", "FFFFFF"}, IconPackUtils.iconColorPairs.get(6));
        assertEquals("87CEFA", IconPackUtils.solidColors.get(0));

        // Pack 0 keeps its first colour and takes the theme colour as its icon colour.
        launcher.setIconPackNo(0);
        tapSwatch(4);
        assertArrayEquals(new String[]{"000000", "01FDD7"}, launcher.prefs.getValues());
    }
}
