package ads;

import com.alvaria.hexlauncher.Launcher;

/**
 * Runnables chosen by code. 13: the start of ad loading, run once on its own thread when consent
 * allows ads: from then on banners may be requested (Launcher.loadBannerAd checks this).
 */
public final class AdStartTask implements Runnable {
    public final Object owner;
    public final int code;

    public AdStartTask(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        // Only code 13 does anything, and it assumes owner is a Launcher. Any other code runs as a
        // no-op.
        switch (code) {
            case 13:
                ((Launcher) owner).bannerRequested.set(true);
                break;
            default:
                break;
        }
    }
}
