package app.iconpack;

import android.view.View;

/**
 * Takes the colour picked in a ColorPickerView into the icon pack page: code 0 as the icon colour,
 * code 1 as the background colour.
 */
public final class PickerSelectListener implements View.OnClickListener {
    public final IconPackPage page;
    public final ColorPickerView picker;
    public final int code;

    public PickerSelectListener(IconPackPage page, ColorPickerView picker, int code) {
        this.page = page;
        this.picker = picker;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                page.colorTarget = "ICON_COLOR";
                break;
            // Any code other than 0 means the background.
            default:
                page.colorTarget = "BG_COLOR";
        }
        // Only pickers of single colours fit here, because selected is cast to String.
        IconPackPage.updateColorValue(page, (String) picker.selected);
    }
}
