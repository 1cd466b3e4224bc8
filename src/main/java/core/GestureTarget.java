package core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the widgets: a GestureDetector turns the touches into a tap (onTouchEvent,
 * with the tap's down event), a double tap (onTap), a long press and the four swipes. A tap waits
 * until it can no longer be the start of a double tap, and a swipe or long press is no tap.
 */
public abstract class GestureTarget implements View.OnTouchListener {
    public final GestureDetector detector;
    // a fling must travel this far and this fast to count as a swipe
    public final int swipeDistance;
    public final int swipeVelocity;

    public GestureTarget(Context context) {
        // The threshold is a tenth of the screen width; on a 1080-pixel-wide display a swipe must
        // travel at least 108 pixels.
        swipeDistance = context.getResources().getDisplayMetrics().widthPixels / 10;
        swipeVelocity = 100;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed, or the detector ignores the rest of the
                // gesture and no tap, fling or long press arrives.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTouchEvent(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureTarget.this.onLongPress();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event can be null; no swipe is reported then.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The larger movement picks the axis: dx 200 with dy 150 counts only as a
                // horizontal swipe.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) < swipeDistance || Math.abs(velocityX) < swipeVelocity) return false;
                    if (dx > 0) onSwipeRight();
                    else onSwipeLeft();
                } else {
                    if (Math.abs(dy) < swipeDistance || Math.abs(velocityY) < swipeVelocity) return false;
                    if (dy > 0) onSwipeDown();
                    else onSwipeUp();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // Every touch is consumed, so the view's own click and scroll handling never sees it.
        return true;
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void onTap() {
    }

    public void onLongPress() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
