/*
 * Holds an int progression whose end is moved onto the step grid that starts at start, so that its
 * iterator can stop when a value equals end.
 */
package range;

import java.util.Iterator;

public abstract class IntStepSequence implements Iterable {
    public final int start;
    public final int end;
    public final int step;

    public IntStepSequence(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Integer.MIN_VALUE is rejected because negating it for the downward case overflows back
        // to itself.
        if (step != Integer.MIN_VALUE) {
            this.start = first;
            // Move the last bound onto the step grid that starts at first
            if (step > 0) {
                if (first < last) {
                    // Lowers last to the nearest value at or below it that differs from first by a
                    // multiple of step; first 1, last 8 and step 3 give lastMod 2, firstMod 1 and
                    // diff 1, so end is 7. Java's % can return a negative value, hence the added
                    // step.
                    int lastMod = last % step;
                    if (lastMod < 0) {
                        lastMod += step;
                    }
                    int firstMod = first % step;
                    int diff = (lastMod - (firstMod < 0 ? firstMod + step : firstMod)) % step;
                    if (diff < 0) {
                        diff += step;
                    }
                    last -= diff;
                }
            } else if (step < 0) {
                if (first > last) {
                    // Raises last to the nearest value at or above it on the grid: first 10, last
                    // 1 and step -4 give firstMod 2, lastMod 1 and diff 1, so end is 2 and
                    // iteration yields 10, 6, 2.
                    int absStep = -step;
                    int firstMod = first % absStep;
                    if (firstMod < 0) {
                        firstMod += absStep;
                    }
                    int lastMod = last % absStep;
                    int diff = (firstMod - (lastMod < 0 ? lastMod + absStep : lastMod)) % absStep;
                    if (diff < 0) {
                        diff += absStep;
                    }
                    last += diff;
                }
            } else {
                throw new IllegalArgumentException("Step is zero.");
            }
            this.end = last;
            this.step = step;
            return;
        }
        throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
    }

    @Override
    public final Iterator iterator() {
        int step = this.step;
        int start = this.start;
        int end = this.end;
        return new IntStepIterator(start, end, step);
    }
}
