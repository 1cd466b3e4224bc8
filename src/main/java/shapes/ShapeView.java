/*
 * Base view for a shape drawn on a square of config.size pixels. The constructor fixes the outer
 * bounds, an inset strokeRect, the colour strings and the gradient colour rows. drawShape then
 * paints according to shapeType, sometimes with a rounded or gradient background first, and
 * finishes in one of three abstract hooks a subclass supplies. strokeRect and shapeWidth are
 * changed in place by the type 2 stroke layout and by expand, so later draws and subclasses see
 * the adjusted values.
 */
package shapes;

import common.MathUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.RelativeLayout;

import app.icon.ColorMath;
import drawing.PathHelper;

public abstract class ShapeView extends RelativeLayout {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float x3;
    public float y3;
    public float x4;
    public float y4;
    public float x5;
    public float y5;
    public float x6;
    public float y6;
    public float x7;
    public float y7;
    public float x8;
    public float y8;
    public float x9;
    public float y9;
    public float x10;
    public float y10;
    public float x11;
    public float y11;
    public float x12;
    public float y12;
    public float x13;
    public float y13;
    public float x14;
    public float y14;
    public float x15;
    public float y15;
    public float x16;
    public float y16;
    public float x17;
    public float y17;
    public double angle;
    public final RectF bounds;
    public final RectF strokeRect;
    public RectF innerBounds;
    public int shapeType = 1;
    public String topColor;
    public String color;
    public String borderColor;
    public float strokeWidth;
    public float shapeWidth;
    /**
     * Starts true so the first type 2 draw shrinks strokeRect for the stroke exactly once.
     */
    public boolean needsStrokeLayout;
    public final Paint paint;
    /**
     * Rows of colour strings without the leading '#', which each parse adds. Only row 0 is read,
     * using its first two or three entries.
     */
    public final String[][] gradientColors;
    public final Path path;
    public final RectF rectM;
    public final RectF rectN;
    public final RectF rectO;
    public final RectF rectP;
    public final RectF rectB;
    /**
     * Set by the first expand call so later calls leave strokeRect alone.
     */
    public boolean expanded = false;
    /**
     * Built lazily and then reused. Whichever of drawShape's gradient cases or initFillGradient
     * runs first decides its colours and geometry.
     */
    public LinearGradient fillGradient;
    public LinearGradient strokeGradient;
    // corner unit of the drawn glyph, a hundredth of shapeWidth (set by the subclass when it draws)
    public float unit;

    public ShapeView(Context context, ShapeConfig config) {
        super(context);

        int size = config.size;
        shapeType = config.type;
        gradientColors = config.colorPairs;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        bounds = new RectF();
        innerBounds = new RectF();
        rectM = new RectF();
        rectN = new RectF();
        rectO = new RectF();
        rectP = new RectF();
        rectB = new RectF();

        bounds.set(0, 0, size, size);

        // inset is a fraction of the size: 0.2 gives a scale of 0.8, which is passed with the
        // centre to PathHelper for each edge of strokeRect.
        float scale = 1f - config.inset;
        strokeRect = new RectF();
        strokeRect.set(PathHelper.scaledStart(bounds, scale, 2, bounds.centerX()),
                PathHelper.scaledStart(bounds, scale, 2, bounds.centerY()),
                PathHelper.scaledEnd(bounds, scale, 2, bounds.centerX()),
                PathHelper.scaledEnd(bounds, scale, 2, bounds.centerY()));
        // shapeWidth tracks strokeRect's width; the stroke layout and expand both refresh it after
        // changing the rect.
        shapeWidth = strokeRect.width();

        String[] labels = config.labels;
        // labels fills topColor, color and borderColor in that order, and entries past the end
        // leave the field null. Types 0, 3 and 4 parse color, so they need at least two labels.
        if (labels != null && labels.length > 0) {
            topColor = labels[0];
        }
        if (labels != null && labels.length > 1) {
            color = labels[1];
        }
        if (labels != null && labels.length > 2) {
            borderColor = labels[2];
        }

        if (gradientColors != null && gradientColors.length > 0) {
            fillGradient = null;
        }
        if (gradientColors != null && gradientColors.length > 1) {
            strokeGradient = null;
        }

        needsStrokeLayout = true;
    }

    public abstract void drawOutline(Canvas canvas);

    public abstract void drawStroke(Canvas canvas);

    public abstract void drawContent(Canvas canvas);

    /**
     * draws the shape in the style selected by shapeType
     */
    public final void drawShape(Canvas canvas) {
        // Clearing the paint drops the shader, style, colour and stroke width left from the
        // previous draw. A shapeType with no case draws nothing.
        paint.reset();
        paint.setAntiAlias(true);
        switch (shapeType) {
            case 5:
                paint.reset();
                paint.setAntiAlias(true);
                drawOutline(canvas);
                return;
            case 0:
                // Type 0 has no background; the content alone is drawn in color.
                paint.setColor(Color.parseColor("#" + color));
                drawContent(canvas);
                return;
            case 4:
                MathUtils.applyColor("#", topColor, paint);
                paint.setStyle(Paint.Style.FILL);
                // Corner radius is a fifth of the bounds width, 20 for a 100-pixel shape, as in
                // types 1 and 3.
                canvas.drawRoundRect(bounds, bounds.width() * 0.2f, bounds.width() * 0.2f, paint);
                paint.setColor(Color.parseColor("#" + color));
                drawContent(canvas);
                return;
            case 2: {
                // stroke width is applied once, shrinking the rect so the stroke stays inside
                if (needsStrokeLayout) {
                    needsStrokeLayout = false;
                    // For shapeWidth 100 the stroke is 4.5, each edge moves in 2.25 and shapeWidth
                    // becomes 95.5. Without the flag, every redraw would shrink the rect again.
                    strokeWidth = shapeWidth * .045f;
                    strokeRect.set(
                            strokeRect.left + strokeWidth / 2,
                            strokeRect.top + strokeWidth / 2,
                            strokeRect.right - strokeWidth / 2,
                            strokeRect.bottom - strokeWidth / 2);
                    shapeWidth = strokeRect.width();
                }

                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                drawStroke(canvas);
                return;
            }
            case 1: {
                MathUtils.applyColor("#", topColor, paint);
                paint.setStyle(Paint.Style.FILL);
                float radius = bounds.width() * 0.2f;
                canvas.drawRoundRect(bounds, radius, radius, paint);
                drawOutline(canvas);
                return;
            }
            case 6: {
                if (fillGradient == null && gradientColors != null && gradientColors.length > 0) {
                    String[] colors = gradientColors[0];
                    // Three colours are read below; a shorter row leaves the fill plain.
                    if (colors != null && colors.length >= 3) {
                        // The three stops sit at a quarter, a half and three quarters of the
                        // diagonal from top-left to bottom-right, and the end colours are clamped
                        // beyond them.
                        fillGradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom,
                                new int[]{ColorMath.parseColor(new StringBuilder("#"), colors[0]),
                                        ColorMath.parseColor(new StringBuilder("#"), colors[1]),
                                        ColorMath.parseColor(new StringBuilder("#"), colors[2])},
                                new float[]{0.25f, 0.5f, 0.75f}, Shader.TileMode.CLAMP);
                    }
                }
                // A null fillGradient here just clears the shader, so the content falls back to a
                // plain colour.
                paint.setShader(fillGradient);
                PathHelper.applyStyleAndColor(paint, Paint.Style.FILL, "#", color);
                drawContent(canvas);
                return;
            }
            case 3: {
                if (fillGradient == null && gradientColors != null && gradientColors.length > 0) {
                    String[] colors = gradientColors[0];
                    if (colors != null && colors.length >= 2) {
                        // Two stops at the corners of bounds, so the gradient spans the full
                        // diagonal.
                        fillGradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom,
                                new int[]{ColorMath.parseColor(new StringBuilder("#"), colors[0]),
                                        ColorMath.parseColor(new StringBuilder("#"), colors[1])},
                                new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
                    }
                }
                paint.setShader(fillGradient);
                paint.setStyle(Paint.Style.FILL);
                float radius = bounds.width() * 0.2f;
                canvas.drawRoundRect(bounds, radius, radius, paint);

                // Resetting removes the gradient shader, so drawContent paints in flat color
                // rather than in the background gradient.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#" + color));
                drawContent(canvas);
            }
        }
    }

    /**
     * Builds the two-colour fill gradient along the given line with stops start and end. It does
     * so only when none exists yet and row 0 has at least two colours; otherwise it does nothing.
     */
    public final void initFillGradient(float x1, float y1, float x2, float y2, float start, float end) {
        if (fillGradient == null && gradientColors != null && gradientColors.length > 0) {
            String[] colors = gradientColors[0];
            if (colors != null && colors.length >= 2) {
                fillGradient = new LinearGradient(x1, y1, x2, y2,
                        new int[]{ColorMath.parseColor(new StringBuilder("#"), colors[0]),
                                ColorMath.parseColor(new StringBuilder("#"), colors[1])},
                        new float[]{start, end}, Shader.TileMode.CLAMP);
            }
        }
    }

    /**
     * Same rule as initFillGradient, filling strokeGradient from the same first colour row, so
     * both gradients share colours and differ only in geometry.
     */
    public final void initStrokeGradient(float x1, float y1, float x2, float y2, float start, float end) {
        if (strokeGradient == null && gradientColors != null && gradientColors.length > 0) {
            String[] colors = gradientColors[0];
            if (colors != null && colors.length >= 2) {
                strokeGradient = new LinearGradient(x1, y1, x2, y2,
                        new int[]{ColorMath.parseColor(new StringBuilder("#"), colors[0]),
                                ColorMath.parseColor(new StringBuilder("#"), colors[1])},
                        new float[]{start, end}, Shader.TileMode.CLAMP);
            }
        }
    }

    /**
     * Grows strokeRect by padding on every side, once only: a rect 80 wide with padding 5 becomes
     * 90 wide, and later calls do nothing whatever padding they pass.
     */
    public final void expand(float padding) {
        if (!expanded) {
            expanded = true;
            strokeRect.set(strokeRect.left - padding, strokeRect.top - padding, strokeRect.right + padding, strokeRect.bottom + padding);
            shapeWidth = strokeRect.width();
        }
    }

    /** Fills the path with the paint and gives back the centre x of rect, where the lens goes. */
    public static float fillPathAndGetX(Canvas canvas, Path path, Paint paint, RectF rect) {
        canvas.drawPath(path, paint);
        return rect.centerX();
    }

    /** The x at the given fraction of rect's width from start. */
    public final float pointX(RectF rect, float fraction, float start) {
        // For a rect 200 wide, fraction 0.25 and start 10 give 60; start is used as given, not
        // taken from the rect.
        return start + rect.width() * fraction;
    }
}
