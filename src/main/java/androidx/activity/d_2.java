package androidx.activity;

import com.alvaria.hexlauncher.Launcher;

/**
 * Runnables chosen by code. 13: the start of ad loading, run once on its own thread when consent
 * allows ads: from then on banners may be requested (Launcher.loadBannerAd checks this).
 */
public final class d_2 implements Runnable {
    public final Object owner;
    public final int code;

    public d_2(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 13:
                ((Launcher) owner).bannerRequested.set(true);
                break;
            default:
                break;
        }
    }
}
