/*
 * Exercises IntSpan, an iterable stepped integer range. Construction fixes end to the last value
 * the step actually reaches, empty spans all compare equal, and the iterator is read-only.
 */
package range;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class IntSpanTest {
    /**
     * Collects values by plain iteration, so each test checks exactly what the iterator yields.
     */
    private static List<Object> values(IntStepSequence sequence) {
        List<Object> list = new ArrayList<>();
        for (Object value : sequence) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void stepsUpAndDownLandOnTheGrid() {
        assertEquals(List.of(1, 4, 7, 10), values(new IntSpan(1, 10, 3)));
        assertEquals(List.of(10, 7, 4, 1), values(new IntSpan(10, 0, -3)));
        // From 10 down by 3 the last reachable value is 1, and end is stored as that, not as 0.
        assertEquals(1, new IntSpan(10, 0, -3).end);
        // 10 is not on the grid 0, 3, 6, 9, so iteration stops at 9.
        assertEquals(List.of(0, 3, 6, 9), values(new IntSpan(0, 10, 3)));
        assertEquals(List.of(-5, -2, 1, 4), values(new IntSpan(-5, 5, 3)));
        assertEquals(List.of(5, 2, -1, -4), values(new IntSpan(5, -5, -3)));
        // A one-element span at Integer.MAX_VALUE ends without the next step wrapping around.
        assertEquals(List.of(Integer.MAX_VALUE), values(new IntSpan(Integer.MAX_VALUE, Integer.MAX_VALUE, 5)));
    }

    @Test
    public void badStepsAreRejected() {
        IllegalArgumentException zero = assertThrows(IllegalArgumentException.class, () -> new IntSpan(1, 2, 0));
        assertEquals("Step must be non-zero.", zero.getMessage());
        IllegalArgumentException min = assertThrows(IllegalArgumentException.class, () -> new IntSpan(1, 2, Integer.MIN_VALUE));
        assertTrue(min.getMessage().contains("Int.MIN_VALUE"));
    }

    @Test
    public void emptySpansIterateNothingAndAreEqual() {
        IntSpan empty = new IntSpan(5, 1, 1);
        assertTrue(empty.isEmpty());
        Iterator it = empty.iterator();
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        assertFalse(new IntSpan(1, 5, -1).iterator().hasNext());
        // Empty spans are equal whatever their bounds, and hash to -1.
        assertEquals(empty, new IntSpan(9, 0, 2));
        assertEquals(-1, empty.hashCode());
        assertNotEquals(new IntSpan(1, 5, 1), new IntSpan(1, 6, 1));
        // Step is not part of equality: step 2 from 1 still ends at 5, so both spans match and
        // share a hash.
        assertEquals(new IntSpan(1, 5, 1), new IntSpan(1, 5, 2));
        assertEquals(new IntSpan(1, 5, 2).hashCode(), new IntSpan(1, 5, 1).hashCode());
        // toString shows first and end only, without the step.
        assertEquals("1..10", new IntSpan(1, 10, 3).toString());
    }

    @Test
    public void iteratorEndsAndIsReadOnly() {
        Iterator it = new IntSpan(1, 2, 1).iterator();
        assertEquals(1, it.next());
        assertEquals(2, it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, it::remove);
        assertEquals("Operation is not supported for read-only collection", e.getMessage());
    }
}
