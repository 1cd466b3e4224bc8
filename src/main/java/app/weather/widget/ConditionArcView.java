/*
 * Draws a decorative weather dial: two thin white rings around one center, a thick translucent
 * band in the configured color, and a leader line from a fixed point on the outer ring to a small
 * dot beside the condition label. Every size is derived in onDraw from width, height and tickSize.
 * Those fields, centerX/centerY, the four Paint objects and arcBounds must therefore be assigned
 * before the first draw. The setters and refresh methods store new values and request a redraw
 * only while attached is true.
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

import com.alvaria.hexlauncher.R;

import weather.WeatherWidget;
import common.DisplayUtils;
import common.PreferenceWriter;

public final class ConditionArcView extends RelativeLayout implements WeatherWidget {

    public PreferenceWriter weatherData;
    public int width;
    public int height;
    public int tickSize;
    public int centerX;
    public int centerY;
    public String colorHex;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint textPaint;
    public Paint trackPaint;

    public float tipX;
    public float tipY;
    public int radius;
    public float touchX;
    public double angle;
    public RectF arcBounds;
    public int innerRadius;
    /**
     * Assigned only in refreshLabels, and onDraw passes it to drawText, which needs a non-null
     * string, so refreshLabels must run before the first draw.
     */
    public String conditionLabel;
    public Context context;
    public int state;
    public boolean attached;
    public Typeface typeface;

    public ConditionArcView(Context context) {
        super(context);
    }

    @Override
    public final void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        // While the view is detached the new color is only stored; the next draw after attachment,
        // such as the delayed one posted in onAttachedToWindow, picks it up.
        if(attached){
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if(attached){
            invalidate();
        }
    }

    @Override
    public final void refreshLabels() {
        conditionLabel = context.getResources().getString(R.string.condition);
        updateCondition();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void refresh() {
        updateCondition();
        if (attached) {
            invalidate();
        }
    }

    public final void updateCondition() {
        weatherData.getCurrentTemp();
        if ("C".equalsIgnoreCase(weatherData.getTempUnit())) {
            weatherData.getMaxTemp();
        } else {
            DisplayUtils.convertTemperature(weatherData.getMaxTemp());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Schedule a delayed redraw
        new Handler().postDelayed(() -> {
            invalidate();
        }, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side is used so the rings fit both dimensions; for example width 350, height
        // 400 and tickSize 10 give radius 175 - 10 - 5 = 160.
        if (width < height) {
            radius = (width / 2) - tickSize - ((tickSize) / 2);
        } else {
            radius = (height / 2) - tickSize - ((tickSize) / 2);
        }
        strokePaint.setColor(Color.parseColor("#" + "FFFFFF"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        fillPaint.setColor(Color.parseColor("#" + "FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(2);
        // colorHex gets a "#" prepended, so it must be bare hex digits; Color.parseColor throws
        // IllegalArgumentException on anything else.
        textPaint.setColor(Color.parseColor("#" + colorHex));
        // Integer division, so a height of 400 gives a 13-pixel text size.
        textPaint.setTextSize(height / 30);
        textPaint.setTypeface(typeface);

        // First ring radius
        innerRadius = (radius) / 2;
        canvas.drawCircle(centerX, centerY, innerRadius, strokePaint);
        // With radius 160 and tickSize 10, the first ring is at 80 and this one at 80 + 10 + 1 =
        // 91. innerRadius keeps this second value for the band and the leader line below.
        innerRadius = ((radius) / 2) + (tickSize) + ((tickSize / 10));
        canvas.drawCircle(centerX, centerY, innerRadius, strokePaint);

        // "#A6" puts an alpha byte in front of colorHex, so here colorHex must be exactly six
        // digits to form a valid #AARRGGBB string.
        trackPaint.setColor(Color.parseColor("#A6" + colorHex));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(tickSize * 6);
        // The bounds sit three ticks outside the ring, and the stroke is six ticks wide and
        // centered on them. The band therefore spans innerRadius to innerRadius + 6 ticks, for
        // example 91 to 151.
        arcBounds.set(centerX - innerRadius - (tickSize * 3), centerY - innerRadius - (tickSize * 3), centerX + innerRadius + (tickSize * 3), centerY + innerRadius + (tickSize * 3));
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);

        // A fixed angle in radians; sin and cos place the tip on the second ring at that angle
        // from the center.
        angle = 4.97418836818384;
        tipY = (float) (Math.sin(angle) * innerRadius + centerY);
        tipX = (float) centerX + (float) (Math.cos(angle) * innerRadius);
        // Canvas y grows downward, so the line runs 3 ticks right and 7 ticks up to the dot drawn
        // last. The label starts half a tick right of the tip and 7.5 ticks above it.
        canvas.drawLine(tipX, tipY, tipX + (tickSize * 3), tipY - (tickSize * 7), strokePaint);
        canvas.drawText(conditionLabel, tipX + (tickSize / 2), tipY - ((tickSize * 15) / 2), textPaint);
        canvas.drawCircle(tipX + (tickSize * 3), tipY - (tickSize * 7), tickSize / 4, fillPaint);
    }

}
