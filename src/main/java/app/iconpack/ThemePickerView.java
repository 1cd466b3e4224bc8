package app.iconpack;

import android.content.Context;

/**
 * Picks the gradient of pack 1's icons.
 */
public final class ThemePickerView extends ColorPickerView {
    public ThemePickerView(Context context, int size, float margin) {
        // accentColorPairs entries are two-colour gradients.
        super(context, size, margin, IconPackUtils.accentColorPairs);
    }
}
