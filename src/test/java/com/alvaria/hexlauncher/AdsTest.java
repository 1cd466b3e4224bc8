/*
 * Drives the launcher's interstitial ad counters through three paths: repeated settings openings,
 * pause and resume cycles of the activity, and a show request made with no ad loaded. Each test
 * starts home, then checks the shows counted on the ad object, the load requests counted on
 * InterstitialAd and the two counters kept in the launcher's preferences. The settings openings go
 * through openAndCloseSettings, which leaves the screen stack empty between openings.
 */
package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;

import common.PreferenceWriter;

/** Job 4: the ad counters, on the stand-in ads. */
public class AdsTest extends LauncherHost {

    @Test
    public void everyFourthSettingsOpeningShowsTheLoadedInterstitialAndResetsTheCount() {
        startHome();
        // Setting InterstitialAd.served before loadInterstitialAd makes that object the one the
        // launcher holds, so ad.shows counts exactly its showings.
        InterstitialAd ad = InterstitialAd.served = new InterstitialAd();
        launcher.loadInterstitialAd();
        assertSame(ad, launcher.interstitialAd);

        // Openings one to three leave the ad unshown. The fourth shows it once, puts the settings
        // count back to 0 and makes the resume counter read 1.
        for (int opening = 1; opening <= 3; opening++) {
            openAndCloseSettings(launcher);
            assertEquals(0, ad.shows);
        }
        openAndCloseSettings(launcher);
        assertEquals(1, ad.shows);
        // A default of -1 makes a missing key fail the check instead of passing as a stored 0.
        assertEquals(0, launcher.prefs.getInt(R.string.pref_key__setting_ads_count, -1));
        assertEquals(1, launcher.prefs.getInt(R.string.pref_key__ads_count_value_key, -1));
    }

    @Test
    public void resumeShowsTheInterstitialOnlyAtTheThresholdWithTheFlagSet() {
        startHome();
        InterstitialAd ad = InterstitialAd.served = new InterstitialAd();
        launcher.loadInterstitialAd();
        PreferenceWriter prefs = launcher.prefs;

        // Starting at 14 with the flag set: the first resume reaches 15 and clears the flag
        // without a show. The second, with the flag clear, only counts to 16. After the flag is
        // set again, the third shows the ad and restarts the counter at 1.
        prefs.putInt(R.string.pref_key__ads_count_value_key, 14);
        prefs.putBoolean(R.string.pref_key__can_show_ads, true);
        controller.pause().resume();
        assertEquals(0, ad.shows);
        assertEquals(15, prefs.getInt(R.string.pref_key__ads_count_value_key, 0));
        assertFalse(prefs.getBoolean(R.string.pref_key__can_show_ads, true));

        controller.pause().resume();
        assertEquals(0, ad.shows);
        assertEquals(16, prefs.getInt(R.string.pref_key__ads_count_value_key, 0));

        prefs.putBoolean(R.string.pref_key__can_show_ads, true);
        controller.pause().resume();
        assertEquals(1, ad.shows);
        assertEquals(1, prefs.getInt(R.string.pref_key__ads_count_value_key, 0));
        assertFalse(prefs.getBoolean(R.string.pref_key__can_show_ads, true));
    }

    @Test
    public void withNoAdLoadedASingleLoadIsRequested() {
        startHome();
        // With InterstitialAd.served left null by freshProcess, no ad is held. Six openings plus
        // one due show request at 15 add up to a single counted load request.
        for (int opening = 1; opening <= 6; opening++) {
            openAndCloseSettings(launcher);
        }
        launcher.prefs.putInt(R.string.pref_key__ads_count_value_key, 15);
        launcher.prefs.putBoolean(R.string.pref_key__can_show_ads, true);
        launcher.showInterstitialIfDue();
        assertEquals(1, InterstitialAd.loadRequests);
        assertNull(launcher.interstitialAd);
    }

    /** A double tap opens the settings (the first start's shortcut); Back closes them. */
    static void openAndCloseSettings(Launcher launcher) {
        launcher.onGestureShortcut(5);
        assertEquals("SETTING", Launcher.screenStack.peek());
        launcher.onBackPressed();
        // An empty stack after one Back means the shortcut opened only the settings screen.
        assertEquals(0, Launcher.screenStack.size());
    }
}
