/*
 * Checks the two shared RandomSource instances: bounded draws stay in range, plain draws reach
 * negative values, and the default source gives each thread its own Random.
 */
package random;

import static org.junit.Assert.*;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class RandomSourceTest {
    @Test
    public void boundedIntsStayInRange() {
        RandomSource[] sources = {RandomSource.defaultSource, RandomSource.serializable};
        for (RandomSource source : sources) {
            boolean negative = false;
            for (int i = 0; i < 2000; i++) {
                int value = source.nextBoundedInt();
                // nextBoundedInt stays within 0 inclusive to 2147418112 exclusive.
                assertTrue(value >= 0 && value < 2147418112);
                negative |= source.nextInt2() < 0;
            }
            // Within 2000 draws nextInt2 produced at least one negative, so it is not held to
            // nextBoundedInt's range.
            assertTrue(negative);
        }
    }

    @Test
    public void eachThreadHasItsOwnRandom() throws InterruptedException {
        DefaultRandomSource source = (DefaultRandomSource) RandomSource.defaultSource;
        Random here = source.getRandom();
        // Repeated calls on one thread return the same instance; another thread gets a different
        // one.
        assertSame(here, source.getRandom());
        AtomicReference<Random> there = new AtomicReference<>();
        Thread thread = new Thread(() -> there.set(source.getRandom()));
        thread.start();
        thread.join();
        assertNotNull(there.get());
        assertNotSame(here, there.get());
    }
}
