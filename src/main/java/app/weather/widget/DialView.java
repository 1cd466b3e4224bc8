/*
 * Draws a six-day forecast panel: a colored rectangle with a filled, black-outlined circle
 * centered on its lower edge, and six rows of white text, each a day label with a high-low
 * temperature range beneath it. loadValues reads the temperatures and unit from the
 * PreferenceWriter in data, formats the range strings and stores them in fields that onDraw reads.
 * The four WeatherWidget setters and refreshers update those fields, then invalidate only while
 * the attached flag is set. Geometry comes from the width, height and unitSize fields, and the
 * same paints and paths are reused on every draw.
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

import drawing.PathDrawHelper;
import common.DisplayUtils;
import common.PreferenceWriter;
import colors.ColorPaintHelper;
import weather.WeatherWidget;

/**
 * Every paint, path, data and size field must be assigned by the creating code before the view is
 * attached or drawn; the constructor only calls super, so they start as null or zero.
 */
public final class DialView extends RelativeLayout implements WeatherWidget {
    public Typeface typeface;
    /**
     * Holds the color hex string from setColorHex, not a caption; onDraw passes it to
     * ColorPaintHelper.applyColor for the rectangle and the filled circle.
     */
    public String title;
    public String unit;
    public String labelOne;
    public String labelTwo;
    public String labelThree;
    public String labelFour;
    public String labelFive;
    public String labelSix;
    /**
     * Formatted high-low ranges, one per day row, such as "21-12°C" for a high of 21 and a low of
     * 12 with unit "C".
     */
    public String firstRange;
    public String secondRange;
    public String thirdRange;
    public String fourthRange;
    public String fifthRange;
    public String sixthRange;
    public Paint outlinePaint;
    public Paint pathPaint;
    public Paint circlePaint;
    public Path borderPath;
    public Paint textPaint;
    public Path textPath;
    public PreferenceWriter data;
    public int width;
    public int height;
    public float scale;
    /**
     * Base length for the drawing: the rectangle's stroke is unitSize/4 and each circle's radius
     * is unitSize*4.
     */
    public int unitSize;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; every setter and refresh checks it
     * before calling invalidate.
     */
    public boolean attached;

    public DialView(Context context) {
       super(context);
    }

    @Override
    public final void setColorHex(String value) {
        // Only stores the value; the color is applied to the paints in onDraw, so the invalidate
        // below is what makes the change visible.
        this.title = value;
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
        // Same work as refresh: reload every label and range, then redraw if attached.
        this.loadValues();
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void refresh() {
           this.loadValues();
           if (this.attached) {
            this.invalidate();
        }
    }

    /**
     * Rebuilds all six day labels and range strings from data, which must be non-null. The unit is
     * read first because it selects the formatting branch.
     */
    public final void loadValues() {
        PreferenceWriter data = this.data;
        this.unit = data.getTempUnit();
        data.getThirdLine();
        data.getFirstLine();
        data.getSecondLine();
          int firstHigh = data.getFirstHigh(),
            firstLow = data.getFirstLow(),
            secondHigh = data.getSecondHigh(),
            secondLow = data.getSecondLow(),
            thirdHigh = data.getThirdHigh(),
            thirdLow = data.getThirdLow(),
            fourthHigh = data.getFourthHigh(),
            fourthLow = data.getFourthLow(),
            fifthHigh = data.getFifthHigh(),
            fifthLow = data.getFifthLow(),
            sixthHigh = data.getSixthHigh(),
            sixthLow = data.getSixthLow();
          // Days are numbered 1 to 6, matching the six rows drawn in onDraw.
          this.labelOne = DisplayUtils.getDayLabel(1);
          this.labelTwo = DisplayUtils.getDayLabel(2);
          this.labelThree = DisplayUtils.getDayLabel(3);
          this.labelFour = DisplayUtils.getDayLabel(4);
          this.labelFive = DisplayUtils.getDayLabel(5);
          this.labelSix = DisplayUtils.getDayLabel(6);
        String unit = this.unit;
        // A case-insensitive "C" keeps the stored integers as they are; any other unit, including
        // a null one, passes each value through DisplayUtils.convertTemperature.
        if ("C".equalsIgnoreCase(unit)) {
          // Each range is high, a dash, low, a degree sign and the unit as read; with high 21, low
          // 12 and unit "c" the first range becomes "21-12°c".
          StringBuilder sl = new StringBuilder().append((Object) String.valueOf(firstHigh))
                  .append((Object) "-")
                  .append((Object) String.valueOf(firstLow))
                  .append((Object) "°")
                  .append((Object) this.unit),
                  sm = new StringBuilder().append((Object) String.valueOf(secondHigh))
                          .append((Object) "-")
                          .append((Object) String.valueOf(secondLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  sn = new StringBuilder().append((Object) String.valueOf(thirdHigh))
                          .append((Object) "-")
                          .append((Object) String.valueOf(thirdLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  so = new StringBuilder().append((Object) String.valueOf(fourthHigh))
                          .append((Object) "-")
                          .append((Object) String.valueOf(fourthLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  sp = new StringBuilder().append((Object) String.valueOf(fifthHigh))
                          .append((Object) "-")
                          .append((Object) String.valueOf(fifthLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  sq = new StringBuilder().append((Object) String.valueOf(sixthHigh))
                          .append((Object) "-")
                          .append((Object) String.valueOf(sixthLow))
                          .append((Object) "°")
                          .append((Object) this.unit);
          this.firstRange = sl.toString();
          this.secondRange = sm.toString();
          this.thirdRange = sn.toString();
          this.fourthRange = so.toString();
          this.fifthRange = sp.toString();
          this.sixthRange = sq.toString();
        } else {
          // Same layout as the Celsius branch, with each high and low replaced by the result of
          // DisplayUtils.convertTemperature.
          StringBuilder fl = new StringBuilder().append((Object) DisplayUtils.convertTemperature(firstHigh))
                  .append((Object) "-")
                  .append((Object) DisplayUtils.convertTemperature(firstLow))
                  .append((Object) "°")
                  .append((Object) this.unit),
                  fm = new StringBuilder().append((Object) DisplayUtils.convertTemperature(secondHigh)).append((Object) "-")
                          .append((Object) DisplayUtils.convertTemperature(secondLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  fn = new StringBuilder().append((Object) DisplayUtils.convertTemperature(thirdHigh))
                          .append((Object) "-")
                          .append((Object) DisplayUtils.convertTemperature(thirdLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  fo = new StringBuilder().append((Object) DisplayUtils.convertTemperature(fourthHigh))
                          .append((Object) "-")
                          .append((Object) DisplayUtils.convertTemperature(fourthLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  fp = new StringBuilder().append((Object) DisplayUtils.convertTemperature(fifthHigh))
                          .append((Object) "-")
                          .append((Object) DisplayUtils.convertTemperature(fifthLow))
                          .append((Object) "°")
                          .append((Object) this.unit),
                  fq = new StringBuilder().append((Object) DisplayUtils.convertTemperature(sixthHigh))
                          .append((Object) "-")
                          .append((Object) DisplayUtils.convertTemperature(sixthLow))
                          .append((Object) "°")
                          .append((Object) this.unit);
          this.firstRange = fl.toString();
          this.secondRange = fm.toString();
          this.thirdRange = fn.toString();
          this.fourthRange = fo.toString();
          this.fifthRange = fp.toString();
          this.sixthRange = fq.toString();
        }
    }


    @Override
    public final void onAttachedToWindow() {
       super.onAttachedToWindow();
        this.attached = true;
        // new Handler() binds to the calling thread's Looper, the UI thread here, so the reload
        // runs there 350 ms after attaching. If the view is detached before it fires, the labels
        // still reload but no invalidate is issued.
        new Handler().postDelayed(() -> {
           this.refreshLabels();
        }, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared first, so later setters and a still-pending delayed reload skip invalidate.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // As with any ViewGroup, this runs only once the view's will-not-draw flag is off.
        super.onDraw(canvas);
        Paint pathPaint = this.pathPaint;
           pathPaint.setAntiAlias(true);
           pathPaint.setDither(true);
           // Applies the color from title to this paint; the same call is repeated for circlePaint
           // so both fills match.
           ColorPaintHelper.applyColor(new StringBuilder("#"), this.title, pathPaint);
           int unitSize = this.unitSize;
           pathPaint.setStrokeWidth((float) unitSize / 4.0F);
           pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
           Path borderPath = this.borderPath;
           borderPath.reset();
           borderPath.moveTo(0.0F, 0.0F);
           int width = this.width;
           float right = (float) width;
           borderPath.lineTo(right, 0.0F);
           int height = this.height;
           // The rectangle stops a sixteenth of the height above the bottom: for height 800,
           // bottom is 800 - 800/8/2 = 750. The circle is centered on this line, so its lower half
           // extends below the rectangle.
           float bottom = (float) height - (float) height / 8.0F / 2.0F;
           borderPath.lineTo(right, bottom);
           borderPath.lineTo(0.0F, bottom);
           borderPath.lineTo(0.0F, 0.0F);
           // With FILL_AND_STROKE and stroke width unitSize/4, half the stroke lies outside the
           // path, beyond x = 0, y = 0 and x = width.
           canvas.drawPath(borderPath, pathPaint);
           Paint circlePaint = this.circlePaint;
           ColorPaintHelper.applyColor(new StringBuilder("#"), this.title, circlePaint);
           circlePaint.setStyle(Paint.Style.FILL);
           circlePaint.setStrokeWidth(2.0F);
           // For unitSize 12 the radius is 48 px; the outline below reuses this radius.
           float circleRadius = (float) (unitSize * 4);
           canvas.drawCircle(right / 2.0F, bottom, circleRadius, circlePaint);
        Paint outlinePaint = this.outlinePaint;
           outlinePaint.setColor(Color.parseColor("#000000"));
           outlinePaint.setStyle(Paint.Style.STROKE);
           outlinePaint.setStrokeWidth(2.0F);
           // Drawn after the fill so the 2 px black ring sits on top; its center uses integer
           // division, so for height 810 it is at y = 760 while the fill is at 759.375.
           canvas.drawCircle((float) (width / 2), (float) (height - height / 8 / 2), circleRadius, outlinePaint);
           Paint textPaint = this.textPaint;
           textPaint.setColor(Color.WHITE);
           textPaint.setStyle(Paint.Style.FILL);
           // Text size is a tenth of the width, 48 for width 480; with CENTER alignment on
           // full-width paths, each string is centered horizontally.
           textPaint.setTextSize((float) width / 10.0F);
           textPaint.setTextAlign(Paint.Align.CENTER);
           textPaint.setTypeface(this.typeface);
           Path textPath = this.textPath;
           // one row per day: the label, with its range drawn just below it
           textPath.reset();
           // Row n (0 to 5) has its label baseline at height/7*n + height/10 and its range
           // height/30 lower; for height 700 the labels sit at 70, 170, 270, 370, 470 and 570.
           textPath.moveTo(0.0F, (float) height / 10.0F);
           textPath.lineTo((float) width, (float) height / 10.0F);
           canvas.drawTextOnPath(this.labelOne, textPath, 0.0F, 0.0F, textPaint);
           canvas.drawTextOnPath(this.firstRange, textPath, 0.0F, (float) height / 30.0F, textPaint);
           // textPath is shared by all rows, so it is reset before each row's line is added.
           textPath.reset();
           // The second row's path is built by PathDrawHelper from the height, the divisor 7 and
           // the height/10 offset, with x at 0 and then the width, instead of direct moveTo and
           // lineTo calls.
           PathDrawHelper.moveToRow(height, 7.0F, (float) height / 10.0F, textPath, 0.0F);
           PathDrawHelper.lineToRow(height, 7.0F, (float) height / 10.0F, textPath, width);
           canvas.drawTextOnPath(this.labelTwo, textPath, 0.0F, 0.0F, textPaint);
           canvas.drawTextOnPath(this.secondRange, textPath, 0.0F, (float) height / 30.0F, textPaint);
           textPath.reset();
           textPath.moveTo(0.0F, (float) height / 7.0F * 2.0F + (float) height / 10.0F);
           textPath.lineTo((float) width, (float) height / 7.0F * 2.0F + (float) height / 10.0F);
           canvas.drawTextOnPath(this.labelThree, textPath, 0.0F, 0.0F, textPaint);
           canvas.drawTextOnPath(this.thirdRange, textPath, 0.0F, (float) height / 30.0F, textPaint);
           textPath.reset();
           textPath.moveTo(0.0F, (float) height / 7.0F * 3.0F + (float) height / 10.0F);
           textPath.lineTo((float) width, (float) height / 7.0F * 3.0F + (float) height / 10.0F);
           canvas.drawTextOnPath(this.labelFour, textPath, 0.0F, 0.0F, textPaint);
           canvas.drawTextOnPath(this.fourthRange, textPath, 0.0F, (float) height / 30.0F, textPaint);
           textPath.reset();
           textPath.moveTo(0.0F, (float) height / 7.0F * 4.0F + (float) height / 10.0F);
           textPath.lineTo((float) width, (float) height / 7.0F * 4.0F + (float) height / 10.0F);
           canvas.drawTextOnPath(this.labelFive, textPath, 0.0F, 0.0F, textPaint);
           canvas.drawTextOnPath(this.fifthRange, textPath, 0.0F, (float) height / 30.0F, textPaint);
           textPath.reset();
           textPath.moveTo(0.0F, (float) height / 7.0F * 5.0F + (float) height / 10.0F);
           textPath.lineTo((float) width, (float) height / 7.0F * 5.0F + (float) height / 10.0F);
           canvas.drawTextOnPath(this.labelSix, textPath, 0.0F, 0.0F, textPaint);
           canvas.drawTextOnPath(this.sixthRange, textPath, 0.0F, (float) height / 30.0F, textPaint);
       }
}
