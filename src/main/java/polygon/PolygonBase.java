package polygon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import style.HexagonStyle;

/**
 * Base of the polygon views: holds the style, the shared path and paints and the centre of the
 * style.size square, and draws the inner polygon, its outline and the label; subclasses give the
 * polygon's outline through drawPolygon.
 */
public abstract class PolygonBase extends RelativeLayout {
    public HexagonStyle style;
    public Path path;
    public Paint paint;
    public TextPaint labelPaint;
    public float centerX;
    public float centerY;

    public PolygonBase(Context context) {
        super(context);
    }

    /** Builds a closed polygon of the given radius around the centre into path. */
    public abstract void drawHexagon(float centerX, float centerY, float radius, Path path);

    /** Creates the path and paints and centres the shape in the style.size square. */
    public final void setup() {
        // A ViewGroup skips its own drawing unless this is cleared.
        setWillNotDraw(false);
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Reads style.size, so style must be set before setup.
        centerX = style.size / 2.0f;
        centerY = style.size / 2.0f;
    }

    // the polygon inset by the padding, filled in the style colour at 30% alpha
    public final void drawInner(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4D" + style.colorHex));
        // The radius is 48% of the size less the padding, e.g. size 200 and padding 10 give 86.
        drawHexagon(centerX, centerY, style.size * 0.48f - style.padding, path);
        canvas.drawPath(path, paint);
    }

    // the inset polygon's outline in the style colour
    public final void drawOuter(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        // The stroke scales with the size: 2.5 px for size 200.
        paint.setStrokeWidth(style.size / 80.0f);
        paint.setColor(Color.parseColor("#" + style.colorHex));
        drawHexagon(centerX, centerY, style.size * 0.48f - style.padding, path);
        canvas.drawPath(path, paint);
    }

    // the label, centred in white in the lower third
    public final void drawLabel(Canvas canvas) {
        // A null label draws nothing.
        if (style.label == null) return;
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(style.size / 8.0f);
        // The text is an eighth of the size and its baseline a quarter below the centre: 25 px
        // text at y=150 for size 200.
        canvas.drawText(style.label, centerX, centerY + style.size / 4.0f, labelPaint);
    }
}
