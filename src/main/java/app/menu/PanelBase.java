package app.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.DisplayUtils;
import common.PreferenceWriter;

/**
 * Base of the full-screen panels (the theme colour panel and the icon pack screens): the launcher
 * as context, sizes taken from the screen width, the typeface, the preferences, the root view and
 * a header bar with a back button and a title.
 */
public class PanelBase {
    public Activity activity;
    public Context context;
    public PreferenceWriter prefs;
    public PreferenceWriter settings;
    public Typeface typeface;
    public int screenWidth;
    public int screenHeight;
    public int width;
    public int padding;
    public int unit;
    public int topPadding;
    public int headerHeight;
    public int textOffset;
    public int shadowRadius;
    public String textColor = "FFFFFF";
    public String shadowColor = "000000";
    public String headerColor = "000000";
    public String barColor;
    public RelativeLayout contentView;
    public RelativeLayout container;
    public LinearLayout header;
    public ImageView backButton;
    public TextView titleView;

    /**
     * Reads the launcher's sizes, typeface and preferences and makes the empty full-screen root.
     * A 1080 px wide screen gives padding 20 and a 151 px header.
     */
    public final void initPanel() {
        // Launcher.instance must already be set; every size and the typeface come from it.
        Launcher launcher = Launcher.instance;
        activity = launcher;
        context = launcher;
        prefs = launcher.prefs;
        // prefs and settings are the same writer, so a write through one is seen through the
        // other.
        settings = launcher.prefs;
        typeface = launcher.getTypeface();
        textOffset = launcher.getFontSize();
        screenWidth = launcher.screenWidth;
        screenHeight = launcher.screenHeight;
        width = screenWidth;
        // One fifty-fourth of the screen width: a 1080 px screen gives 20, and shadowRadius below
        // is then 4.
        padding = screenWidth / 54;
        unit = padding;
        shadowRadius = padding / 5;
        // Multiplying before dividing keeps the integer result: 1080 * 14 / 100 is 151, while 14 /
        // 100 alone would already be 0.
        headerHeight = screenWidth * 14 / 100;
        // topPadding equals the header's height, the room the header takes at the top of the
        // panel.
        topPadding = headerHeight;
        barColor = launcher.getThemeName();
        contentView = new RelativeLayout(context);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentView.setBackgroundColor(Color.BLACK);
        // Touches on the panel's empty parts stay on the panel.
        contentView.setClickable(true);
    }

    /**
     * initPanel, then the header bar (back button and title), which setTitle shows.
     */
    public final void init() {
        initPanel();
        // The container is the root itself, so setTitle puts the header straight into contentView.
        container = contentView;
        header = new LinearLayout(context);
        // -1 is MATCH_PARENT: the header is full width and headerHeight tall.
        header.setLayoutParams(new RelativeLayout.LayoutParams(-1, headerHeight));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(Color.parseColor("#" + headerColor));
        backButton = new ImageView(context);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(headerHeight, headerHeight));
        backButton.setImageResource(R.drawable.ic_back);
        // The back icon is inset by a quarter of the header on each side: a 151 px header gives 37
        // px, leaving a 77 px icon.
        int spacing = headerHeight / 4;
        backButton.setPadding(spacing, spacing, spacing, spacing);
        header.addView(backButton);
        titleView = new TextView(context);
        // Zero width with weight 1 gives the title all the width the square back button leaves.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, headerHeight, 1f));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // Style 1 is Typeface.BOLD.
        DisplayUtils.styleText(titleView, 18, textOffset, textColor, typeface, 1);
        header.addView(titleView);
    }

    /**
     * Sets the header's title and adds the header over what the panel holds so far.
     */
    public final void setTitle(String title) {
        titleView.setText(title);
        // A view can have only one parent, so a second setTitle only changes the text; adding the
        // header again would throw.
        if (header.getParent() == null) {
            // It is added last so that it draws over the children already in the RelativeLayout.
            container.addView(header);
        }
    }
}
