package colorpicker;

/**
 * The registry's theme helper: holds the callback to run once a theme colour is applied.
 */
public final class ThemeHelper {
    public Runnable callback;

    /** Drops the callback of an earlier theme change. */
    public void reset() {
        // Cleared so that an earlier change's callback cannot run for a later one.
        callback = null;
    }

    /** Applies the theme change by running its callback. */
    public void apply() {
        // With no callback set, or after reset, apply does nothing.
        if (callback != null) {
            callback.run();
        }
    }
}
