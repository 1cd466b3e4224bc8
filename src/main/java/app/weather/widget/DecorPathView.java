/*
 * Draws a translucent filled band in one of two shapes chosen by mode, with a solid accent line
 * near one of its edges, both coloured from text, which holds a hex colour without the '#'. Mode 0
 * fills the lower half at the left, slants up between a quarter and half of the width, and fills
 * nearly full height to the right. Any other mode fills full height at the left and slants down to
 * only the top half on the right. setColorHex swaps the colour and redraws only while attached.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

public final class DecorPathView extends RelativeLayout implements decor.TextDecor {
    public final int

            width,
            height,

            unit,
            mode
    ;
    public final Path path;
    public final Paint blurPaint;
    public String text;
    public boolean attached = false;
    public Paint paint;

    public DecorPathView(int width, int height, int mode, Context context, String text) {
        super(context);

        this.mode = mode;

        // Final fields must be definitely assigned on every path through the switch, so each
        // branch assigns all of them; both set the same values.
        switch (mode) {
            default:
                this.text = text;
                this.width = width;
                this.height = height;

                // Integer division: a width of 700 gives a unit of 20, and the accent strokes use
                // unit/4, here 5.
                this.unit = width / 35;

                this.path = new Path();
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                break;
            case 1:
                this.text = text;
                this.width = width;
                this.height = height;

                this.unit = width / 35;

                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.path = new Path();
                break;
        }
    }

    @Override
    public void setColorHex(String text) {
        switch (mode) {
            case 0:
                this.text = text;

                // While detached nothing is on screen; the new colour is picked up at the next
                // draw.
                if(attached) invalidate();
                break;
            default:
                this.text = text;

                if(attached) invalidate();
                break;
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
    }

    @Override
    public void refreshLabel() {
    }

    @Override
    public final void onAttachedToWindow() {
        switch (mode) {
            case 0:
                super.onAttachedToWindow();
                attached = true;
                break;
            default:
                super.onAttachedToWindow();
                attached = true;
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (mode) {
            case 0:
                attached = false;
                super.onDetachedFromWindow();
                break;
            default:
                attached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (mode) {
            case 0:
                super.onDraw(canvas);
                int height = this.height;

                // line
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#" + text));
                paint.setStrokeWidth(unit / 4);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                path.reset();
                // With 700 x 200 and unit 20 the accent runs from (0, 95) to (185, 95), a quarter
                // unit above mid-height.
                path.moveTo(0, (height / 2) - (unit / 4));
                path.lineTo((width / 4) + 10, (height / 2) - (unit / 4));
                canvas.drawPath(path, paint);

                paint.setAntiAlias(true);
                paint.setDither(true);
                // The 4D alpha byte makes the band about 30% opaque; both this and the plain
                // colour only parse when text is six hex digits.
                paint.setColor(Color.parseColor("#4D" + text));
                paint.setStrokeWidth(4);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                blurPaint.set(paint);
                blurPaint.setColor(Color.parseColor("#" + text));
                blurPaint.setStrokeWidth(3);
                blurPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

                path.reset();
                path.moveTo(0, height / (float) 2);
                path.lineTo(width / (float) 4, height / (float) 2);
                // With 700 x 200 the outline runs (0,100), (175,100), (350,2), (700,2), (700,200),
                // (0,200) and back; FILL_AND_STROKE fills it and strokes its edge 4 px wide.
                path.lineTo(width / (float) 4 + width / (float) 4, 2);
                path.lineTo(width / (float) 2, 2);
                path.lineTo(width, 2);
                path.lineTo(width, height);
                path.lineTo(0, height);
                path.lineTo(0, height / (float) 2);
                canvas.drawPath(path, paint);
                break;
            default:
                super.onDraw(canvas);
                // The local height declared in case 0 is in scope for the whole switch block, so
                // here it is assigned, not redeclared.
                height = this.height;

                // line
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#" + text));
                paint.setStrokeWidth(unit / 4);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                path.reset();
                // The line starts at width/12 + width/2, which is 408 for a width of 700 and the
                // same x as the band's step corner. It lies a quarter unit below mid-height.
                path.moveTo((width / 12) + (width / 2), (height / 2) + (unit / 4));
                path.lineTo(width, (height / 2) + (unit / 4));
                canvas.drawPath(path, paint);

                // The field is replaced by a fresh Paint on each draw in this mode, so nothing set
                // for the line carries into the band.
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#4D" + text));
                paint.setStrokeWidth(4);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                blurPaint.set(paint);
                blurPaint.setColor(Color.parseColor("#" + text));
                blurPaint.setStrokeWidth(3);
                blurPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

                path.reset();
                path.moveTo(0, (float) height);
                // With 700 x 200 the outline is (0,200), (291,200), (408,100), (700,100), (700,0),
                // (0,0), (0,100).
                path.lineTo((width / 3) + width / 12, height);
                path.lineTo((width / 4) + (width / 3), height / 2);
                path.lineTo(width, (height / 2));
                path.lineTo(width, 0);
                path.lineTo(0, 0);
                path.lineTo(0, (height / 2));
                canvas.drawPath(path, paint);
                break;
        }
    }
}
