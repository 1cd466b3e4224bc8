package androidx.activity;

/**
 * A runnable whose work is chosen by the code it is created with: 16 for the page-transition
 * chooser's preview tick, 17 for the seconds clock's tick.
 */
public final class i_2 implements Runnable {
    public final Object owner;
    public final int code;

    public i_2(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 16:
                break;
            case 17:
                break;
            default:
                break;
        }
    }
}
