package consent;

import com.alvaria.hexlauncher.Launcher;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import ads.AdStartTask;

/**
 * Hears the answer to the consent update the launcher asks for at start. Either way, once consent
 * allows ad requests, ad loading starts on its own thread, once per launcher.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final Launcher launcher;

    public ConsentCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        startAds();
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        startAds();
    }

    public final void startAds() {
        // The flag is claimed last, so a callback that arrives before ads are allowed leaves a
        // later callback free to start loading; getAndSet lets only one caller through.
        if (launcher.adManager != null && launcher.adManager.consentInfo.canRequestAds() && !launcher.adLoading.getAndSet(true)) {
            new Thread(new AdStartTask(launcher, 13)).start();
        }
    }
}
