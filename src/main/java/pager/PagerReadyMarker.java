package pager;

/**
 * The marker Launcher.onCreate leaves in LauncherState.pagerReady once the pager is set up (code
 * 20); code paths that hide or show the pager check for it.
 */
public final class PagerReadyMarker {
    /**
     * Only its presence is checked; the code is not read there.
     */
    public final int code;

    public PagerReadyMarker(int code) {
        this.code = code;
    }
}
