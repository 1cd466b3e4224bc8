/*
 * Draws the temperature dial: a white ring, a thick translucent band in the configured color, a
 * leader line and dot pointing to the temp label, and the current temperature written across the
 * middle. refresh and refreshLabels rebuild that text through updateTemperature from the weather
 * data, and refreshLabels also loads the label from resources. Like the setters, they redraw only
 * while attached. Size, center, the paints, arcBounds and arcPath must be set before the first
 * draw.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.R;

import weather.WeatherWidget;
import common.DisplayUtils;
import common.PreferenceWriter;

public final class TempArcView extends RelativeLayout implements WeatherWidget {

    public PreferenceWriter weatherData;
    public int height;
    public int width;
    public int tickSize;
    public int centerX;
    public int centerY;
    public String colorHex;
    public Paint textPaint;
    public Paint ringPaint;
    public Paint trackPaint;
    public Paint arcPaint;
    public float tipX;
    public float tipY;
    /**
     * The formatted temperature drawn across the center, for example "21°C".
     */
    public String conditionText;
    public int tempValue;
    public RectF arcBounds;
    /**
     * Set only in refreshLabels and passed to drawText in onDraw, so refreshLabels must run before
     * the first draw.
     */
    public String tempLabel;
    public int radius;
    public int outerRadius;
    public String unit;
    public Path arcPath;
    public float touchX;
    public Context context;
    public int state;
    public boolean attached;
    public double angle;
    public Typeface typeface;

    public TempArcView(Context context) {
        super(context);
    }

    @Override
    public final void setColorHex(String colorHex) {
        this.colorHex = colorHex;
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
        tempLabel = context.getResources().getString(R.string.temp);
        updateTemperature();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void refresh() {
        updateTemperature();
        if (attached) {
            invalidate();
        }
    }

    /**
     * The wind and humidity calls discard their results. The shown text is the current
     * temperature, converted with convertTemperature for any unit other than C.
     */
    public final void updateTemperature() {
        // The unit is kept exactly as returned, so its original case appears in the text.
        tempValue = weatherData.getCurrentTemp();
        unit = weatherData.getTempUnit();
        weatherData.getWind();
        weatherData.getHumidity();
        conditionText = "";
        if ("C".equalsIgnoreCase(unit)) {
            conditionText = tempValue + "°" + unit;
        } else {
            conditionText = DisplayUtils.convertTemperature(tempValue) + "°" + unit;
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
        // The smaller side wins; width 350, height 400 and tickSize 10 give radius 175 - 10 - 5 =
        // 160.
        if (width < height) {
            radius = (width / 2) - tickSize - ((tickSize) / 2);
        } else {
            radius = (height / 2) - tickSize - ((tickSize) / 2);
        }
        ringPaint.setColor(Color.parseColor("#" + "FFFFFF"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        arcPaint.setColor(Color.parseColor("#" + "FFFFFF"));
        arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arcPaint.setStrokeWidth(2);

        textPaint.setColor(Color.parseColor("#" + colorHex));
        // Float division, so a 400-pixel height gives about 26.7-pixel text rather than a
        // truncated size.
        textPaint.setTextSize(height / 15f);
        textPaint.setTypeface(typeface);
        // With radius 160 and tickSize 10, outerRadius = 80 + 10 = 90.
        outerRadius = (radius) / 2 + (tickSize);
        canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);

        // colorHex must be six hex digits: "#A6" in front makes an #AARRGGBB string, and
        // Color.parseColor throws on anything else.
        trackPaint.setColor(Color.parseColor("#A6" + colorHex));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(tickSize * 6);
        // A six-tick stroke centered on bounds three ticks outside the ring makes the band span 90
        // to 150 in the example.
        arcBounds.set(centerX - outerRadius - (tickSize * 3), centerY - outerRadius - (tickSize * 3), centerX + outerRadius + (tickSize * 3), centerY + outerRadius + (tickSize * 3));
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);

        // A fixed angle in radians; the tip is placed on the ring at that angle.
        angle = 1.2217304763960306;
        tipY = (float) (Math.sin(angle) * outerRadius + centerY);
        tipX = (float) (Math.cos(angle) * outerRadius) + centerX;
        canvas.drawCircle(centerX, centerY, outerRadius, ringPaint); // Center circle
        // y grows downward on a Canvas, so the line runs 4 ticks right and 7 down to the dot. The
        // label starts 3 ticks left of the tip and 9 below it.
        canvas.drawLine(tipX, tipY, tipX + (tickSize * 4), tipY + (tickSize * 7), ringPaint);
        canvas.drawText(tempLabel, tipX - (tickSize * 3), tipY + (tickSize * 9), textPaint);
        canvas.drawCircle(tipX + (tickSize * 4), tipY + (tickSize * 7), tickSize / 4, arcPaint);

        // textPaint is reused for the center text, so its size, alignment and color change here.
        // Alignment goes back to LEFT at the end; color and size are set again at the top of the
        // next draw.
        textPaint.setTextSize(height / 10f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        arcPath.reset();
        // A straight path of length 2·height/3, placed 10 px below the center. With center
        // alignment the text is centered on the path's midpoint, which is centerX.
        arcPath.moveTo(centerX - (float) height / 3, centerY + 10f);
        arcPath.lineTo(centerX + (float) height / 3, centerY + 10f);
        canvas.drawTextOnPath(conditionText, arcPath, 0, (float) 0, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
