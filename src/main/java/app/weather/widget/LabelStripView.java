/*
 * Draws two lines of white, left-aligned text read from the PreferenceWriter in data, the second
 * below the first on one shared path. refresh and refreshLabels both copy the first and second
 * lines into fields and invalidate only while attached, and onAttachedToWindow schedules a reload
 * 350 ms later. setColorHex ignores its value and only triggers a redraw.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import common.PreferenceWriter;
import weather.WeatherWidget;

public final class LabelStripView extends RelativeLayout implements WeatherWidget {
    public Typeface typeface;
    public String firstLine;
    public String secondLine;
    public Paint textPaint;
    public Path textPath;
    public PreferenceWriter data;
    public int width;
    public int height;
    public float scale;
    public boolean attached;

    public LabelStripView(Context context) {
       super(context);
    }


    @Override
    public final void setColorHex(String value) {
        // The value is not stored, so this redraws with the same white text.
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
           this.invalidate();
        }
    }

    @Override
    public final void refreshLabels() {
        // data must be set before the first call; refresh below repeats exactly this work.
        PreferenceWriter preferences = this.data;
            this.firstLine = preferences.getFirstLine();
            this.secondLine = preferences.getSecondLine();
            if (this.attached) {
                this.invalidate();
            }
        }

    @Override
    public final void refresh() {
        PreferenceWriter preferences = this.data;
            this.firstLine = preferences.getFirstLine();
            this.secondLine = preferences.getSecondLine();
            if (this.attached) {
                this.invalidate();
            }
        }


    @Override
    public final void onAttachedToWindow() {
       super.onAttachedToWindow();
       this.attached = true;
        // Runs on the UI thread's Looper; if the view is detached by then, the lines reload
        // without a redraw.
        new Handler().postDelayed(() -> {
        this.refreshLabels();
       }, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint textPaint = this.textPaint;
          textPaint.setColor(Color.WHITE);
          textPaint.setStyle(Paint.Style.FILL);
          // The division is done on integers before the cast, so width 725 gives text size 72, not
          // 72.5.
          textPaint.setTextSize((float) (this.width / 10));
          textPaint.setTextAlign(Paint.Align.LEFT);
          textPaint.setTypeface(this.typeface);
          Path textPath = this.textPath;
          textPath.reset();
            int height = this.height;
            // The first line's baseline is height/3 in whole pixels, for example 100 for height
            // 300 or 301.
            int resourceId = height / 3;
          float floatValue = (float) resourceId;
          textPath.moveTo(0.0F, floatValue);
          textPath.lineTo((float) this.width, floatValue);
          canvas.drawTextOnPath(this.firstLine, textPath, 0.0F, 0.0F, textPaint);
          float floatValue1 = (float) height;
          floatValue1 /= 2.0F;
          // The second line reuses the same path with a vertical offset of half the height, so for
          // height 300 its baseline is 100 + 150 = 250.
          canvas.drawTextOnPath(this.secondLine, textPath, 0.0F, floatValue1, textPaint);
    }
}
