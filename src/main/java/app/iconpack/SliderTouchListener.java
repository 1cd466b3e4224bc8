package app.iconpack;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the icon padding slider with the finger (code 3) and reports each new value to its change
 * listener.
 */
public final class SliderTouchListener implements View.OnTouchListener {
    public final Context context;
    public final IconPaddingSlider slider;
    public final int code;

    public SliderTouchListener(Context context, IconPaddingSlider slider, int code) {
        this.context = context;
        this.slider = slider;
        this.code = code;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (code) {
            case 3:
                // This is the share of the track under the finger and may fall outside 0..1.
                // Halfway along gives 0.5, which is stored as 0.2.
                float share = (event.getX() - slider.trackStart()) / (slider.trackEnd() - slider.trackStart());
                slider.setIconPaddingValue(share * IconPaddingSlider.MAX);
                // The pager must not take the drag as a swipe.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (slider.onIconPaddingChange != null) {
                    // The change listener receives the clamped value, not the raw share.
                    slider.onIconPaddingChange.onChange(slider.value);
                }
                // Every event of the gesture is consumed so the moves keep coming.
                return true;
            default:
                return false;
        }
    }
}
