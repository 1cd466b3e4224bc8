package app.iconpack;

/**
 * Receives a slider's new value; code 7: the icon pack page's icon padding, which redraws its
 * previews.
 */
public final class SliderChangeListener {
    public final Object target;
    public final int code;

    public SliderChangeListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    public void onChange(float value) {
        // Codes other than 7 do nothing.
        switch (code) {
            case 7:
                IconPackPage page = (IconPackPage) target;
                // The value goes straight into inset, replacing the pack's default.
                page.settings.inset = value;
                page.refreshPalettes();
        }
    }
}
