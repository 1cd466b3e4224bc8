package app.iconpack;

import android.content.Context;

/**
 * Picks the two colours of pack 2's line icons: startColor and endColor.
 */
public final class DualColorView extends ColorPickerView {
    public String startColor;
    public String endColor;

    public DualColorView(Context context, int size, float margin) {
        super(context, size, margin, IconPackUtils.iconColorPairs);
    }

    @Override
    public boolean isChosen(Object entry) {
        // Every entry must be a two-string array. A null colour becomes "null" here and matches no
        // entry.
        String[] pair = (String[]) entry;
        return pair[0].equalsIgnoreCase(String.valueOf(startColor)) && pair[1].equalsIgnoreCase(String.valueOf(endColor));
    }
}
