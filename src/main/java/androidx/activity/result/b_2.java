package androidx.activity.result;

/**
 * The marker Launcher.onCreate leaves in d_2.d once the pager is set up (code 20); code paths that
 * hide or show the pager check for it.
 */
public final class b_2 {
    public final int code;

    public b_2(int code) {
        this.code = code;
    }
}
