/*
 * Exercises ConstraintAnchor linking: connect and connectFull record a target and a margin, and
 * add the source to the target's dependents. reset undoes all three, and canConnectTo decides
 * which anchor types may pair. Later tests check how visibility changes the resolved margin and
 * how addToSolver and WidgetGroup walk dependents to collect widgets.
 */
package constraint;

import static org.junit.Assert.*;

import grouping.ConstraintSystem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import solver.SolverVariable;

public class ConstraintAnchorTest {
    private static ConstraintWidget widget(String name) {
        ConstraintWidget widget = new ConstraintWidget();
        widget.debugName = name;
        return widget;
    }

    @Test
    public void connectAndReset() {
        ConstraintWidget a = widget("a");
        ConstraintWidget b = widget("b");
        a.leftAnchor.connect(b.rightAnchor, 8);
        assertTrue(a.leftAnchor.isConnected());
        // connect also registers the source in the target's dependents, which the group walk below
        // follows.
        assertTrue(b.rightAnchor.dependents.contains(a.leftAnchor));
        assertEquals(8, a.leftAnchor.getResolvedMargin());
        a.leftAnchor.setMargin(5);
        assertEquals(5, a.leftAnchor.getMargin());
        assertEquals("a:LEFT", a.leftAnchor.toString());

        a.leftAnchor.reset();
        assertFalse(a.leftAnchor.isConnected());
        // Removing the only dependent leaves the target's dependents null rather than an empty
        // set.
        assertNull(b.rightAnchor.dependents);
        assertEquals(0, a.leftAnchor.getMargin());
        assertEquals(0, a.leftAnchor.getResolvedMargin());

        a.topAnchor.connect(b.topAnchor, 3);
        // A null target makes connectFull drop the existing link and still report success.
        assertTrue(a.topAnchor.connectFull(null, 0, 0, false));
        assertFalse(a.topAnchor.isConnected());
    }

    @Test
    public void incompatibleAnchorsAreRejected() {
        ConstraintWidget a = widget("a");
        ConstraintWidget b = widget("b");
        GuideWidget guide = new GuideWidget();
        // Left to top crosses axes, so the pairing is refused and nothing is linked; passing true
        // as the last argument forces it through.
        assertFalse(a.leftAnchor.connectFull(b.topAnchor, 0, 0, false));
        assertFalse(a.leftAnchor.isConnected());
        assertTrue(a.leftAnchor.connectFull(b.topAnchor, 0, 0, true));
        assertFalse(a.rightAnchor.canConnectTo(null));

        ConstraintAnchor centerX = new ConstraintAnchor(b, 8);
        ConstraintAnchor centerY = new ConstraintAnchor(b, 9);
        assertFalse(a.rightAnchor.canConnectTo(centerX));
        // A type 8 anchor that a right side refuses on an ordinary widget is accepted on a
        // GuideWidget; bottom and type 9 behave alike.
        assertTrue(a.rightAnchor.canConnectTo(new ConstraintAnchor(guide, 8)));
        assertFalse(a.bottomAnchor.canConnectTo(centerY));
        assertTrue(a.bottomAnchor.canConnectTo(new ConstraintAnchor(guide, 9)));
        assertTrue(a.bottomAnchor.canConnectTo(b.topAnchor));

        ConstraintAnchor baseline = new ConstraintAnchor(a, 6);
        ConstraintAnchor otherBaseline = new ConstraintAnchor(b, 6);
        // Type 6 anchors pair only once both owning widgets report hasBaseline.
        assertFalse(baseline.canConnectTo(otherBaseline));
        a.hasBaseline = b.hasBaseline = true;
        assertTrue(baseline.canConnectTo(otherBaseline));
        assertFalse(baseline.canConnectTo(b.leftAnchor));
        assertTrue(baseline.canConnectTo(b.bottomAnchor));

        ConstraintAnchor center = new ConstraintAnchor(a, 7);
        assertFalse(center.canConnectTo(centerY));
        assertTrue(center.canConnectTo(b.leftAnchor));
        // Rejection also depends on the source type: types 1 and 8 refuse a left target that type
        // 7 accepts.
        assertFalse(new ConstraintAnchor(a, 1).canConnectTo(b.leftAnchor));
        assertFalse(centerX.canConnectTo(b.leftAnchor));
        // An unrecognised type code fails with an AssertionError whose message is the code itself.
        AssertionError unknown = assertThrows(AssertionError.class, () -> new ConstraintAnchor(a, 12).canConnectTo(b.leftAnchor));
        assertEquals("12", unknown.getMessage());
    }

    @Test
    public void goneWidgetsChangeTheMargin() {
        ConstraintWidget a = widget("a");
        ConstraintWidget b = widget("b");
        // The third argument, 2, is the margin used once the target widget has visibility 8.
        a.leftAnchor.connectFull(b.rightAnchor, 8, 2, false);
        b.visibility = 8;
        assertEquals(2, a.leftAnchor.getResolvedMargin());
        a.topAnchor.connect(b.bottomAnchor, 4);
        assertEquals(4, a.topAnchor.getResolvedMargin());
        a.visibility = 8;
        // When the source widget itself has visibility 8, the resolved margin drops to 0.
        assertEquals(0, a.leftAnchor.getResolvedMargin());
    }

    @Test
    public void oppositeAnchorsAndDependents() {
        ConstraintWidget a = widget("a");
        ConstraintWidget b = widget("b");
        assertSame(a.rightAnchor, a.leftAnchor.getSideAnchor());
        assertSame(a.leftAnchor, a.rightAnchor.getSideAnchor());
        assertSame(a.bottomAnchor, a.topAnchor.getSideAnchor());
        assertSame(a.topAnchor, a.bottomAnchor.getSideAnchor());
        assertNull(new ConstraintAnchor(a, 7).getSideAnchor());

        assertFalse(b.rightAnchor.hasDependentsConnected());
        a.leftAnchor.connect(b.rightAnchor, 0);
        // Linking only a's left side does not count; hasDependentsConnected turns true once a's
        // right side is connected too.
        assertFalse(b.rightAnchor.hasDependentsConnected());
        a.rightAnchor.connect(b.rightAnchor, 0);
        assertTrue(b.rightAnchor.hasDependentsConnected());

        a.leftAnchor.ensureSolverVariable();
        SolverVariable variable = a.leftAnchor.solverVariable;
        // A second call keeps the existing variable instead of creating another.
        a.leftAnchor.ensureSolverVariable();
        assertSame(variable, a.leftAnchor.solverVariable);
    }

    @Test
    public void groupsGatherDependentWidgets() {
        ConstraintWidget a = widget("a");
        ConstraintWidget b = widget("b");
        ConstraintWidget c = widget("c");
        ConstraintWidget d = widget("d");
        b.leftAnchor.connect(a.rightAnchor, 0);
        c.leftAnchor.connect(b.rightAnchor, 0);
        a.leftAnchor.connect(c.rightAnchor, 0);
        d.topAnchor.connect(a.bottomAnchor, 0);

        ConstraintSystem system = new ConstraintSystem();
        ArrayList groups = new ArrayList();
        a.rightAnchor.addToSolver(0, system, groups);
        // Walking from a's right side reaches b, then c, then a through c's right side, and ends
        // there; the system is added to groups once.
        assertEquals(List.of(b, c, a), system.widgets);
        assertEquals(List.of(system), groups);

        WidgetGroup group = new WidgetGroup() {};
        group.children[0] = a;
        group.childCount = 1;
        ConstraintSystem vertical = new ConstraintSystem();
        // With argument 1, only d, attached to a's bottom, joins a; the horizontal chain through b
        // and c is not followed.
        group.addChildrenToSystem(1, vertical, groups);
        assertEquals(List.of(a, d), vertical.widgets);
    }
}
