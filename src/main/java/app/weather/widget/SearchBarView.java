/*
 * Draws one filled circle whose color is given as a hex string, centered horizontally at half of
 * size and vertically on the view's top edge. The constructor fixes the geometry, setColorHex
 * replaces the color and redraws while attached, and the typeface and label hooks do nothing.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import decor.TextDecor;
import colors.ColorPaintHelper;

public final class SearchBarView extends RelativeLayout implements TextDecor {
    public final Paint paint;
    public final int radius;
    public final int centerX;
    public String text;
    public boolean attached = false;
    public int strokeSize;

    /**
     * Example: size 600 and resourceId 100 give strokeSize 15, centerX 300 and radius 100 - 600/30
     * = 80; a resourceId below size/30 gives a negative radius.
     */
    public SearchBarView(Context context, int size, int resourceId, String text) {
        super(context);
        this.text = text;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int height = size / 30;
        this.strokeSize = size / 40;
        int width = size / 2;
        this.centerX = width;
        int y = resourceId / 2;
        this.radius = resourceId - height;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a negative strokeSize is reset to 2; the circle itself is stroked at 2 px.
        if (this.strokeSize < 0) this.strokeSize = 2;
        Paint paint = this.paint;
        ColorPaintHelper.applyColor(new StringBuilder("#"), this.text, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2.0F);
        int 
        centerX = this.centerX;
        int centerY = 0,
                w = this.radius;
          // The center sits at y = 0, so the upper half of the circle lies above the view's top
          // edge.
          canvas.drawCircle((float) centerX, (float) centerY, (float) w, paint);
    }

    @Override
    public final void setColorHex(String value) {
       this.text = value;
          if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void refreshLabel() {
    }
}
