/*
 * Yields each int from first through last in increments of step, boxed, and stops once the value
 * equal to last has been returned. Stopping is detected by equality, so last must be reachable
 * from first in whole steps, which IntStepSequence arranges. remove always throws.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntStepIterator implements Iterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntStepIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        // The iterator is empty when stepping up from above last or down from below it; next then
        // holds last and hasNext starts out false.
        if (step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.next = !hasElements ? last : first;
    }

    public final Object nextValue() {
        int value = this.next;
        // Reaching finalElement returns it once and clears hasNext, and a further call throws
        // NoSuchElementException; for 1, 7 and 3 the values are 1, 4, 7.
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return Integer.valueOf(value);
    }

    public final void throwUnsupported() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        throwUnsupported();
        throw null;
    }
}
