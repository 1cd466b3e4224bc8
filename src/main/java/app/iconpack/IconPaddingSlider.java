package app.iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.alvaria.hexlauncher.R;

/**
 * The icon padding slider: its title, a track with a knob at value (a share of the icon size,
 * 0 to MAX) and the value in percent. The caller sets the paints and the track bounds.
 */
public final class IconPaddingSlider extends View {
    public static final float MAX = 0.4f;
    public float value;
    public Paint strokePaint;
    public RectF trackBounds;
    public TextPaint titlePaint;
    public TextPaint valuePaint;
    public SliderChangeListener onIconPaddingChange;

    public IconPaddingSlider(Context context) {
        super(context);
    }

    public final void setIconPaddingValue(float value) {
        // The value is clamped, so drags past either end of the track stop at 0% or 40%.
        this.value = Math.max(0f, Math.min(MAX, value));
        invalidate();
    }

    public final void setOnIconPaddingChange(SliderChangeListener listener) {
        this.onIconPaddingChange = listener;
    }

    /** The track's left and right ends, in view coordinates. */
    public final float trackStart() {
        return getWidth() * 0.05f;
    }

    public final float trackEnd() {
        return getWidth() * 0.95f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        canvas.drawText(getResources().getString(R.string.icon_padding), trackStart(), titlePaint.getTextSize(), titlePaint);
        // The caller must supply trackBounds and the paints before the first draw. The bounds are
        // reset on every frame.
        trackBounds.set(trackStart(), height * 0.6f, trackEnd(), height * 0.7f);
        canvas.drawRoundRect(trackBounds, trackBounds.height() / 2, trackBounds.height() / 2, strokePaint);
        // The knob sits at value's share of MAX: 0.2 puts it halfway along the track.
        float knobX = trackStart() + (trackEnd() - trackStart()) * value / MAX;
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(knobX, trackBounds.centerY(), height * 0.12f, strokePaint);
        // STROKE is restored because strokePaint is shared and the next frame outlines the track
        // with it.
        strokePaint.setStyle(Paint.Style.STROKE);
        // This is a percentage of the icon size, not of the track: 0.2 shows as 20%.
        canvas.drawText(Math.round(value * 100) + "%", knobX, trackBounds.top - height * 0.15f, valuePaint);
    }
}
