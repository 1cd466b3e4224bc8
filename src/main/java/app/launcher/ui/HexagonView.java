/*
 * Draws a hexagon as a black fill with a white outline, sized from the width of the bounds it is
 * given. buildHexagon is static, so other code can trace the same outline into its own Path.
 */
package app.launcher.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.icon.ColorMath;
import com.alvaria.hexlauncher.Launcher;
import colors.ColorPaintHelper;

public abstract class HexagonView extends View {
    public final Path hexPath;
    public float scale = 0.3f;
    public float strokeWidth;
    public float radius;

    public HexagonView(Launcher context) {
        super(context);
        hexPath = new Path();
    }

    /**
     * Resets path, then traces six vertices at multiples of a sixth of a full turn, handing each
     * angle, radius and centre to ColorMath.polarX and ColorPaintHelper.polarY.
     */
    public static void buildHexagon(float cx, float cy, float radius, Path path) {
        double angle = 2 * Math.PI / 6;
        path.reset();

        path.moveTo((float) ColorMath.polarX(0, radius, cx), (float) (ColorPaintHelper.polarY(0, radius, cy)));

        for (int i = 1; i < 6; i++) {
            double r = angle * i;
            path.lineTo((float) ColorMath.polarX(r, radius, cx), (float) ColorPaintHelper.polarY(r, radius, cy));
        }

        path.close();
    }

    public final void drawHexagon(Canvas canvas, Paint paint, RectF bounds) {
        float width = bounds.width();
        strokeWidth = width / 40;
        // Radius is 0.54 of the width: for width 80, strokeWidth is 2 and radius is (10 + 80) *
        // 0.48 = 43.2, a little past the half-width of 40.
        radius = (width / 8 + width) * 0.48f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));
        buildHexagon(bounds.centerX(), bounds.centerY(), radius, hexPath);
        canvas.drawPath(hexPath, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        buildHexagon(bounds.centerX(), bounds.centerY(), radius, hexPath);
        canvas.drawPath(hexPath, paint);
    }
}
