package app.iconpack;

import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;

import common.DisplayUtils;
import shapes.ShapeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The icon packs' colour lists (hex strings without '#'), the names shown in the previews, the
 * packs' default settings and the phone frame drawn around a preview.
 */
public final class IconPackUtils {
    /** Colours of ColorPickerView; a saved colour missing from the list is put at slot 7. */
    public static final ArrayList<String> colorCodes = new ArrayList<>(Arrays.asList(
            "FFFFFF", "000000", "FF0000", "FFCD02", "0BD318", "87CEFA", "01FDD7",
            "FF2D55", "C86EDF", "E91E63", "F0A30A", "6A00FF", "1BA1E2", "CCCCCC"));
    /** The colour panel's further colours; slot 0 is the theme colour. */
    public static final ArrayList<String> solidColors = new ArrayList<>(Arrays.asList(
            "FF0000", "808000", "A04000", "647687", "EF4DB6", "b3ffb3", "A20025",
            "76608A", "87794E", "D80073", "6D8764", "825A2C", "4d79ff", "ff6600"));
    /** Start and end colours of DualColorView; slots 0 and 6 are white with the theme colour. */
    public static final ArrayList<String[]> iconColorPairs = pairs(
            "FFFFFF", "FF0000", "FFFFFF", "000000", "FFCD02", "000000", "01FDD7", "000000",
            "FF2D55", "FFFFFF", "000000", "FFFFFF", "FF0000", "FFFFFF", "87CEFA", "303030",
            "0BD318", "FFFFFF", "C86EDF", "FFFFFF", "F0A30A", "000000", "6A00FF", "FFFFFF",
            "1BA1E2", "FFFFFF", "CCCCCC", "303030");
    /** Gradients of ThemePickerView; slots 0 and 1 start with the theme colour. */
    public static final ArrayList<String[]> accentColorPairs = pairs(
            "FF0000", "ffffff", "FF0000", "787777", "87CEFA", "C86EDF", "FFCD02", "FF2D55",
            "01FDD7", "1BA1E2", "0BD318", "FFCD02", "E91E63", "6A00FF", "F0A30A", "A04000",
            "FFFFFF", "CCCCCC", "4d79ff", "01FDD7", "EF4DB6", "FFCD02", "b3ffb3", "217f8a",
            "d3fc19", "026911", "abe7eb", "82305f");
    /** Gradients of GradientPickerView and ShapePickerView. */
    public static final ArrayList<String[]> gradientPairs = pairs(
            "FF2D55", "6A00FF", "FFCD02", "FF2D55", "01FDD7", "0BD318", "87CEFA", "C86EDF",
            "F0A30A", "E91E63", "1BA1E2", "01FDD7", "A20025", "FF0000", "4d79ff", "AA00FF",
            "ff6600", "FFCD02", "026911", "b0e69a", "82305f", "EF4DB6", "647687", "CCCCCC",
            "303030", "787777", "FFFFFF", "87CEFA");
    /** Three-colour gradients of ColorSwatchView. */
    public static final ArrayList<String[]> neonColors = new ArrayList<>();
    /** Names shown under the preview icons, 60 of them. */
    public static final ArrayList<String> iconNames = new ArrayList<>();

    static {
        // Twelve names are repeated in turn to fill the 60 slots.
        String[] names = {"Phone", "Messages", "Camera", "Gallery", "Clock", "Calendar", "Music", "Maps",
                "Mail", "Notes", "Weather", "Settings"};
        for (int i = 0; i < 60; i++) {
            iconNames.add(names[i % names.length]);
        }
        // This block runs after the field initializers above, which it reads. colorCodes.get(i)
        // needs colorCodes to be at least as long as gradientPairs; both have 14.
        for (int i = 0; i < gradientPairs.size(); i++) {
            String[] pair = gradientPairs.get(i);
            // The matching colorCodes entry goes between the pair's two colours, so entry 0 is
            // FF2D55, FFFFFF, 6A00FF.
            neonColors.add(new String[]{pair[0], colorCodes.get(i), pair[1]});
        }
    }

    public static ArrayList<String[]> pairs(String... colors) {
        ArrayList<String[]> list = new ArrayList<>();
        // With an odd count, the last colour is dropped.
        for (int i = 0; i + 1 < colors.length; i += 2) {
            list.add(new String[]{colors[i], colors[i + 1]});
        }
        return list;
    }

    /** Adds the preview names to list. */
    public static void fillIconNames(List list) {
        // This adds all 60 names on every call, so calling it twice duplicates them.
        list.addAll(iconNames);
    }

    /**
     * The packs, one per drawing style of ShapeView (type 0 to 6), with their default colours and
     * their tabs (options: tab index to tab key; count: number of tabs).
     */
    public static ArrayList<ShapeConfig> shapeConfigs() {
        ArrayList<ShapeConfig> list = new ArrayList<>();
        list.add(shapeConfig(0, new String[]{"000000", "FFFFFF"}, new String[]{"FF2D55", "6A00FF"}, "ICON_COLOR", "ICON_PADDING"));
        list.add(shapeConfig(1, new String[]{"303030", "FFFFFF"}, new String[]{"87CEFA", "C86EDF"}, "BG_COLOR", "ICON_COLOR", "ICON_PADDING"));
        list.add(shapeConfig(2, new String[]{"000000", "FFFFFF", "FF2D55"}, new String[]{"FF2D55", "6A00FF"}, "ICON_COLOR", "ICON_PADDING"));
        list.add(shapeConfig(3, new String[]{"000000", "FFFFFF"}, new String[]{"FF2D55", "6A00FF"}, "BG_GRADIENT", "ICON_COLOR", "ICON_PADDING"));
        list.add(shapeConfig(4, new String[]{"1BA1E2", "FFFFFF"}, new String[]{"FF2D55", "6A00FF"}, "BG_COLOR", "ICON_COLOR", "ICON_PADDING"));
        list.add(shapeConfig(5, new String[]{"000000", "FFFFFF"}, new String[]{"FFCD02", "FF2D55"}, "ICON_COLOR", "ICON_PADDING"));
        // neonColors.get(0) is passed as the shared array, not as a copy.
        list.add(shapeConfig(6, new String[]{"000000", "FFFFFF"}, neonColors.get(0), "NEON_GRADIENT", "ICON_PADDING"));
        return list;
    }

    public static ShapeConfig shapeConfig(int type, String[] labels, String[] colorPair, String... tabs) {
        ShapeConfig config = new ShapeConfig();
        config.type = type;
        // The default padding is a tenth of the icon. The padding slider moves it between 0 and
        // 0.4.
        config.inset = 0.1f;
        config.labels = labels;
        // The single pair becomes the only entry of colorPairs.
        config.colorPairs = new String[][]{colorPair};
        config.options = new HashMap<Integer, String>();
        // Tabs are keyed by position, so the tab order is the order of the arguments.
        for (int i = 0; i < tabs.length; i++) {
            config.options.put(i, tabs[i]);
        }
        config.count = tabs.length;
        return config;
    }

    /** The phone outline drawn around a preview of width by height. */
    public static View createFrame(int width, int height) {
        // Launcher.instance is the context here, so it must be set first.
        View frame = new View(Launcher.instance);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Both sizes scale with the width: a frame 400 wide passes 10 and 40.
        DisplayUtils.setRoundedBackground(frame, "00000000", "5A5A5A", width / 40, width / 10f);
        return frame;
    }

    /** The status bar strip at the top of the phone outline, centred in a RelativeLayout. */
    public static View createDivider(int width, int height) {
        View slot = new View(Launcher.instance);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        slot.setLayoutParams(params);
        DisplayUtils.setRoundedBackground(slot, "262626", "00000000", 0, height / 2f);
        return slot;
    }
}
