/*
 * Draws a rounded rectangle whose corner radius is half its height, coloured from the launcher's
 * theme name read at each draw, so a new theme shows on the next redraw.
 */
package app.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;

/**
 * A pill-shaped button filled with the current theme colour; the panel puts its label inside.
 */
public final class ColorPreviewView extends RelativeLayout {
    public final int viewWidth;
    public final int viewHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ColorPreviewView(Context context, int width, int height, Typeface typeface) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        // RelativeLayout skips onDraw by default; clearing this flag lets the pill paint behind
        // the children.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, viewWidth, viewHeight);
        paint.setColor(Color.parseColor("#" + Launcher.instance.getThemeName()));
        canvas.drawRoundRect(bounds, viewHeight / 2f, viewHeight / 2f, paint);
    }
}
