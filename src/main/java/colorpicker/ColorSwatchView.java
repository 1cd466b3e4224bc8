package colorpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import common.PreferenceWriter;

/**
 * One colour swatch of the colour panel; DisplayUtils.applySwatch gives it its colour and its
 * layout params its size, so it keeps none of what the panel hands it.
 */
public final class ColorSwatchView extends View {

    /**
     * None of these parameters are read; the panel's layout params give the size.
     */
    public ColorSwatchView(Context context, int width, int height, Typeface typeface, PreferenceWriter settings) {
        super(context);
    }
}
