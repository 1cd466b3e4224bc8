/*
 * Formats the current time and draws it as text along a shared path, with hour and minute at a
 * larger size and the AM/PM marker at a smaller one. updateTime sets the three strings from
 * calendar and from the 24-hour setting of context. onDraw only draws those strings, so updateTime
 * must run before the first draw.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

public final class ClockView extends RelativeLayout implements clock.ClockDisplay {
    public int
            textSize,
            textOffset,
            baseline,
            ampmOffset
    ;

    public float              touchX;
    public String             amPmText, hourText, hourPattern, minuteText;
    public boolean            attached;
    public Context            context;
    public Calendar           calendar;
    public Typeface           typeface;
    public Paint              paint;
    public Path               path;

    public ClockView(Context context) {
        super(context);
    }

    public final void updateTime() {
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        if (DateFormat.is24HourFormat(context)) {
            hourPattern = "HH";
            amPmText = "";
        } else {
            hourPattern = "hh";
            // The marker gets a leading space in 12-hour mode; in 24-hour mode it is empty, so no
            // marker shows.
            amPmText = " " + (String) DateFormat.format("aa", calendar);
        }
        hourText = (String) DateFormat.format(hourPattern, calendar);
        minuteText = (String) DateFormat.format("mm", calendar);
    }


    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        new Handler().postDelayed(this::invalidate, 350);
    }


    @Override public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }


    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Paint p = paint;
        p.setTypeface(typeface);
        // With textSize 500 and textOffset 10 the time is 90 px and the marker 52.5 px; the shared
        // paint is resized before each of the two draws.
        p.setTextSize((textSize / 5f) - textOffset);
        canvas.drawTextOnPath(hourText + " : " + minuteText, path, 0, -baseline, paint);

        p.setTextSize((textSize / 8f) - textOffset);
        canvas.drawTextOnPath(amPmText, path, 0, ampmOffset / 5, paint);
    }
}
