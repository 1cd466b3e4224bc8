package tiles;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import app.launcher.ui.HexagonView;

import com.alvaria.hexlauncher.Launcher;

import apps.AppEntry;
import common.DisplayUtils;
import common.PreferenceWriter;
import common.SettingsRegistry;
import icons.IconConfig;

/**
 * One app on the home page: its icon over its label, drawn on a hexagon for the dock (form 1) and
 * bare in the drawer list (form 2). labelStyle is the IconConfig the tile was built from; the
 * label takes its colour and typeface at each draw. A tap launches the app. Without an app (more
 * tiles than apps) it is an empty slot.
 */
public final class TileView extends HexagonView implements Tile, View.OnClickListener {
    public final AppEntry app;
    public final IconConfig labelStyle;
    public final int form;
    public final Drawable icon;
    public final Paint paint;
    public final TextPaint textPaint;
    public final RectF bounds;
    public boolean editMode;
    public boolean attached;

    public TileView(Launcher launcher, AppEntry app, IconConfig config, int form) {
        super(launcher);
        this.app = app;
        this.labelStyle = config;
        this.form = form;
        // config.size is the icon's share of the tile width in percent; scale is the icon's
        // half-width as a share of the tile width
        scale = config.size / 200.0F;
        icon = config.icon != null || app == null ? config.icon : loadIcon(launcher, app);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bounds = new RectF();
        if (app != null) {
            setContentDescription(app.label);
            setOnClickListener(this);
        }
    }

    /** The app's launcher-activity icon (its package icon when no activity is known). */
    public static Drawable loadIcon(Context context, AppEntry app) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (app.activityName != null) {
                return packageManager.getActivityIcon(new ComponentName(app.packageName, app.activityName));
            }
            return packageManager.getApplicationIcon(app.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return packageManager.getDefaultActivityIcon();
        }
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.launchApp(app, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        bounds.set(0, 0, width, height);
        if (form == 1) {
            drawHexagon(canvas, paint, bounds);
        }
        if (app == null) {
            return;
        }
        // fontSize is added to a base of one eighth of the tile width
        float textSize = width / 8.0F + labelStyle.fontSize;
        float half = width * scale;
        // The icon and the label under it are centred together in the tile.
        float top = (height - half * 2 - textSize * 1.2F) / 2;
        if (icon != null) {
            // The applied icon pack: packs 1 and 4 put its first colour behind the icon as a
            // rounded square, its inset shrinks the icon and its second colour tints it.
            PreferenceWriter prefs = SettingsRegistry.current().prefs;
            String[] pack = prefs.getValues();
            int packNo = Launcher.instance.getIconPackNo();
            if ((packNo == 1 || packNo == 4) && pack.length > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#" + pack[0]));
                bounds.set(width / 2 - half, top, width / 2 + half, top + half * 2);
                canvas.drawRoundRect(bounds, half * 0.4F, half * 0.4F, paint);
            }
            float inset = half * prefs.getIconPackInset();
            icon.mutate().setColorFilter(pack.length > 1 ? new PorterDuffColorFilter(Color.parseColor("#" + pack[1]), PorterDuff.Mode.SRC_IN) : null);
            icon.setBounds((int) (width / 2 - half + inset), (int) (top + inset), (int) (width / 2 + half - inset), (int) (top + half * 2 - inset));
            icon.draw(canvas);
        }
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(labelStyle.typeface);
        textPaint.setColor(Color.parseColor("#" + labelStyle.colorHex));
        CharSequence label = TextUtils.ellipsize(app.label, textPaint, width * 0.9F, TextUtils.TruncateAt.END);
        canvas.drawText(label, 0, label.length(), width / 2.0F, top + half * 2 + textSize, textPaint);
    }
}
