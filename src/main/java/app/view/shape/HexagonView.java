/*
 * Draws a hexagon on top of what PolygonBase draws: a filled hexagon, a white outline over the
 * same path, then the inner, outer and label layers from the base class. mode picks the fill: 0
 * parses the colour from style.colorHex, and any other value fills black. drawHexagon rebuilds the
 * shared path field from scratch on each call, so one Path and one Paint serve both fill and
 * stroke within a single draw pass. All sizes come from style.size.
 */
package app.view.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorPaintHelper;

import app.icon.ColorMath;

import polygon.PolygonBase;

import style.HexagonStyle;

public final class HexagonView extends PolygonBase {
    public final int mode;

    public HexagonView(Context context, HexagonStyle style, int mode) {
        super(context);
        this.mode = mode;
        // mode and style are assigned before setup() runs, so setup sees both already in place.
        this.style = style;
        setup();
    }

    /**
     * Builds a closed hexagon of the given radius around the centre: vertex k sits at angle k·π/3
     * for k from 0 to 5, with x from ColorMath.polarX and y from ColorPaintHelper.polarY; moveTo
     * places vertex 0, lineTo adds vertices 1 to 5, and close joins back to vertex 0. Both mode
     * branches build the same path.
     */
    public final void drawHexagon(float centerX, float centerY, float radius, Path path) {
        switch (this.mode) {
            case 0:
                double step = (2.0d * Math.PI) / 6;
                path.reset();
                path.moveTo((float) ColorMath.polarX(0.0d, radius, centerX), (float) ColorPaintHelper.polarY(0.0d, radius, centerY));
                for (int i = 1; i < 6; i++) {
                    double angle = step * i;
                    path.lineTo((float) ColorMath.polarX(angle, radius, centerX), (float) ColorPaintHelper.polarY(angle, radius, centerY));
                }
                path.close();
                return;
            default:
                double step2 = (2.0d * Math.PI) / 6;
                path.reset();
                path.moveTo((float) ColorMath.polarX(0.0d, radius, centerX), (float) ColorPaintHelper.polarY(0.0d, radius, centerY));
                for (int i2 = 1; i2 < 6; i2++) {
                    double angle2 = step2 * i2;
                    path.lineTo((float) ColorMath.polarX(angle2, radius, centerX), (float) ColorPaintHelper.polarY(angle2, radius, centerY));
                }
                path.close();
                return;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Path path = this.path;
        Paint paint = this.paint;
        switch (this.mode) {
            case 0:
                super.onDraw(canvas);
                int size = this.style.size;
                // Integer division: a size of 200 gives unit 5, radius 96 and a stroke width of
                // 7.5, while any size below 40 gives unit 0, and a stroke width of 0 draws
                // Android's one-pixel hairline.
                int unit = size / 40;
                float radius = size * 0.48f;
                paint.setStyle(Paint.Style.FILL);
                // colorHex must be six or eight hex digits without the leading #, otherwise
                // Color.parseColor throws IllegalArgumentException.
                paint.setColor(Color.parseColor("#" + this.style.colorHex));
                drawHexagon(this.centerX, this.centerY, radius, path);
                canvas.drawPath(path, paint);
                paint.setStrokeWidth((unit * 3) / 2.0f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                // The path is rebuilt with the same radius, so the white outline lies exactly on
                // the edge of the fill, half inside it and half outside.
                drawHexagon(this.centerX, this.centerY, radius, path);
                canvas.drawPath(path, paint);
                // These layers are drawn after the hexagon, so they paint over it.
                drawInner(canvas);
                drawOuter(canvas);
                drawLabel(canvas);
                return;
            default:
                super.onDraw(canvas);
                int size2 = this.style.size;
                int unit2 = size2 / 40;
                float radius2 = size2 * 0.48f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                drawHexagon(this.centerX, this.centerY, radius2, path);
                canvas.drawPath(path, paint);
                paint.setStrokeWidth((unit2 * 3) / 2.0f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                drawHexagon(this.centerX, this.centerY, radius2, path);
                canvas.drawPath(path, paint);
                drawInner(canvas);
                drawOuter(canvas);
                drawLabel(canvas);
                return;
        }
    }
}
