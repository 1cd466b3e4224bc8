package concurrent;

import java.util.Random;

/**
 * A ThreadLocal whose first value on each thread depends on its code: 1 = a new java.util.Random.
 */
public final class ThreadLocalProvider extends ThreadLocal {
    public final int code;

    public ThreadLocalProvider(int code) {
        this.code = code;
    }

    @Override
    protected Object initialValue() {
        switch (code) {
            case 1:
                return new Random();
            // With any other code, each thread's value stays null until set() is called.
            default:
                return null;
        }
    }
}
