/*
 * Turns a button click into one action chosen by an integer code fixed at construction. Most codes
 * build an ACTION_VIEW intent from a string run through UrlDecoder.decode and start it with the
 * panel's context, printing any exception instead of letting it escape the click. Code 3 pops the
 * launcher's current screen, codes 6 and 7 append a page to the panel's container while its ads
 * source reports more, and codes 2 and 8 do nothing. The listener reads shared state only from the
 * PagerSource it holds and from Launcher.instance.
 */
package app.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvaria.hexlauncher.Launcher;
import crypto.UrlDecoder;

/**
 * Click handler shared by several buttons; {@code action} selects what a click does
 * (open a link, close the screen or add a page to the panel).
 */
public final class MenuClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; values 0 to 10 have their own cases, and any other
     * value, including negatives, falls to the default link.
     */
    public final int action;
    /**
     * Supplies the Context used to start activities, plus the ads source and container used by
     * codes 6 and 7.
     */
    public final PagerSource panel;

    /**
     * Arguments are stored unchecked, so a null select only fails at click time, and only for
     * codes that read the panel.
     */
    public MenuClickListener(PagerSource select, int action) {
        this.action = action;
        this.panel = select;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                try {
                    // If decoding fails or no app can handle the URI, the exception is caught
                    // below, so the click does not crash the app.
                    panel.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UrlDecoder.decode("jAbV6QzChngj/K/Kb+zlRF3p6SlJI4sTA4JXcBGbLBTUvOmbLVHZKMi9FHzX8rM80DV3U+EA2IBZXACA1fOARCaRr3zP4+ZxgdW/GWJURJJtW29hvzyjclo/+zpdhqxlCxx4wACjOzHLMEs/xdVzPT+Xas/B9MYfhPsgX+q//8c="
                ))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 1:
                try {
                    panel.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UrlDecoder.decode("NnIUJEF7eePRIO9CQ3Uz3o4EuMEW79XNHf2jCp7bx6xl3xROeixgMrzcwCZpbaSyDA2VN8AQnAhgbZon6ypdH/EaV3l0Ly6y0dPNx6cELA1ihTwEwKKXb60lOs0DPFSVYBp0AjVkAQdUmbF9EDdUxx9eV84znhxZ9PAy+IDLZ5M="
                ))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            // Codes 2 and 8 return without doing anything.
            case 2:
                return;
            case 3: {
                // Reads the static launcher instance, so it must be set before a click with code 3
                // arrives.
                Launcher.instance.popScreen();
                return;
            }
            case 4:
                try {
                    // The text comes from Launcher.instance.payloadA rather than a constant, and
                    // it is read and decoded at each click.
                    panel.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UrlDecoder.decode(Launcher.instance.payloadA))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 5:
                try {
                    panel.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UrlDecoder.decode(Launcher.instance.payloadB))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 6:
                // Adds at most one page per click, and none once hasMore reports false; code 7
                // behaves identically.
                if (panel.ads.hasMore()) {
                    panel.container.addView(panel.createPage());
                    return;
                }
                return;
            case 7:
                if (panel.ads.hasMore()) {
                    panel.container.addView(panel.createPage());
                    return;
                }
                return;
            case 8:
                return;
            case 9:
                try {
                    panel.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UrlDecoder.decode("jc5ClPMBXLvK8WGcf0cqcM1DkgCed4Buinz71xJvs/5W7EpY4CXmiJ3ZO9KF++uqjzNoc0rOjce+1sKtgoZr/ktt0xXC+TNBDOOJqaWESlgIVaGvT7r9b9DiKMY0lMCc8g8YRU8fOEIFTdWLCeFOisQtGk9VmX6nV+BOuhVFhF4="
                ))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 10:
                try {
                    // Same constant as code 9, so both codes open the same link.
                    panel.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UrlDecoder.decode("jc5ClPMBXLvK8WGcf0cqcM1DkgCed4Buinz71xJvs/5W7EpY4CXmiJ3ZO9KF++uqjzNoc0rOjce+1sKtgoZr/ktt0xXC+TNBDOOJqaWESlgIVaGvT7r9b9DiKMY0lMCc8g8YRU8fOEIFTdWLCeFOisQtGk9VmX6nV+BOuhVFhF4="
                ))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            // Any code outside 0 to 10 opens this fallback link.
            default:
                try {
                    panel.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UrlDecoder.decode("HxVKkfULynYUTkqJ6HeVeKQERZVeTLkuECQRCo+2IQihwXB2Jdx7/7TOQzY/jvDwBVaHp+3cz79ONsj6N7ZDaao1MIdM+Qj0x7Ndb/BXmZiiFPfEvu6bL7Y09lpSYfCAPIuguf3QE2JWbh+DOnNHEr75ZIEy+uGmGxskL79Tvw0="
                ))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
        }
    }
}
