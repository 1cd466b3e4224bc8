/*
 * Builds the text '<day>, <dd> <month>' for today and draws it along a path, shortened with an
 * ellipsis when it is too wide. updateDate stores dayName and dateText, and onDraw only joins and
 * draws them, so updateDate must run before the first draw. Day and month names are always
 * formatted with the English locale and then passed through the shared display helpers; the day of
 * month uses the device's default locale.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateView extends RelativeLayout implements date.DateDisplay {
    public int
            maxWidth,
            padding
    ;

    public String dayName, dateText;

    public float touchX;

    public boolean attached;

    public Paint paint;

    public Path path;

    public TextPaint textPaint;
    public Typeface typeface;

    public DateView(Context context) {
        super(context);
    }

    public final void updateDate() {
        Date today = Calendar.getInstance().getTime();
        common.PreferenceWriter preferences = common.PreferenceWriter.getInstance();
        // with the English language setting the names are cut to three letters
        if (preferences.getString(R.string.pref_key__language_code, "").equals("en")) {
            // The length check keeps substring(0, 3) from throwing on a name shorter than three
            // characters; if the helper returns 'Wednesday', dayName is 'Wed'.
            if (common.DisplayUtils.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(today.getTime()))).length() >= 3) {
                dayName = common.DisplayUtils.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(today.getTime()))).substring(0, 3);
            } else {
                dayName = common.DisplayUtils.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(today.getTime())));
            }
        } else {
            // Other language settings keep the full name, still formatted in English.
            dayName = common.DisplayUtils.formatDayName(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Long.valueOf(today.getTime())));
        }

        // Every part reads the same moment, so day, date and month agree across midnight.
        Date dayTime = today;
        // 'dd' pads to two digits, so the 5th gives '05'.
        String dayOfMonth = new SimpleDateFormat("dd", Locale.getDefault()).format(Long.valueOf(dayTime.getTime()));
        Date monthTime = today;
        String monthName;
        if (preferences.getString(R.string.pref_key__language_code, "").equals("en")) {
            // Months are cut the same way: if the helper returns 'March', dateText reads '05 Mar'.
            if (common.DisplayUtils.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime()))).length() >= 3) {
                monthName = common.DisplayUtils.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime()))).substring(0, 3);
            } else {
                monthName = common.DisplayUtils.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime())));
            }
        } else {
            monthName = common.DisplayUtils.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Long.valueOf(monthTime.getTime())));
        }
        dateText = dayOfMonth + " " + monthName;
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

        paint.setTypeface(typeface);
        textPaint.setTypeface(typeface);
        // textPaint both measures and draws the text; the width limit is maxWidth minus eight
        // paddings, so 400 and 10 leave 320 px before the end is cut with an ellipsis.
        canvas.drawTextOnPath((String) TextUtils.ellipsize(dayName+", "+dateText, textPaint, maxWidth-padding*8, TextUtils.TruncateAt.END), path, 0, 0, textPaint);

    }
}
