package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A generated wallpaper: a honeycomb of hexagons in one colour on black, drawn as outlines or as
 * fills that fade towards the bottom.
 */
public final class WallpaperView extends View {
    public final int viewWidth;
    public final int viewHeight;
    public final String color;
    public final float radius;
    public final boolean filled;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public WallpaperView(Context context, int width, int height, String color, float radius, boolean filled) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        this.color = color;
        this.radius = radius;
        this.filled = filled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        paint.setColor(Color.parseColor("#" + color));
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 12);
        // Pointy-top hexagons: columns sqrt(3) * radius apart, rows 1.5 * radius apart, every
        // other row shifted by half a column.
        float columnStep = (float) (Math.sqrt(3) * radius);
        float rowStep = radius * 1.5f;
        int row = 0;
        for (float y = 0; y < viewHeight + radius; y += rowStep, row++) {
            if (filled) {
                paint.setAlpha(255 - (int) (200 * Math.min(1f, y / viewHeight)));
            }
            for (float x = (row % 2) * columnStep / 2; x < viewWidth + columnStep; x += columnStep) {
                path.reset();
                for (int corner = 0; corner < 6; corner++) {
                    double angle = Math.toRadians(60 * corner - 90);
                    // Fills keep a gap of a tenth of the radius between the cells.
                    float r = filled ? radius * 0.9f : radius;
                    float px = x + (float) (r * Math.cos(angle));
                    float py = y + (float) (r * Math.sin(angle));
                    if (corner == 0) {
                        path.moveTo(px, py);
                    } else {
                        path.lineTo(px, py);
                    }
                }
                path.close();
                canvas.drawPath(path, paint);
            }
        }
    }
}
