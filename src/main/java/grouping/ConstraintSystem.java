package grouping;

import java.util.ArrayList;

/**
 * A group of constraint widgets that depend on one another and are solved together.
 */
public final class ConstraintSystem {
    /**
     * A raw list of ConstraintWidget; the contains() checks in ConstraintGrouping keep each widget
     * in it once.
     */
    public final ArrayList widgets = new ArrayList();
}
