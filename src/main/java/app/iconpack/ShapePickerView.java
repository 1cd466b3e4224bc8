package app.iconpack;

import android.content.Context;

/**
 * Picks the gradient of pack 5's outlined icons.
 */
public final class ShapePickerView extends ColorPickerView {
    public ShapePickerView(Context context, int size, float margin) {
        super(context, size, margin, IconPackUtils.gradientPairs);
    }
}
