package constraint;

/**
 * A widget that refreshes itself before the constraints are solved.
 */
public interface Solvable {
    /**
     * Runs before solving, so it may change sizes the solver then reads.
     */
    void update();
}
