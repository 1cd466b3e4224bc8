package pager;

import com.alvaria.hexlauncher.Launcher;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A timer task that runs its callback on the main thread at each tick, and cancels its own timer
 * once the chooser that owns the callback stops animating or its preview leaves the window.
 */
public final class RepeatTask extends TimerTask {
    public final TickTask callback;
    public final Timer timer;

    public RepeatTask(TickTask callback, Timer timer) {
        this.callback = callback;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // The owner is always a PagerFragment here.
        PagerFragment fragment = (PagerFragment) callback.owner;
        // This runs on the timer thread. Once the preview stops or detaches, cancelling ends the
        // timer's thread as well.
        if (!fragment.animating || PagerFragment.pagerView == null || !PagerFragment.pagerView.isAttachedToWindow()) {
            timer.cancel();
            return;
        }
        // Views may only be changed on the main thread.
        Launcher.mainHandler.post(callback);
    }
}
