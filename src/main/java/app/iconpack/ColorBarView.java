/*
 * Paints one strip across the top of the view in the hex colour given without '#', which is parsed
 * again on every draw, so a bad code fails only when the view is first drawn.
 */
package app.iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The coloured line along the top of the icon pack page's tab bar.
 */
public final class ColorBarView extends View {
    public final int viewWidth;
    public final int viewHeight;
    public final String color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorBarView(Context context, int width, int height, String color) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#" + color));
        // Only the top twentieth of the view is filled: with a height of 40 the strip is 2 high,
        // across the full width given.
        canvas.drawRect(0, 0, viewWidth, viewHeight / 20f, paint);
    }
}
