package layout;

import java.util.ArrayList;
import java.util.HashSet;

import constraint.ConstraintAnchor;
import constraint.ConstraintWidget;
import grouping.ConstraintSystem;

/**
 * Constraint grouping: gathers a widget and, along one orientation, every widget linked to it into
 * one ConstraintSystem.
 */
public final class ConstraintGrouping {
    /**
     * Records system in groups and widget in system, then follows the widget's left and right
     * anchors (orientation 0) or top and bottom anchors (otherwise) to the widgets depending on
     * them that the system does not hold yet.
     */
    public static void collectWidget(ConstraintWidget widget, int orientation, ArrayList groups, ConstraintSystem system) {
        // Checked first, so repeated calls with the same system never list it twice.
        if (!groups.contains(system)) {
            groups.add(system);
        }
        if (!system.widgets.contains(widget)) {
            system.widgets.add(widget);
        }
        ConstraintAnchor[] sides = orientation == 0
                ? new ConstraintAnchor[] {widget.leftAnchor, widget.rightAnchor}
                : new ConstraintAnchor[] {widget.topAnchor, widget.bottomAnchor};
        for (ConstraintAnchor side : sides) {
            HashSet dependents = side.dependents;
            if (dependents == null) {
                continue;
            }
            for (Object o : dependents) {
                // The linked item is the dependent's own anchor; its owner is the widget to add.
                ConstraintWidget dependent = ((ConstraintAnchor) o).owner;
                // Skipping widgets already held stops the recursion on cycles, but stack depth
                // still grows with the length of a chain.
                if (!system.widgets.contains(dependent)) {
                    collectWidget(dependent, orientation, groups, system);
                }
            }
        }
    }
}
