/*
 * Draws three concentric white circles around centerX/centerY, with radii stepping down by two
 * margins at a time from two thirds of the half height. Only setColorHex stores a value, and
 * onDraw sets that color on textPaint; the typeface and label hooks do nothing. The paints, sizes
 * and center must be assigned before the first draw, because onDraw only configures and uses them.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import decor.TextDecor;

public final class RingDialView extends RelativeLayout implements TextDecor {

    public int width;
    public int height;
    public int margin;
    public int ringCount;
    public int centerX;
    public int centerY;
    public int innerRadius;
    public String colorHex;
    public Paint arcPaint;
    public Paint textPaint;
    public Paint ringPaint;
    public Paint fillPaint;
    public int outerRadius;
    public double angle;
    public boolean attached;

    public RingDialView(Context context) {
        super(context);
    }

    @Override
    public final void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        if(attached){
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {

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

        if (ringCount < 0) {
            ringCount = 2;
        }


        // For example, height 300 and margin 20 give innerRadius 150 - 20 = 130.
        innerRadius = (height / 2) - margin;

        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(2);
        // colorHex must be bare hex digits without "#", or Color.parseColor throws. width / 30
        // uses integer division.
        textPaint.setColor(Color.parseColor("#" + colorHex));
        textPaint.setTextSize(width / 30);

        // In the example this is 130 - 43 = 87. The next two circles use 87 - 40 = 47 and 87 - 80
        // = 7, so a large margin relative to height shrinks the inner circles to nothing.
        outerRadius = innerRadius - (innerRadius / 3);
        canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);

        angle = 4.97418836818384;
        Math.sin(angle);
        Math.cos(angle);

        arcPaint.setColor(Color.parseColor("#8000FF" + "6B"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(margin / 2);

        RectF arcBounds = new RectF();
        arcBounds.set(centerX - outerRadius + (margin / 4), centerY - outerRadius + (margin / 4), centerX + outerRadius - (margin / 4), centerY + outerRadius - (margin / 4));

        outerRadius = innerRadius - (innerRadius / 3) - (margin * 2);
        angle = Math.PI * 0.75;
        Math.sin(angle);
        Math.cos(angle);
        canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);

        outerRadius = innerRadius - (innerRadius / 3) - (margin * 4);
        angle = 4.276056667386107;
        Math.sin(angle);
        Math.cos(angle);
        canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);
    }
}
