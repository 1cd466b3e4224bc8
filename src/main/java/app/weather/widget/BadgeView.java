/*
 * Draws a badge: a colour-filled rectangle across the full width and down to just above length,
 * with a round knob centred on its bottom edge and outlined in black. All sizes come from the
 * public fields unitSize, width and length. The three paints and the path are never created in
 * this class, so they must be assigned before the first onDraw. setColorHex stores the colour and
 * repaints only while attached, which the two window callbacks track; before that the colour shows
 * on the next draw.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorPaintHelper;
import decor.TextDecor;

public final class BadgeView extends RelativeLayout implements TextDecor {
    public int unitSize;
    public int width;
    public String color;
    public Paint backgroundPaint;
    public Paint paint;
    public Paint outlinePaint;
    public Path path;
    public int length;
    public boolean attached;

    public BadgeView(Context context) {
        super(context);
    }

    @Override
    public final void setColorHex(String hexColor) {
        color = hexColor;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface tf) {
    }

    @Override
    public final void refreshLabel() {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        ColorPaintHelper.applyColor(new StringBuilder("#"), color, paint);
        int unit = this.unitSize;
        // Stroke width is a quarter of unitSize, and FILL_AND_STROKE grows the rectangle by half
        // of that on each side.
        paint.setStrokeWidth(unit / 4.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path path = this.path;
        path.reset();
        path.moveTo(0.0f, 0.0f);
        float w = (float) width;
        path.lineTo(w, 0.0f);
        float len = (float) length;
        // The bottom edge sits length/16 above length: length 160 gives 150, which is also the y
        // the knob is centred on.
        float baseY = len - len / 8.0f / 2.0f;
        path.lineTo(w, baseY);
        float start = (float) 0;
        path.lineTo(start, baseY);
        path.lineTo(start, start);
        canvas.drawPath(path, paint);
        Paint background = this.backgroundPaint;
        ColorPaintHelper.applyColor(new StringBuilder("#"), color, background);
        background.setStyle(Paint.Style.FILL);
        background.setStrokeWidth(2.0f);
        float middleX = w / 2.0f;
        // The knob radius is four times unitSize, so unitSize 8 gives 32.
        float knobRadius = unit * 4;
        canvas.drawCircle(middleX, baseY, knobRadius, background);
        // The black stroke is drawn over the filled knob with the same centre and radius, which
        // outlines it.
        Paint outline = this.outlinePaint;
        outline.setColor(Color.parseColor("#000000"));
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2.0f);
        canvas.drawCircle(middleX, baseY, knobRadius, outline);
    }
}
