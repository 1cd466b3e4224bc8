/*
 * Keeps child widgets in a fixed array and feeds them into a ConstraintSystem: addChildrenToSystem
 * first registers every child in system.widgets, skipping those already listed, then collects each
 * child.
 */
package constraint;

import java.util.ArrayList;

import grouping.ConstraintSystem;
import layout.ConstraintGrouping;

public abstract class WidgetGroup extends ConstraintWidget implements Solvable {

    /**
     * Only the first childCount slots are valid; the array starts with room for four.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public final void addChildrenToSystem(int orientation, ConstraintSystem system, ArrayList widgets) {
        int nn, mm;
        // Add child container widgets to the widget list if not already present
        for (nn = 0; nn < childCount; nn++) {
            ConstraintWidget childContainerWidget = children[nn];
            ArrayList sysWidgets = system.widgets;
            // A linear contains check keeps each child listed once.
            if (!sysWidgets.contains(childContainerWidget)) {
                sysWidgets.add(childContainerWidget);
            }
        }

        // Collect each child widget
        for (mm = 0; mm < childCount; mm++) {
            ConstraintGrouping.collectWidget(children[mm], orientation, widgets, system);
        }
    }

    @Override
    public void update() {}
}
