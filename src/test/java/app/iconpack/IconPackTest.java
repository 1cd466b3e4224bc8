package app.iconpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.Arrays;

import app.icon.CameraIcon;
import app.pager.PageAdapter;
import app.tabs.TabLayout;

/**
 * The icon pack screens: the packs' previews opened from the settings, and a pack's customiser.
 */
@RunWith(RobolectricTestRunner.class)
public class IconPackTest {
    ActivityController<Launcher> controller;
    Launcher launcher;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key__is_term_condition_dialog_open", false).commit();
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

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings, then its Icon pack entry: the pager of the packs' previews. */
    TabViewPager openPreviews() {
        launcher.findViewById(R.id.backSetting).performClick();
        for (TextView view : find(launcher.fragmentHolder, TextView.class, new ArrayList<>())) {
            if (launcher.getString(R.string.icon_pack).contentEquals(view.getText())) view.performClick();
        }
        idle();
        assertEquals("ICON_PACK", Launcher.screenStack.peek());
        return find(launcher.fragmentHolder, TabViewPager.class, new ArrayList<>()).get(0);
    }

    /** Taps the preview of the pack: its customiser. */
    IconPackPage openCustomiser(TabViewPager pager, int pack) {
        pager.setCurrentItem(pack, false);
        idle();
        HomePageData data = (HomePageData) ((PageAdapter) pager.getAdapter()).owner;
        ((ViewGroup) data.pages.get(pack)).getChildAt(0).performClick();
        idle();
        assertEquals("ICON_PACK_EDIT", Launcher.screenStack.peek());
        return (IconPackPage) launcher.activeView;
    }

    /** What the first preview icon draws with. */
    static String look(IconPackPage page) {
        CameraIcon icon = find(page.firstPalette, CameraIcon.class, new ArrayList<>()).get(0);
        return icon.topColor + " " + icon.color + " " + icon.borderColor + " " + Arrays.deepToString(icon.gradientColors) + " " + icon.shapeWidth;
    }

    /** Selects each tab and uses its picker (the fourth swatch) or its slider (the middle). */
    static void useTab(IconPackPage page, TabLayout tabs, int tab) {
        tabs.getTabAt(tab).view.performClick();
        assertEquals(tab, tabs.getSelectedTabPosition());
        View picker = IconPackPage.iconPackList.get(tab);
        for (ColorPickerView colors : find(picker, ColorPickerView.class, new ArrayList<>())) {
            colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3 * (colors.size + colors.margin) + 1, colors.margin + 1, 0));
        }
        for (IconPaddingSlider slider : find(picker, IconPaddingSlider.class, new ArrayList<>())) {
            slider.layout(0, 0, 1000, 160);
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 80, 0));
        }
    }

    @Test
    public void settingsShowThePacksPreviews() {
        launcher.setIconPackNo(3);
        TabViewPager pager = openPreviews();
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        HomePageData data = (HomePageData) ((PageAdapter) pager.getAdapter()).owner;
        // A phone of 32 home icons and 4 dock icons, drawn with that pack's settings.
        ArrayList<CameraIcon> icons = find((View) data.pages.get(3), CameraIcon.class, new ArrayList<>());
        assertEquals(36, icons.size());
        assertEquals(3, icons.get(0).shapeType);

        launcher.onBackPressed();
        assertEquals("SETTING", Launcher.screenStack.peek());
    }

    @Test
    public void customiserTabsChangeThePreviewAndApplyStoresThePack() {
        IconPackPage page = openCustomiser(openPreviews(), 4);
        assertEquals(4, page.settings.type);
        TabLayout tabs = find(page.contentView, TabLayout.class, new ArrayList<>()).get(0);
        assertEquals(Arrays.asList("BG_COLOR", "ICON_COLOR", "ICON_PADDING"), new ArrayList<>(page.options.values()));
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            String before = look(page);
            useTab(page, tabs, tab);
            assertNotEquals("tab " + page.options.get(tab), before, look(page));
        }
        assertArrayEquals(new String[]{"FFCD02", "FFCD02"}, page.settings.labels);

        // The check mark in the header.
        for (ImageView view : find(page.contentView, ImageView.class, new ArrayList<>())) {
            if (view != page.backButton && view.hasOnClickListeners()) view.performClick();
        }
        idle();
        assertEquals(4, launcher.getIconPackNo());
        assertArrayEquals(page.settings.labels, launcher.prefs.getValues());
        assertEquals(page.settings.inset, launcher.prefs.getIconPackInset(), 0);
        // Back on the previews, at the applied pack, which shows the stored colours.
        TabViewPager pager = find(launcher.fragmentHolder, TabViewPager.class, new ArrayList<>()).get(0);
        assertEquals("ICON_PACK", Launcher.screenStack.peek());
        assertEquals(4, pager.getCurrentItem());
        HomePageData data = (HomePageData) ((PageAdapter) pager.getAdapter()).owner;
        assertArrayEquals(page.settings.labels, data.shapeConfigs.get(4).labels);

        launcher.onBackPressed();
        assertEquals("SETTING", Launcher.screenStack.peek());
    }

    @Test
    public void everyPacksPickersChangeItsPreview() {
        TabViewPager pager = openPreviews();
        for (int pack = 0; pack < 7; pack++) {
            IconPackPage page = openCustomiser(pager, pack);
            TabLayout tabs = find(page.contentView, TabLayout.class, new ArrayList<>()).get(0);
            for (int tab = 0; tab < tabs.getTabCount(); tab++) {
                String before = look(page);
                useTab(page, tabs, tab);
                assertNotEquals("pack " + pack + " tab " + page.options.get(tab), before, look(page));
            }
            // Back (the header's arrow) returns to the previews.
            page.backButton.performClick();
            idle();
            pager = find(launcher.fragmentHolder, TabViewPager.class, new ArrayList<>()).get(0);
            assertSame(launcher.activeView.getClass(), IconPackPage.class);
        }
    }

    @Test
    public void theCurrentPacksSavedColoursAreShown() {
        launcher.setIconPackNo(1);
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
