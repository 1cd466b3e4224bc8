package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for umano's SlidingUpPanelLayout (its served AAR needs the unserved support library).
 * The first child fills the layout; the second is the panel, laid at the bottom with as much of
 * it showing as its state allows: panelHeight when collapsed, all when expanded, half when
 * anchored, none when hidden. It is moved by setPanelState only (no dragging here), and listeners
 * hear of each state change.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING}

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public int panelHeight;
    public PanelState panelState = PanelState.COLLAPSED;
    public final ArrayList<PanelSlideListener> listeners = new ArrayList<>();

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    /**
     * Ignored, so no shadow is drawn, unlike umano's layout.
     */
    public void setShadowHeight(int height) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setPanelState(PanelState state) {
        PanelState previous = panelState;
        // Null or DRAGGING is ignored here; umano's layout throws IllegalArgumentException for
        // them.
        if (state == null || state == PanelState.DRAGGING || state == previous) return;
        panelState = state;
        requestLayout();
        View panel = getChildCount() > 1 ? getChildAt(1) : null;
        // The panel jumps, so listeners hear one slide and the change at once; umano's animates
        // first.
        for (PanelSlideListener listener : listeners) {
            listener.onPanelSlide(panel, slideOffset());
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    /** 0 collapsed, 1 expanded, in between anchored, below 0 hidden. */
    public float slideOffset() {
        switch (panelState) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return 0.5f;
            case HIDDEN:
                return -1f;
            default:
                return 0f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            int childHeight = i == 0 ? height - panelHeight : height;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, getChildAt(0).getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            float offset = slideOffset();
            int showing = offset < 0 ? 0 : (int) (panelHeight + (height - panelHeight) * offset);
            getChildAt(1).layout(0, height - showing, width, height - showing + height);
        }
    }
}
