package pager;

/**
 * A runnable whose work is chosen by the code it is created with: 16 for the page-transition
 * chooser's preview tick, 17 for the seconds clock's tick.
 */
public final class TickTask implements Runnable {
    public final Object owner;
    public final int code;

    public TickTask(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 16: {
                // flips the transition preview to its next page, once round all its pages
                pager.PagerFragment fragment = (pager.PagerFragment) owner;
                // The count is read each tick; with three pages the round is three flips.
                int count = fragment.adapter.getCount();
                if (fragment.animating && pager.PagerFragment.pagerView != null) {
                    pager.PagerFragment.tick++;
                    // Starting from tick 0 with three pages, it shows pages 2, 3, then 1, and
                    // stops at tick 3.
                    pager.PagerFragment.pagerView.setCurrentItem(pager.PagerFragment.tick % count, true);
                    if (pager.PagerFragment.tick >= count) fragment.animating = false;
                }
                break;
            }
            case 17: {
                // redraws the seconds rings and comes back every second until the view detaches
                app.weather.widget.SecondsClockView clock = (app.weather.widget.SecondsClockView) owner;
                // stopped is set when the view detaches, and then the loop ends because nothing is
                // posted again.
                if (!clock.stopped) {
                    clock.invalidate();
                    // Posts itself again, one second later.
                    clock.hdlr.postDelayed(this, 1000);
                }
                break;
            }
            default:
                break;
        }
    }
}
