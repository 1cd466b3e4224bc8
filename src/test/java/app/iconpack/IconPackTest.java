package app.iconpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.LauncherHost;
import com.alvaria.hexlauncher.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import app.icon.CameraIcon;
import app.pager.PageAdapter;
import app.tabs.TabLayout;
import common.ScreenState;
import tiles.TileView;

/** Issue 8: the packs' previews opened from the settings, a pack's customiser, and applying a pack. */
public class IconPackTest extends LauncherHost {

    /** Settings, then its Icon pack entry: the pager of the packs' previews. */
    TabViewPager openPreviews() {
        // The settings open first; their Icon pack entry is then found by its text.
        launcher.findViewById(R.id.backSetting).performClick();
        tap(launcher.fragmentHolder, launcher.getString(R.string.icon_pack));
        assertEquals("ICON_PACK", Launcher.screenStack.peek());
        return find(launcher.fragmentHolder, TabViewPager.class).get(0);
    }

    static HomePageData previews(TabViewPager pager) {
        // The pager's adapter is owned by the previews' page data, which holds each pack's page
        // and shape settings.
        return (HomePageData) ((PageAdapter) pager.getAdapter()).owner;
    }

    /** Taps the preview of the pack: its customiser. */
    IconPackPage openCustomiser(TabViewPager pager, int pack) {
        // Without smooth scroll the pack is current at once, and the idle lets its page settle
        // before the click.
        pager.setCurrentItem(pack, false);
        idle();
        ((ViewGroup) previews(pager).pages.get(pack)).getChildAt(0).performClick();
        idle();
        // The click opens the customiser as a new screen on top of the previews.
        assertEquals("ICON_PACK_EDIT", Launcher.screenStack.peek());
        return (IconPackPage) launcher.activeView;
    }

    /** What the first preview icon draws with. */
    static String look(IconPackPage page) {
        CameraIcon icon = find(page.firstPalette, CameraIcon.class).get(0);
        // deepToString prints the nested gradient arrays by content, so two looks are equal only
        // when every drawn value matches.
        return icon.topColor + " " + icon.color + " " + icon.borderColor + " " + Arrays.deepToString(icon.gradientColors) + " " + icon.shapeWidth;
    }

    /** Selects the tab and uses its picker (colour tab + 4 of its first row) or its slider (at the middle): the preview changes. */
    static void useTab(IconPackPage page, int tab) {
        TabLayout tabs = find(page.contentView, TabLayout.class).get(0);
        String before = look(page);
        tabs.getTabAt(tab).view.performClick();
        assertEquals(tab, tabs.getSelectedTabPosition());
        View picker = IconPackPage.iconPackList.get(tab);
        for (ColorPickerView colors : find(picker, ColorPickerView.class)) {
            // A lone ACTION_UP lands one pixel inside the cell of column tab + 4 of the first row:
            // with size 40 and margin 8, tab 1 touches x = 5 * 48 + 1 = 241, y = 9.
            colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (tab + 4) * (colors.size + colors.margin) + 1, colors.margin + 1, 0));
        }
        for (IconPaddingSlider slider : find(picker, IconPaddingSlider.class)) {
            // Without a layout the slider has no size; at 1000 wide, x 500 is its middle.
            slider.layout(0, 0, 1000, 160);
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 80, 0));
        }
        // The message names the pack and tab, so a failing picker can be told apart.
        assertNotEquals("pack " + page.settings.type + " tab " + page.options.get(tab), before, look(page));
    }

    @Test
    public void settingsShowThePacksPreviewsAtTheCurrentPack() {
        startHome();
        launcher.setIconPackNo(3);
        TabViewPager pager = openPreviews();
        // Seven packs; the pager opens at the pack that is set, not at the first.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // A phone of 32 home icons and 4 dock icons, drawn with that pack's settings.
        List<CameraIcon> icons = find((View) previews(pager).pages.get(3), CameraIcon.class);
        // 32 home icons and 4 dock icons.
        assertEquals(36, icons.size());
        // The preview draws with the shape type of its pack.
        assertEquals(3, icons.get(0).shapeType);
    }

    /**
     * The tile's pixels are read back, which needs native drawing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customiserTabsChangeThePreviewAndApplyStoresThePackTheHomeTilesDrawWith() {
        startHome();
        IconPackPage page = openCustomiser(openPreviews(), 4);
        assertEquals(4, page.settings.type);
        assertEquals(Arrays.asList("BG_COLOR", "ICON_COLOR", "ICON_PADDING"), List.copyOf(page.options.values()));
        for (int tab = 0; tab < 3; tab++) useTab(page, tab);
        // The two colours picked on the first two tabs.
        assertArrayEquals(new String[]{"0BD318", "87CEFA"}, page.settings.labels);

        // The check mark in the header.
        for (ImageView view : find(page.contentView, ImageView.class)) {
            // The header's other clickable image, the check mark, applies the pack.
            if (view != page.backButton && view.hasOnClickListeners()) view.performClick();
        }
        idle();
        assertEquals(4, launcher.getIconPackNo());
        assertArrayEquals(page.settings.labels, launcher.prefs.getValues());
        assertEquals(page.settings.inset, launcher.prefs.getIconPackInset(), 0);
        // Back on the previews, at the applied pack, which shows the stored colours.
        TabViewPager pager = find(launcher.fragmentHolder, TabViewPager.class).get(0);
        assertEquals("ICON_PACK", Launcher.screenStack.peek());
        assertEquals(4, pager.getCurrentItem());
        // The previews show the colours just stored for the applied pack.
        assertArrayEquals(page.settings.labels, previews(pager).shapeConfigs.get(4).labels);

        // A home tile draws its app's icon on a rounded square of the first colour, tinted with
        // the second and shrunk by the inset.
        TileView tile = (TileView) ScreenState.shared.tiles.get(0);
        // The whole tile is drawn into a bitmap so its colours can be read.
        Bitmap shot = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(shot));
        Rect icon = tile.icon.getBounds();
        float half = tile.getWidth() * tile.scale;
        // The icon spans the tile's scaled width, shrunk by the inset: half 80 and inset 0.25 give
        // 2 * 80 * 0.75 = 120, give or take 2 px.
        assertEquals(2 * half * (1 - page.settings.inset), icon.width(), 2);
        // Only RGB is compared: the mask drops alpha.
        assertEquals(0x87CEFA, shot.getPixel(icon.centerX(), icon.centerY()) & 0xFFFFFF);
        // Two pixels inside the square's left edge, beside the icon, the first colour shows.
        assertEquals(0x0BD318, shot.getPixel(icon.centerX() - (int) half + 2, icon.centerY()) & 0xFFFFFF);
    }

    @Test
    public void eachKindOfPickerChangesItsPacksPreview() {
        startHome();
        TabViewPager pager = openPreviews();
        // Pack and tab of each other picker: theme gradients, two colours, background gradients,
        // shape gradients, neon swatches. Pack 4's plain colours and slider are all pack 0 has.
        int[][] pickers = {{1, 1}, {2, 0}, {3, 0}, {5, 0}, {6, 0}};
        // Each picker is used from a freshly opened customiser of its pack.
        for (int[] picker : pickers) {
            IconPackPage page = openCustomiser(pager, picker[0]);
            useTab(page, picker[1]);
            // Back (the header's arrow) returns to the previews.
            page.backButton.performClick();
            idle();
            assertEquals("ICON_PACK", Launcher.screenStack.peek());
            // The next pack is opened from the pager that is shown after Back.
            pager = find(launcher.fragmentHolder, TabViewPager.class).get(0);
        }
    }

    @Test
    public void theCurrentPacksSavedColoursAreShown() {
        startHome();
        launcher.setIconPackNo(1);
        // The stored values are set before the customiser opens, so it must load them rather than
        // the pack's defaults.
        launcher.prefs.setValues(new String[]{"E91E63", "0BD318"});
        launcher.prefs.setDefaultColorPairs(new String[]{"FFFFFF", "000000"});
        launcher.prefs.setIconPackInset(0.3f);
        IconPackPage page = openCustomiser(openPreviews(), 1);
        assertArrayEquals(new String[]{"E91E63", "0BD318"}, page.settings.labels);
        assertArrayEquals(new String[]{"FFFFFF", "000000"}, page.settings.colorPairs[0]);
        assertEquals(0.3f, page.settings.inset, 0);
        assertTrue(look(page).startsWith("E91E63 0BD318"));
    }
}
