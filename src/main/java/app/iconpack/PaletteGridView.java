package app.iconpack;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.icon.CameraIcon;
import shapes.ShapeConfig;

import java.util.List;

/**
 * A preview of icons drawn in a pack's settings, four to a row, one per name; the icon is
 * settings.size wide in a cell of cellSize. applyConfig draws them again from new settings.
 */
public final class PaletteGridView extends LinearLayout {
    public final int cellSize;
    public final List names;
    public final int rowGap;

    public PaletteGridView(Context context, int cellSize, List names, ShapeConfig settings) {
        // A grid row is a ninth taller than its cells.
        this(context, cellSize, names, settings, cellSize / 9);
    }

    public PaletteGridView(Context context, int cellSize, List names, ShapeConfig settings, int rowGap) {
        super(context);
        this.cellSize = cellSize;
        this.names = names;
        this.rowGap = rowGap;
        setOrientation(VERTICAL);
        applyConfig(settings);
    }

    public final void applyConfig(ShapeConfig settings) {
        // Clearing first lets applyConfig run again without stacking up old rows.
        removeAllViews();
        LinearLayout row = null;
        // An empty names list leaves the grid empty.
        for (int i = 0; i < names.size(); i++) {
            // A new row starts every four names. A shorter last row spreads its cells across the
            // full width.
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, cellSize);
                rowParams.setMargins(0, 0, 0, rowGap);
                row.setLayoutParams(rowParams);
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            RelativeLayout cell = createCell(getContext(), settings, cellSize, (String) names.get(i));
            // Width 0 with weight 1 splits the row evenly and replaces the fixed width that
            // createCell set.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, cellSize, 1f);
            cell.setLayoutParams(cellParams);
            row.addView(cell);
        }
    }

    /** A cell of cellSize holding the pack's icon, settings.size wide, named for accessibility. */
    public static RelativeLayout createCell(Context context, ShapeConfig settings, int cellSize, String name) {
        RelativeLayout cell = new RelativeLayout(context);
        // These are LinearLayout params because cells go into the grid's rows.
        cell.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
        CameraIcon icon = new CameraIcon(context, settings);
        // settings.size must be set before this call; it sizes the icon, which is centred in the
        // cell.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(settings.size, settings.size);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(iconParams);
        // This makes sure the icon's onDraw is called.
        icon.setWillNotDraw(false);
        icon.setContentDescription(name);
        cell.addView(icon);
        return cell;
    }
}
