package constraint;

/**
 * A widget laid out by constraints: its four side anchors, its visibility (8 = gone), whether it
 * has a text baseline, and a name for debugging.
 */
public class ConstraintWidget {
    /**
     * ConstraintGrouping reaches a widget through its anchor's owner, so each anchor is built with
     * this widget.
     */
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor(this, 2);
    public final ConstraintAnchor topAnchor = new ConstraintAnchor(this, 3);
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor(this, 4);
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor(this, 5);
    public int visibility;
    public boolean hasBaseline;
    public String debugName;
}
