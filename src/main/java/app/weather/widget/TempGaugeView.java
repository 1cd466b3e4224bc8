/*
 * Draws a small temperature dial showing one of two readings chosen by variant: the maximum with a
 * "max" caption, or a minimum read from preferences with a "min" caption. The constructor fixes
 * size, center, tick size, paints and a touch listener, branching on variant == 1; every other
 * method branches on variant == 0. refresh and refreshLabels call updateTemperature and then
 * redraw while attached, and onDraw draws rings, a leader line to the caption and the formatted
 * value across the center. The variant-1 constructor branch keeps the full size in centerX/centerY
 * and half of it in width/height, and its drawing is centered at (width, height).
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.R;

import weather.WeatherWidget;
import common.DisplayUtils;
import common.PreferenceWriter;

public final class TempGaugeView extends RelativeLayout implements WeatherWidget {

    public final PreferenceWriter weatherData;
    public final int width;
    public final int height;
    public final int tickSize;
    public final int centerX;
    public final int centerY;
    public String colorHex;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final TextPaint textPaint;
    public float tipX;
    public float tipY;
    /**
     * In variant 0 this holds the current temperature from updateTemperature; in other variants
     * onDraw overwrites it with a ring radius.
     */
    public int currentTemp;
    public double needleAngle;
    public int dialRadius = 0;
    public final Path arcPath;
    /**
     * In variant 0 this is the formatted maximum drawn in the center; in other variants
     * updateTemperature puts the raw unit here instead.
     */
    public String tempLabel;
    public float touchX;
    /**
     * The caption drawn by the leader dot, loaded from R.string.max or R.string.min. onDraw
     * replaces it with its ellipsized form.
     */
    public String maxLabel;
    public final Context context;
    public final int variant;
    /**
     * In variant 0 this is the unit; in other variants it holds the formatted minimum that onDraw
     * draws in the center.
     */
    public String unit;
    public static final int DEFAULT_MODE = 0;
    public boolean attached;
    public Typeface typeface;
    /**
     * In variant 0 onDraw overwrites this with the base radius; in other variants
     * updateTemperature stores the current temperature here.
     */
    public int tempValue;

    public TempGaugeView(Context context, int width, int height, String colorHex, Typeface typeface, PreferenceWriter weatherData, int variant) {
        super(context);
        this.variant = variant;

        // Every variant other than 1 shows the maximum temperature
        if (variant != 1) {
            tempValue = 0;
            currentTemp = 0;
            unit = "";
            tempLabel = "";
            maxLabel = "";
            attached = false;
            this.context = context;
            this.weatherData = weatherData;
            this.typeface = typeface;
            this.colorHex = colorHex;
            this.width = width;
            this.height = height;
            // Both branches take a 35th of the full width, so 350 gives tickSize 10.
            tickSize = width / 35;
            centerX = width / 2;
            centerY = height / 2;
            arcPath = new Path();
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            maxLabel = context.getResources().getString(R.string.max);
            // The listener receives this view, the context, the full constructor width and height,
            // and mode number 1 here or 4 in the other branch.
            this.setOnTouchListener(new WidgetActions(this, context, width, height, 1));
        } else {
            unit = "";
            tempLabel = "";
            maxLabel = "";
            tempValue = 0;
            attached = false;
            this.weatherData = weatherData;
            this.context = context;
            this.typeface = typeface;
            // Here centerX/centerY take the full size and width/height get half of it; 350×350
            // gives centerX 350 and width 175.
            centerX = width;
            centerY = height;
            tickSize = width / 35;
            this.width = width / 2;
            this.height = height / 2;
            this.colorHex = colorHex;
            arcPath = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maxLabel = context.getResources().getString(R.string.min);
            this.setOnTouchListener(new WidgetActions(this, context, width, height, 4));
        }

    }

    @Override
    public final void setColorHex(String colorHex) {
        // Both branches behave the same. While detached the value is only stored and is picked up
        // by the draw scheduled at attachment.
        switch (variant) {
            case 0:
                this.colorHex = colorHex;
                if (attached) {
                    invalidate();
                }
                break;
            default:
                this.colorHex = colorHex;
                if (attached) {
                    invalidate();
                }
                break;
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        switch (variant) {
            case 0:
                this.typeface = typeface;
                if (attached) {
                    invalidate();
                }
                break;
            default:
                this.typeface = typeface;
                if (attached) {
                    invalidate();
                }
                break;
        }
    }

    @Override
    public final void refreshLabels() {
        // Reloading the caption from resources undoes the shortening that onDraw writes back into
        // maxLabel, then the value text is rebuilt.
        switch (variant) {
            case 0:
                maxLabel = context.getResources().getString(R.string.max);
                updateTemperature();
                if (attached) {
                    invalidate();
                }
                break;
            default:
                maxLabel = context.getResources().getString(R.string.min);
                updateTemperature();
                if (attached) {
                    invalidate();
                }
                break;
        }
    }

    @Override
    public final void refresh() {
        switch (variant) {
            case 0:
                updateTemperature();
                if (attached) {
                    invalidate();
                }
                break;
            default:
                updateTemperature();
                if (attached) {
                    invalidate();
                }
                break;
        }
    }

    public final void updateTemperature() {
        switch (variant) {
            case 0:
                // currentTemp is stored, but the text is built from getMaxTemp.
                currentTemp = weatherData.getCurrentTemp();
                unit = weatherData.getTempUnit();
                // The unit is matched without regard to case, and anything other than C is
                // converted with convertTemperature. The stored values are therefore taken to be
                // Celsius.
                if ("C".equalsIgnoreCase(unit)) {
                    tempLabel = weatherData.getMaxTemp() + "°" + unit;
                } else {
                    tempLabel = DisplayUtils.convertTemperature(weatherData.getMaxTemp()) + "°" + unit;
                }
                break;
            default:
                // In this branch the roles of the fields swap: tempLabel gets the unit, and unit
                // gets the formatted minimum read from the R.string.pref_key__temp_min preference,
                // with 5 as the default. For example, unit "F" with no stored minimum gives
                // convertTemperature(5) + "°F".
                tempValue = weatherData.getCurrentTemp();
                tempLabel = weatherData.getTempUnit();
                if ("C".equalsIgnoreCase(tempLabel)) {
                    unit = weatherData.getInt(R.string.pref_key__temp_min, 5) + "°" + tempLabel;
                } else {
                    unit = DisplayUtils.convertTemperature(weatherData.getInt(R.string.pref_key__temp_min, 5)) + "°" + tempLabel;
                }
                break;
        }
    }

    /**
     * Posts one redraw on the calling thread's looper 350 ms later, only if attached at call time;
     * the posted invalidate runs even if the view detaches in between.
     */
    public final void scheduleInvalidate() {
        switch (variant) {
            case 0:
                // Schedule a delayed redraw
                if (attached) {
                    new Handler().postDelayed(() -> {
                        invalidate();
                    }, 350);
                }
                break;
            default:
                // Schedule a delayed redraw
                if (attached) {
                    new Handler().postDelayed(() -> {
                        invalidate();
                    }, 350);
                }
                break;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        switch (variant) {
            case 0:
                super.onAttachedToWindow();
                attached = true;
                // attached is set first because scheduleInvalidate checks it and would otherwise
                // post nothing.
                scheduleInvalidate();
                break;
            default:
                super.onAttachedToWindow();
                attached = true;
                scheduleInvalidate();
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (variant) {
            case 0:
                attached = false;
                super.onDetachedFromWindow();
                break;
            default:
                attached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {

        switch (variant) {
            case 0:
                super.onDraw(canvas);
                // tempValue is reused as the base radius: the smaller side halved minus 1.5 ticks.
                // For 350×350 with tickSize 10 that is 175 - 10 - 5 = 160.
                if (height < width) {
                    tempValue = (height / 2) - tickSize - ((tickSize) / 2);
                } else {
                    tempValue = (width / 2) - tickSize - ((tickSize) / 2);
                }
                strokePaint.setColor(Color.parseColor("#" + "FFFFFF"));
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(2);
                fillPaint.setColor(Color.parseColor("#" + "FFFFFF"));
                fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                fillPaint.setStrokeWidth(2);
                textPaint.setColor(Color.parseColor("#" + colorHex));
                textPaint.setTextSize(width / 15f);
                textPaint.setTypeface(typeface);
                textPaint.setTextAlign(Paint.Align.LEFT);

                // First ring radius
                dialRadius = (tempValue) / 2 - (tempValue / 10);
                canvas.drawCircle(centerX, centerY, dialRadius, strokePaint);
                dialRadius = (tempValue) / 2 + (tickSize);
                canvas.drawCircle(centerX, centerY, dialRadius, strokePaint);

                // A fixed angle in radians that places the tip on the outer ring.
                needleAngle = 4.014257279586958;
                tipX = (float) (Math.cos(needleAngle) * dialRadius) + centerX;
                tipY = (float) (Math.sin(needleAngle) * dialRadius + centerY);
                canvas.drawCircle(centerX, centerY, dialRadius, strokePaint); // Center circle
                // y grows downward, so the line runs 8 ticks left and 9 up to the dot drawn at its
                // end.
                canvas.drawLine(tipX, tipY, tipX - (tickSize * 8), tipY - (tickSize * 9), strokePaint);
                // The caption is fitted to the width left of the tip minus 7 ticks. The shortened
                // text is stored back, so it stays short until refreshLabels reloads it.
                maxLabel = (String) TextUtils.ellipsize(maxLabel, textPaint, tipX - (tickSize * 7), TextUtils.TruncateAt.END);
                // The caption starts 11 ticks left of the tip and 9.5 ticks above it.
                canvas.drawText(maxLabel, tipX - (tickSize * 11), tipY - ((tickSize * 19) / 2), textPaint);
                canvas.drawCircle(tipX - (tickSize * 8), tipY - (tickSize * 9), tickSize / 4, fillPaint);

                // Larger, white, centered text for the value. Size, color and alignment are set
                // again at the top of the next draw.
                textPaint.setTextSize(width / 9f);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                arcPath.reset();
                // A horizontal path across the outer ring's diameter through the center. The
                // vOffset of centerY / 14 moves the baseline down, for example 12.5 px for centerY
                // 175.
                arcPath.moveTo(centerX - dialRadius, centerY);
                arcPath.lineTo(centerX + dialRadius, centerY);
                canvas.drawTextOnPath(tempLabel, arcPath, 0, (float) centerY / 14, textPaint);
                break;
            default:
                super.onDraw(canvas);
                // centerX/centerY hold the full size here, so halving them gives the half size:
                // 350×350 with tickSize 10 gives 175 - 10 - 5 = 160.
                if (centerY < centerX) {
                    dialRadius = (centerY / 2) - tickSize - ((tickSize) / 2);
                } else {
                    dialRadius = (centerX / 2) - tickSize - ((tickSize) / 2);
                }
                strokePaint.setColor(Color.parseColor("#" + "FFFFFF"));
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(2);
                fillPaint.setColor(Color.parseColor("#" + "FFFFFF"));
                fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                fillPaint.setStrokeWidth(2);
                textPaint.setColor(Color.parseColor("#" + colorHex));
                // centerX is the full width here, so 350 / 15 ≈ 23.3 px, the same size variant 0
                // uses for an equal view.
                textPaint.setTextSize(centerX / 15f);
                textPaint.setTypeface(typeface);
                textPaint.setTextAlign(Paint.Align.LEFT);

                // First ring radius
                currentTemp = (dialRadius) / 2 - tickSize;
                canvas.drawCircle(width, height, currentTemp, strokePaint);

                needleAngle = 1.9198621771937625;
                // Here tipX is the vertical coordinate (sin plus height) and tipY the horizontal
                // one (cos plus width). The calls below pass tipY as x and tipX as y.
                tipX = (float) (Math.sin(needleAngle) * currentTemp + height);
                tipY = (float) (Math.cos(needleAngle) * currentTemp) + width;
                canvas.drawCircle(width, height, currentTemp, strokePaint); // Center circle
                // The line runs 3 ticks left and 1 tick down to the dot drawn at its end.
                canvas.drawLine(tipY, tipX, tipY - (tickSize * 3), tipX + (tickSize), strokePaint);
                // The caption is fitted to half the tip's x coordinate and written back into
                // maxLabel, as in variant 0.
                maxLabel = (String) TextUtils.ellipsize(maxLabel, textPaint, tipY / 2, TextUtils.TruncateAt.END);
                canvas.drawText(maxLabel, tipY - (tickSize * 8), tipX + (tickSize * 2), textPaint);
                canvas.drawCircle(tipY - (tickSize * 3), tipX + tickSize, tickSize / (float) 4, fillPaint);

                textPaint.setTextSize(centerX / 9f);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                arcPath.reset();
                // A diameter path through (width, height). The vOffset is height / 14, for example
                // 12.5 for 175. The text is unit, which updateTemperature fills with the formatted
                // minimum.
                arcPath.moveTo(width - currentTemp, height);
                arcPath.lineTo(width + currentTemp, height);
                canvas.drawTextOnPath(unit, arcPath, 0, (float) height / 14, textPaint);
                break;
        }
    }
}
