package solver;

/**
 * Anchor types are 1 NONE, 2 LEFT, 3 TOP, 4 RIGHT, 5 BOTTOM, 6 BASELINE, 7 CENTER, 8 CENTER_X,
 * 9 CENTER_Y; indexOf gives their 0-based position in that list.
 */
public final class ConstraintTypes {
    public static int indexOf(int type) {
        return type - 1;
    }
}
