/*
 * Draws one uppercase white text label, with a layout chosen by the constructor used. The (width,
 * height, context, typeface) form sets variant 1, loads R.string.weather and draws left-aligned
 * text shortened to fit. The (context, width, height, typeface) form sets variant 0, loads
 * R.string.home and centers the text. Each later switch on variant picks the matching resource or
 * layout, and both branches redraw only while attached.
 */
package app.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.R;

import decor.TextDecor;

import java.util.Locale;

public final class LabelView extends RelativeLayout implements TextDecor {
    public final int variant;
    public String label = "";
    public boolean attached = false;
    public final Context context;
    public Typeface typeface;
    public final int width;
    public final int height;
    public final TextPaint textPaint;

    /**
     * Variant 1 constructor. Text size is 60% of the height, so a height of 50 gives 30-pixel
     * text.
     */
    public LabelView(int width, int height, Context context, Typeface typeface) {
        super(context);
        variant = 1;
        this.context = context;
        this.typeface = typeface;
        this.width = width;
        this.height = height;
        label = context.getResources().getString(R.string.weather);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(height * 60 / 100F);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public final void setColorHex(String colorHex) {
        // This view does not use a color hex for its label.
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
    public final void refreshLabel() {
        switch (variant) {
            case 0:
                label = context.getResources().getString(R.string.home);
                if (attached) {
                    invalidate();
                }
                break;
            default:
                label = context.getResources().getString(R.string.weather);
                if (attached) {
                    invalidate();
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
                break;
            default:
                super.onAttachedToWindow();
                attached = true;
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

    /**
     * Differs from the other constructor only in parameter order. It sets variant 0 and center
     * alignment, which onDraw relies on when it draws at the horizontal middle.
     */
    public LabelView(Context context, int width, int height, Typeface typeface) {
        super(context);
        variant = 0;
        this.context = context;
        this.typeface = typeface;
        this.width = width;
        this.height = height;
        label = context.getResources().getString(R.string.home);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(height * 60 / 100F);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (variant) {
            case 0:
                super.onDraw(canvas);
                textPaint.setTypeface(typeface);
                // With center alignment, x = width / 2 (integer division) is the middle of the
                // text. The baseline sits at 85% of the height, for example 42.5 for a height of
                // 50.
                canvas.drawText(label.toUpperCase(Locale.ROOT), width / 2, height * 85F / 100F, textPaint);
                break;
            default:
                super.onDraw(canvas);
                textPaint.setTypeface(typeface);
                // The ellipsized text is written back into label, so later draws start from the
                // already shortened string until refreshLabel or a constructor sets it again. The
                // text is fitted to 90% of the width, for example 270 px for 300.
                label = (String) TextUtils.ellipsize(label, textPaint, width * 90 / 100F, TextUtils.TruncateAt.END);
                // Left-aligned from 10% of the width. Locale.ROOT keeps the uppercasing
                // independent of the device locale.
                canvas.drawText(label.toUpperCase(Locale.ROOT), width * 10 / 100F, height * 85F / 100F, textPaint);
                break;
        }

    }
}
