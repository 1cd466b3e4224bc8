/*
 * Lays swatches out on a grid whose cell pitch is size plus margin, draws each entry as a filled
 * circle, and turns the spot where a finger lifts back into an index into entries. Drawing and
 * hit-testing both rely on that same pitch and on seven columns, so they must change together. The
 * selected field holds the entry object itself, set by a tap or by setColorCode, and the white
 * ring follows whichever entry isChosen matches.
 */
package app.iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Objects;

/**
 * Two rows of seven round swatches, the first fourteen entries of a colour list: an entry is one
 * colour or an array of gradient colours. A tap picks the entry under it, rings it and calls the
 * listener with this view.
 */
public class ColorPickerView extends View {
    public final int size;
    public final float margin;
    public List entries;
    public Object selected;
    public View.OnClickListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, int size, float margin) {
        this(context, size, margin, IconPackUtils.colorCodes);
    }

    public ColorPickerView(Context context, int size, float margin, List entries) {
        super(context);
        this.size = size;
        this.margin = margin;
        this.entries = entries;
    }

    /** Rings the entry equal to code (a colour or a gradient). */
    public final void setColorCode(Object code) {
        selected = code;
        invalidate();
    }

    public final void setOnColorSelectListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * deepEquals lets a gradient array match another array with the same colours, not only the
     * same instance; subclasses may replace this test.
     */
    public boolean isChosen(Object entry) {
        return Objects.deepEquals(entry, selected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = size / 2f;
        for (int i = 0; i < Math.min(14, entries.size()); i++) {
            // With size 60 and margin 10 the pitch is 70, so entry 9 (row 1, column 2) is centred
            // at x 140+30=170, y 10+70+30=110.
            float cx = (i % 7) * (size + margin) + radius;
            float cy = margin + (i / 7) * (size + margin) + radius;
            Object entry = entries.get(i);
            paint.setStyle(Paint.Style.FILL);
            if (entry instanceof String[]) {
                String[] colors = (String[]) entry;
                int[] ints = new int[colors.length];
                for (int c = 0; c < colors.length; c++) {
                    ints[c] = Color.parseColor("#" + colors[c]);
                }
                // The gradient runs corner to corner across the swatch's bounding square; with
                // null positions its colours are spaced evenly.
                paint.setShader(new LinearGradient(cx - radius, cy - radius, cx + radius, cy + radius, ints, null, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(Color.parseColor("#" + entry));
            }
            canvas.drawCircle(cx, cy, radius * 0.8f, paint);
            // The shader is cleared before the ring and the next swatch are painted, since a set
            // shader takes over from the paint colour.
            paint.setShader(null);
            if (isChosen(entry)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius / 8);
                paint.setColor(Color.WHITE);
                // The ring sits just outside the fill, at 0.92 of the radius against 0.8.
                canvas.drawCircle(cx, cy, radius * 0.92f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (size + margin));
            // With size 60 and margin 10, a lift at x 150, y 85 gives column 2 and row (85-5)/70 =
            // 1, so index 9.
            int row = (int) ((event.getY() - margin / 2) / (size + margin));
            int index = row * 7 + column;
            if (column >= 0 && column < 7 && row >= 0 && row < 2 && index < entries.size()) {
                selected = entries.get(index);
                invalidate();
                if (listener != null) {
                    listener.onClick(this);
                }
            }
        }
        // Every event is consumed, the down event included, so the view keeps getting the gesture
        // until ACTION_UP.
        return true;
    }
}
