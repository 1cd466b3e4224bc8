package platform;

import random.DefaultRandomSource;
import random.RandomSource;

/**
 * Makes the platform's default random source: one java.util.Random per thread.
 */
public final class RandomProvider {
    public static final RandomProvider instance = new RandomProvider();

    /**
     * Returns a new source on every call.
     */
    public final RandomSource createRandom() {
        return new DefaultRandomSource();
    }
}
