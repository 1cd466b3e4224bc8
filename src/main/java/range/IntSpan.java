/*
 * A closed int range whose equality and hash use only start and end, ignoring step; every empty
 * span, where start is greater than end, equals every other empty span and hashes to -1.
 */
package range;

public final class IntSpan extends IntStepSequence {
    public IntSpan(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntSpan) {
            // Two empty spans are equal without comparing bounds, so 5..1 equals 3..0.
            if (!isEmpty() || !((IntSpan) obj).isEmpty()) {
                IntSpan span = (IntSpan) obj;
                if (this.start != span.start || this.end != span.end) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times start plus end, so 1..10 hashes to 41.
        return isEmpty() ? -1 : (this.start * 31) + this.end;
    }

    public final boolean isEmpty() {
        return this.start > this.end;
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }
}
