package app.widget;

import android.view.View;

import app.iconpack.ColorPickerView;
import app.iconpack.DualColorView;
import app.iconpack.IconPackPage;

/**
 * Takes the colours picked in one of the icon pack page's pickers into its settings and redraws
 * the previews: code 6 (DualColorView) sets the line icons' two colours, codes 5, 7, 8 and 9 (the
 * gradient pickers) set the gradient.
 */
public final class ColorSelectListener implements View.OnClickListener {
    public final IconPackPage page;
    public final ColorPickerView picker;
    public final int code;

    public ColorSelectListener(IconPackPage page, ColorPickerView picker, int code) {
        this.page = page;
        this.picker = picker;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // In code 6, selected holds the two picked colours; in the gradient codes it holds the
        // pair set below.
        String[] picked = (String[]) picker.selected;
        switch (code) {
            case 6: {
                DualColorView dualColorView = (DualColorView) picker;
                dualColorView.startColor = picked[0];
                dualColorView.endColor = picked[1];
                // The first label is kept and the next two become the picked pair, so labels must
                // hold at least one entry.
                page.settings.labels = new String[]{page.settings.labels[0], picked[0], picked[1]};
                break;
            }
            default:
                // The picked pair becomes the only gradient pair, replacing all earlier pairs.
                page.settings.colorPairs = new String[][]{picked};
        }
        // The previews are redrawn after the settings change, so they show the new colours.
        page.refreshPalettes();
    }
}
