package solver;

/**
 * A variable of the constraint solver, of the given type, holding the value the solver computes.
 */
public final class SolverVariable {
    public final int type;
    public float computedValue;

    public SolverVariable(int type) {
        this.type = type;
    }

    public final void reset() {
        computedValue = 0;
    }
}
