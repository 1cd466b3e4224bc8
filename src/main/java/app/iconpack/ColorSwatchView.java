package app.iconpack;

import android.content.Context;

/**
 * Picks the three-colour gradient of pack 6's neon icons.
 */
public final class ColorSwatchView extends ColorPickerView {
    public ColorSwatchView(Context context, int size, float margin) {
        // neonColors entries are three-colour arrays, drawn as gradients.
        super(context, size, margin, IconPackUtils.neonColors);
    }
}
