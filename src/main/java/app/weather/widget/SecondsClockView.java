/*
 * Shows the current time as three concentric arcs: outer for seconds, middle for minutes and inner
 * for hours, each sweeping clockwise from twelve o'clock. onDraw colours the arc paints and calls
 * getSecondsInDegree to turn the current time into sweep angles. It then sizes each ring from
 * centerX, centerY, radius and arcWidth. Attaching to a window clears stopped, makes a new Handler
 * and runs a TickTask; detaching sets stopped. The paints, rects and angles array are public
 * fields not created here, and they must be set before drawing.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import colors.ColorPaintHelper;
import decor.TextDecor;
import pager.TickTask;

public final class SecondsClockView extends RelativeLayout implements TextDecor {
    public float[] degrees;
    public Handler hdlr;
    public TickTask tickRunnable;
    public boolean attached;
    public boolean stopped;
    public Date time;
    public int seconds = 0, minutes = 0;
    public int centerX;
    public int centerY;
    public int radius;
    public float touchX;
    public String color;
    public int arcWidth;
    public float[] angles;
    public SimpleDateFormat secondFormat;
    public SimpleDateFormat minFormat;
    public SimpleDateFormat hourFormat;
    public Paint framePaint;
    public Paint arcFirst;
    public Paint arcSecond;
    public Paint arcThird;
    public RectF rectSecond;
    public RectF rectMinute;
    public RectF rectHour;

    public SecondsClockView(Context context) {
        super(context);
        // Locale.ENGLISH keeps the formatted digits ASCII, so Integer.parseInt can read them.
        secondFormat = new SimpleDateFormat("ss", Locale.ENGLISH);
        minFormat = new SimpleDateFormat("mm", Locale.ENGLISH);
        // K gives the hour of a 12-hour day, 0 to 11, so the hour ring fills once every 12 hours.
        hourFormat = new SimpleDateFormat("K", Locale.ENGLISH);
    }

    @Override
    public final void setColorHex(String hexColor) {
        color = hexColor;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void refreshLabel() {
    }

    @Override
    public final void setTypeface(Typeface tf) {
    }

    // Returns the sweep angles for the seconds, minutes and hours rings.
    public float[] getSecondsInDegree() {
        // The angles array must be set from outside. If any format is null, the previous angles
        // are returned unchanged.
        Date date = time = Calendar.getInstance().getTime();
        SimpleDateFormat df = secondFormat;
        float[] result = angles;
        if (!(df == null || minFormat == null || hourFormat == null)) {
            // seconds, minutes and time are stored on the view as well as used here.
            seconds = Integer.parseInt(df.format(date));
            minutes = Integer.parseInt(minFormat.format(time));
            int hours = Integer.parseInt(hourFormat.format(time));
            // Each ring also creeps with the unit below it: at 10:15:30 the angles are 180, 93 and
            // 307.5 degrees.
            result[0] = seconds * 6;
            result[1] = seconds * 0.1f + minutes * 6;
            result[2] = minutes * 0.5f + hours * 30;
        }
        return result;
    }

    @Override
    public final void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        attached = true;
        // The no-argument Handler binds to the looper of the calling thread, here the thread
        // attaching the view.
        hdlr = new Handler();
        tickRunnable = new TickTask(this, 17);
        // The task's run is called straight away on attach, rather than posted.
        tickRunnable.run();
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
        stopped = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint firstPaint = arcFirst;
        ColorPaintHelper.applyColor(new StringBuilder("#"), color, firstPaint);
        Paint secondPaint = arcSecond;
        ColorPaintHelper.applyColor(new StringBuilder("#"), color, secondPaint);
        // arcThird takes its colour straight from Color.parseColor, which throws on an invalid
        // hex.
        arcThird.setColor(Color.parseColor("#" + color));
        degrees = getSecondsInDegree();
        framePaint.setStrokeWidth(3.0f);
        framePaint.setColor(Color.parseColor("#FFFFFF"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.FILL);
        int cx = this.centerX;
        int outer = this.radius;
        // With radius 90 and arcWidth 8, integer maths gives half 60, inset by arcWidth/4 = 2, so
        // the seconds rect spans 58 either side of the centre.
        int half = outer - outer / 3;
        int left = cx - half + (this.arcWidth / 4);
        int cy = this.centerY;
        int top = cy - half + (this.arcWidth / 4);
        int right = (half + cx) - (this.arcWidth / 4);
        int bottom = (half + cy) - (this.arcWidth / 4);
        this.rectSecond.set(((float) left), ((float) top), ((float) right), ((float) bottom));
        // A start of -90 is twelve o'clock and a positive sweep runs clockwise; useCenter false
        // draws only the arc, not a wedge.
        canvas.drawArc(this.rectSecond, -90.0f, this.degrees[0], false, arcFirst);
        cx = this.centerX;
        outer = this.radius;
        // Each inner ring shrinks by two arcWidths and is inset by arcWidth/2, not /4: with the
        // same numbers the minute rect spans 40 either side.
        half = outer - outer / 3 - this.arcWidth * 2;
        left = cx - half + (this.arcWidth / 2);
        cy = this.centerY;
        top = cy - half + (this.arcWidth / 2);
        right = (half + cx) - (this.arcWidth / 2);
        bottom = (half + cy) - (this.arcWidth / 2);
        this.rectMinute.set(((float) left), ((float) top), ((float) right), ((float) bottom));
        canvas.drawArc(this.rectMinute, -90.0f, this.degrees[1], false, arcSecond);
        cx = this.centerX;
        outer = this.radius;
        // Four arcWidths in, half is 28, and after the inset of 4 the hour rect spans 24 either
        // side.
        half = outer - outer / 3 - this.arcWidth * 4;
        left = cx - half + (this.arcWidth / 2);
        cy = this.centerY;
        top = cy - half + (this.arcWidth / 2);
        right = (half + cx) - (this.arcWidth / 2);
        bottom = (half + cy) - (this.arcWidth / 2);
        this.rectHour.set(((float) left), ((float) top), ((float) right), ((float) bottom));
        canvas.drawArc(this.rectHour, -90.0f, this.degrees[2], false, arcThird);
    }
}
