package colorpicker;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;

import anim.AnimatorHolder;
import app.iconpack.ColorPickerView;
import app.iconpack.IconPackUtils;
import theme.ui.ColorPickerPanel;
import theme.ui.ItemLoadTask;

/**
 * Clicks of the colour panel: 0 the back button, 1 "more colours" (fades in the overlay with a
 * picker of further colours), 2 a colour picked there, applied as the panel's swatches are.
 */
public final class ColorPanelClickListener implements View.OnClickListener {
    public final ColorPickerPanel panel;
    public final int code;

    public ColorPanelClickListener(ColorPickerPanel panel, int code) {
        this.panel = panel;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                // This goes through Launcher.onBackPressed, the same path as the system back key.
                Launcher.instance.onBackPressed();
                return;
            case 1: {
                // Seven swatches across the panel with 2.8% margins, as in the icon pack pickers.
                float margin = panel.width * 0.028f;
                int width = (int) (panel.width - margin * 2);
                // A 1080 px panel gives a margin of 30.24, a width of 1019 and swatches of (1019 -
                // 181.44) / 7 = 119 px.
                int size = (int) ((width - margin * 6) / 7);
                ColorPickerView picker = new ColorPickerView(panel.context, size, margin, IconPackUtils.solidColors);
                // Two rows of swatches with three margins (above, between and below): 90.72 + 238
                // gives a height of 328 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (margin * 3 + size * 2));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                picker.setLayoutParams(params);
                picker.setOnColorSelectListener(new ColorPanelClickListener(panel, 2));
                // The overlay is emptied first, so repeated taps never stack pickers.
                panel.overlay.removeAllViews();
                panel.overlay.addView(picker);
                // The overlay is made visible before the fade starts, or the fade from 0 to 1
                // would not show.
                panel.overlay.setVisibility(View.VISIBLE);
                panel.animator = new AnimatorHolder(ObjectAnimator.ofFloat(panel.overlay, "alpha", 0f, 1f));
                panel.animator.animator.start();
                return;
            }
            case 2:
                panel.overlay.setVisibility(View.GONE);
                // The view here is the picker, and its selected holds one colour string. Mode 0
                // gives the task code 0; every other mode gives 1.
                new ItemLoadTask(panel, (String) ((ColorPickerView) view).selected, panel.mode == 0 ? 0 : 1).execute(new Void[0]);
        }
    }
}
