/*
 * A RelativeLayout that paints a hexagon button: first a white outline, then a fill whose colour
 * comes from the text string through ColorPaintHelper.applyColor. The constructor fixes the
 * centre, the radius and both paints from the given size, and onDraw rebuilds the path on each
 * draw from those values and sides. setColorHex swaps the colour text and requests a redraw only
 * while attached, a flag the attach and detach callbacks maintain; setTypeface and refreshLabel do
 * nothing.
 */
package app.view.shape;

import common.MathUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.icon.ColorMath;

import colors.ColorPaintHelper;

import decor.TextDecor;

public final class SettingsButtonView extends RelativeLayout implements TextDecor {
    public boolean attached = false;
    public float centerX;
    public float centerY;
    public Paint fillPaint;
    public Path path;
    public float radius;
    public int sides;
    /**
     * Holds the string that onDraw passes to applyColor after a # prefix.
     */
    public String text;
    public Paint strokePaint;

    public SettingsButtonView(Context context, int width, int height, String text) {
        super(context);
        // With both sizes zero it returns before creating the path and paints, so those fields and
        // text stay null.
        if (width == 0 && height == 0) {
            return;
        }
        this.path = new Path();
        this.text = text;
        int unit = width / 40;
        this.sides = 6;
        this.centerX = width / 2.0f;
        this.centerY = height / 2.0f;
        // The radius is 0.48 of the smaller side, which keeps the hexagon inside the view: 300 by
        // 200 gives 96.
        if (width > height) {
            this.radius = height * 0.48f;
        } else {
            this.radius = width * 0.48f;
        }
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setPathEffect(MathUtils.createPathEffect(this.fillPaint, Paint.Style.FILL, 0.0f));
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The arithmetic is done in int before conversion: width 100 gives unit 2 and a stroke of
        // 3, but width 60 gives unit 1 and a stroke of 1, not 1.5.
        this.strokePaint.setStrokeWidth(unit * 3 / 2);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.WHITE);
    }

    @Override
    public final void setColorHex(String text) {
        this.text = text;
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
        float centerX = this.centerX;
        float centerY = this.centerY;
        float radius = this.radius;
        int sides = this.sides;
        Path path = this.path;
        // With sides at 6, the vertices lie every π/3, starting at angle 0.
        double step = (2.0d * Math.PI) / sides;
        path.reset();
        path.moveTo((float) ColorMath.polarX(0.0d, radius, centerX), (float) ColorPaintHelper.polarY(0.0d, radius, centerY));
        for (int i = 1; i < sides; i++) {
            double angle = step * i;
            path.lineTo((float) ColorMath.polarX(angle, radius, centerX), (float) ColorPaintHelper.polarY(angle, radius, centerY));
        }
        path.close();
        // The outline is drawn first, so the fill painted after it covers the inner half of the
        // stroke.
        canvas.drawPath(this.path, this.strokePaint);
        Paint paint = this.fillPaint;
        ColorPaintHelper.applyColor(new StringBuilder("#"), this.text, paint);
        canvas.drawPath(this.path, this.fillPaint);
    }
}
