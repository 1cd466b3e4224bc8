package app.iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The page dots of a preview's home screen: two dots, the one at index page lit.
 */
public final class IconMarker extends View {
    public final int page;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconMarker(Context context, int page) {
        super(context);
        this.page = page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot gets half of the width. The radius is 60% of the smaller of a quarter width or
        // half height: 200 by 40 gives min(50, 20) * 0.6 = 12.
        float radius = Math.min(getWidth() / 4f, getHeight() / 2f) * 0.6f;
        for (int i = 0; i < 2; i++) {
            // A page other than 0 or 1 lights neither dot.
            paint.setColor(i == page ? Color.WHITE : Color.parseColor("#5A5A5A"));
            // The dots are centred at one quarter and three quarters of the width.
            canvas.drawCircle(getWidth() * (1 + 2 * i) / 4f, getHeight() / 2f, radius, paint);
        }
    }
}
