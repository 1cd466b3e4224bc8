package pager;

import com.alvaria.hexlauncher.Launcher;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Receives the interstitial that Launcher.loadInterstitialAd asked for: the launcher keeps it to
 * show later, and a new load may be requested again.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Launcher launcher;

    public InterstitialLoadCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // Kept here until the launcher shows it.
        launcher.interstitialAd = interstitialAd;
        // Cleared so that loadInterstitialAd may ask for another.
        launcher.adRequested = false;
    }
}
