package grid;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.shape.HexagonView;
import apps.AppEntry;
import style.HexagonStyle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.DisplayUtils;
import common.GridConfig;
import search.SearchPanel;
import tiles.TileView;

/**
 * A grid of apps (items holds AppEntry entries). Each cell is built from the GridConfig: a
 * hexagon in the shape colour, shapeWidthPer/shapeHeightPer percent of the cell width, holding the
 * app's icon at iconWidthPer/iconHeightPer percent of the shape, and the label under it. A tap
 * opens the app and closes the search screen the grid belongs to, if any.
 */
public final class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.Cell> implements View.OnClickListener {
    public final GridConfig config;
    public final SearchPanel panel;
    /**
     * A raw list that onBindViewHolder casts to AppEntry, so any other element type throws
     * ClassCastException.
     */
    public final List items = new ArrayList();

    public AppGridAdapter(GridConfig config, RelativeLayout rootLayout, SearchPanel panel) {
        this.config = config;
        this.panel = panel;
    }

    /** One grid cell's views. */
    public static final class Cell extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public Cell(View view, ImageView icon, TextView label) {
            super(view);
            this.icon = icon;
            this.label = label;
        }
    }

    /** Rebinds every cell, so a changed style or list shows. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(config.cellWidth, config.cellHeight));
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int shapeWidth = config.cellWidth * config.shapeWidthPer / 100;
        // Both shape sides come from the cell width: width 200 with percents 80 and 90 gives a 160
        // by 180 shape (integer division).
        int shapeHeight = config.cellWidth * config.shapeHeightPer / 100;
        // the launcher's hexagon in the shape colour, with the icon in its middle
        HexagonStyle style = new HexagonStyle();
        // The hexagon fits the smaller side, 160 in that example, with padding a tenth of it, 16.
        style.size = Math.min(shapeWidth, shapeHeight);
        style.padding = style.size / 10;
        style.colorHex = config.shapeColor;
        RelativeLayout shape = new HexagonView(context, style, 0);
        LinearLayout.LayoutParams shapeParams = new LinearLayout.LayoutParams(shapeWidth, shapeHeight);
        shapeParams.setMargins(0, config.margin, 0, config.labelGap);
        shape.setLayoutParams(shapeParams);
        cell.addView(shape);
        ImageView icon = new ImageView(context);
        // The icon is a truncated percentage of the shape: 160 wide at 60 percent gives 96.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(shapeWidth * config.iconWidthPer / 100, shapeHeight * config.iconHeightPer / 100);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(iconParams);
        shape.addView(icon);
        TextView label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setPadding(config.paddingStart, 0, config.paddingEnd, 0);
        label.setSingleLine(true);
        // One ellipsized line, so a long label cannot make one cell taller than the others.
        label.setEllipsize(TextUtils.TruncateAt.END);
        // GONE, not INVISIBLE, so hidden labels take no room in the cell.
        label.setVisibility(config.showLabels ? View.VISIBLE : View.GONE);
        cell.addView(label);
        // One listener for every cell; the clicked app comes from the cell's tag, not its
        // position.
        cell.setOnClickListener(this);
        return new Cell(cell, icon, label);
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        AppEntry app = (AppEntry) items.get(position);
        // onClick reads the app back from this tag, so it must be set on every bind, including
        // recycled cells.
        cell.itemView.setTag(app);
        cell.icon.setImageDrawable(TileView.loadIcon(cell.itemView.getContext(), app));
        cell.label.setText(app.label);
        DisplayUtils.styleText(cell.label, config.textSizes[0], config.fontSize, config.fontColor, config.typeface, Typeface.NORMAL);
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.launchApp((AppEntry) view.getTag(), view);
        // The app launches first; grids outside a search screen have no panel and stay open.
        if (panel != null) panel.close();
    }
}
