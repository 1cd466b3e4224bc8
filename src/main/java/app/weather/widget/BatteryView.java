/*
 * Draws a circular battery gauge: an outer ring with a leader line ending in a dot, a
 * half-transparent track circle inside it, an arc along the track whose length follows the charge,
 * and the percentage as centred text. updateBatteryLevel reads the charge and stores it with its
 * arc angle. onDraw only reads those fields, so the level must be refreshed and the view
 * invalidated for the gauge to change. The size fields, colorHex, the paints, arcRect, textPath
 * and typeface must all be set before the first draw.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;

public final class BatteryView extends RelativeLayout implements battery.BatteryDisplay {
    public int

            height,
            width,
            centerX,
            stroke,
            mode,
            diameter,
            centerY,
            radius
    ;

    public Paint ringPaint, trackPaint, arcPaint, textPaint;
    public RectF arcRect;
    public Path textPath;
    public Typeface typeface;

    public String colorHex;
    public boolean attached;
    public float sweepAngle, endX, endY, touchX, batteryLevel;
    public double angle;

    public BatteryView(Context context) {
        super(context);
    }

    public final void updateBatteryLevel() {
        Context context = Launcher.instance;
        // 50% is shown when the level can't be read
        float level = 50.0F;
        if (context != null) {
            try {
                level = ((BatteryManager) context.getSystemService("batterymanager")).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception ignored) {
            }
        }
        batteryLevel = (int) level;
        // Each percent is 3.6 degrees of a full turn: a level of 75 sweeps 270 degrees, and 100
        // closes the ring.
        sweepAngle = (float) (batteryLevel * 3.6);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        new Handler().postDelayed(this::invalidate, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mode < 0) mode = 2;

        Paint paint = ringPaint;
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        paint = trackPaint;
        // The 80 alpha byte makes the track about half opaque; this only parses when colorHex is
        // six hex digits.
        paint.setColor(Color.parseColor("#80" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);

        // Integer division: a diameter of 90 gives 90 - 30 = 60. The field is reused below for the
        // inner radius.
        radius = diameter - (diameter/3);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        // At 120 degrees the cosine is negative and the sine positive, and screen y grows
        // downward, so the leader starts at the ring's lower left; with radius 60 that is about 30
        // left of and 52 below the centre.
        angle = Math.PI * 2.0 / 3.0;
        endY = (float)(centerY + Math.sin(angle) * radius);
        endX = centerX + (float)(Math.cos(angle) * radius);
        canvas.drawLine(endX, endY, endX - 3 * stroke, endY + 2 * stroke, ringPaint);
        canvas.drawLine(endX - 3 * stroke, endY + 2 * stroke, endX - 3 * stroke - 6 * stroke, endY + 2 * stroke, ringPaint);

        paint = arcPaint;
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);

        radius = diameter - (diameter/3) - 3 * stroke;
        canvas.drawCircle(centerX, centerY, radius, trackPaint);

        arcRect.set(centerX - radius + stroke / 5f,
                centerY - radius + stroke / 5,
                centerX + radius - stroke / 5,
                centerY + radius - stroke / 5);
        canvas.drawArc(arcRect, -90, sweepAngle, false, paint);


        paint = textPaint;
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(4);

        // The dot is drawn before the paint turns white, so it keeps the colorHex colour.
        canvas.drawCircle(endX - 3 * stroke - 6 * stroke, endY + 2 * stroke, stroke / 4, paint);


        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(3 * stroke);
        textPath.reset();
        textPath.moveTo(0, height * 55/100f);
        textPath.lineTo(width, height * 55/100f);
        canvas.drawTextOnPath((int)batteryLevel +"%", textPath, 0, 0, paint);
    }
}
