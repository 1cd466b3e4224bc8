package app.iconpack;

import android.content.Context;

/**
 * Picks the gradient of a background or of the icons.
 */
public final class GradientPickerView extends ColorPickerView {
    public GradientPickerView(Context context, int size, float margin) {
        // This shares its list with ShapePickerView, so both offer the same gradients.
        super(context, size, margin, IconPackUtils.gradientPairs);
    }
}
