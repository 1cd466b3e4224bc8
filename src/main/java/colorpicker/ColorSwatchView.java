package colorpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import common.PreferenceWriter;

/**
 * One colour swatch of the colour panel; DisplayUtils.applySwatch gives it its colour.
 */
public final class ColorSwatchView extends View {
    public final int viewWidth;
    public final int viewHeight;
    public final Typeface typeface;
    public final PreferenceWriter settings;

    public ColorSwatchView(Context context, int width, int height, Typeface typeface, PreferenceWriter settings) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        this.typeface = typeface;
        this.settings = settings;
    }
}
