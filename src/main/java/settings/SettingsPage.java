package settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.DisplayUtils;

/**
 * The settings screen (keys SETTING, SETTING_LOCKED_APP_VIEW, LOCKED_SCREEN_VIEW): the entries
 * that open the other screens, the bundled fonts, the languages, About and Reset. The static
 * helpers build the header-and-list layout every settings screen shares.
 */
public final class SettingsPage {

    public static final String[] FONTS = {"fonts/Alata-Regular.ttf", "fonts/Lato-Regular.ttf", "fonts/ZCOOLQingKeHuangYou-Regular.ttf"};
    public static final String[] LANGUAGES = {"en", "de", "es", "fr"};
    public static final String[] LANGUAGE_NAMES = {"English", "Deutsch", "Español", "Français"};

    public LinearLayout list;

    public final RelativeLayout createView() {
        Launcher launcher = Launcher.instance;
        list = new LinearLayout(launcher);
        RelativeLayout root = buildScreen(R.string.settings, list);
        addEntry(list, R.string.notifications, new SettingsEntryListener(this, 1));
        addEntry(list, R.string.keyboard, new SettingsEntryListener(this, 2));
        addEntry(list, R.string.wallpaper, new SettingsEntryListener(this, 3));
        addEntry(list, R.string.gestures, new SettingsEntryListener(this, 4));
        addEntry(list, R.string.icon_pack, new SettingsEntryListener(this, 5));
        addEntry(list, R.string.page_transition, new SettingsEntryListener(this, 6));

        addTitle(list, R.string.font);
        String fontName = launcher.prefs.getString(R.string.pref_key__font_name, "fonts/Alata-Regular.ttf");
        for (String font : FONTS) {
            TextView row = addEntry(list, font.substring(6, font.indexOf('-')), new SettingsEntryListener(this, 7, 0, font));
            try {
                row.setTypeface(Typeface.createFromAsset(launcher.getAssets(), font));
            } catch (Exception ignored) {
            }
            mark(row, font.equals(fontName));
        }

        addTitle(list, R.string.language);
        String language = launcher.prefs.getString(R.string.pref_key__language_code, "");
        for (int i = 0; i < LANGUAGES.length; i++) {
            TextView row = addEntry(list, LANGUAGE_NAMES[i], new SettingsEntryListener(this, 8, 0, LANGUAGES[i]));
            mark(row, LANGUAGES[i].equals(language));
        }

        addTitle(list, R.string.more);
        addEntry(list, R.string.about, new SettingsEntryListener(this, 10));
        addEntry(list, R.string.reset, new SettingsEntryListener(this, 9));
        return root;
    }

    /**
     * A full-screen black page: a header in the theme colour (back arrow, title) over a scrolling
     * vertical list. Sizes come from the screen width: for 1080 px the header is 151 px tall.
     */
    public static RelativeLayout buildScreen(int titleRes, LinearLayout list) {
        Launcher launcher = Launcher.instance;
        int width = launcher.screenWidth;
        int headerHeight = width * 14 / 100;
        RelativeLayout root = new RelativeLayout(launcher);
        root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.BLACK);
        // Touches must not reach the pager under the screen.
        root.setClickable(true);

        LinearLayout header = new LinearLayout(launcher);
        header.setLayoutParams(new RelativeLayout.LayoutParams(width, headerHeight));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setId(View.generateViewId());
        header.setBackgroundColor(Color.parseColor("#" + launcher.getThemeName()));
        root.addView(header);

        ImageView back = new ImageView(launcher);
        back.setLayoutParams(new LinearLayout.LayoutParams(headerHeight, headerHeight));
        back.setImageResource(R.drawable.ic_back);
        int spacing = headerHeight / 4;
        back.setPadding(spacing, spacing, spacing, spacing);
        back.setOnClickListener(new SettingsEntryListener(null, 0));
        header.addView(back);

        TextView title = new TextView(launcher);
        title.setLayoutParams(new LinearLayout.LayoutParams(width - headerHeight * 2, headerHeight));
        title.setGravity(Gravity.CENTER);
        title.setText(launcher.getResources().getString(titleRes));
        DisplayUtils.styleText(title, 18, launcher.getFontSize(), "FFFFFF", launcher.getTypeface(), Typeface.BOLD);
        header.addView(title);

        ScrollView scroll = new ScrollView(launcher);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, header.getId());
        scroll.setLayoutParams(scrollParams);
        root.addView(scroll);

        list.setLayoutParams(new ScrollView.LayoutParams(
                ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, launcher.sideMargin, 0, launcher.sideMargin * 4);
        scroll.addView(list);
        return root;
    }

    public static TextView addEntry(LinearLayout list, int textRes, View.OnClickListener listener) {
        return addEntry(list, Launcher.instance.getResources().getString(textRes), listener);
    }

    /** One row of the list: for 1080 px it is 135 px tall with a 54 px indent. */
    public static TextView addEntry(LinearLayout list, String text, View.OnClickListener listener) {
        Launcher launcher = Launcher.instance;
        TextView row = new TextView(launcher);
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, launcher.screenWidth / 8));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(launcher.sideMargin * 3, 0, launcher.sideMargin * 3, 0);
        row.setText(text);
        DisplayUtils.styleText(row, 15, launcher.getFontSize(), "FFFFFF", launcher.getTypeface(), Typeface.NORMAL);
        row.setOnClickListener(listener);
        list.addView(row);
        return row;
    }

    public static TextView addTitle(LinearLayout list, int textRes) {
        Launcher launcher = Launcher.instance;
        TextView title = new TextView(launcher);
        title.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setPadding(launcher.sideMargin * 3, launcher.sideMargin * 3, launcher.sideMargin * 3, launcher.sideMargin);
        title.setText(launcher.getResources().getString(textRes));
        DisplayUtils.styleText(title, 13, launcher.getFontSize(), launcher.getThemeName(), launcher.getTypeface(), Typeface.BOLD);
        list.addView(title);
        return title;
    }

    /** The chosen row of a choice is drawn in the theme colour, the others in white. */
    public static void mark(TextView row, boolean chosen) {
        row.setTextColor(Color.parseColor("#" + (chosen ? Launcher.instance.getThemeName() : "FFFFFF")));
    }

    /** A switch row shows its label and On or Off. */
    public static String switchText(int labelRes, boolean on) {
        Launcher launcher = Launcher.instance;
        return launcher.getResources().getString(labelRes) + ": " + launcher.getResources().getString(on ? R.string.on : R.string.off);
    }
}
