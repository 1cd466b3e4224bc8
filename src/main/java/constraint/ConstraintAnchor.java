/*
 * Models one connection point on a ConstraintWidget and its link to a target anchor on another
 * widget. Connecting records the target here and adds this anchor to the target's dependents set,
 * so each link is reachable from both ends, and reset undoes both sides. canConnectTo decides
 * which anchor kinds may pair, using ConstraintTypes.indexOf on the type, and getResolvedMargin
 * picks the margin that applies based on widget visibility.
 */
package constraint;

import java.util.ArrayList;
import java.util.HashSet;

import app.icon.ColorMath;
import grouping.ConstraintSystem;
import layout.ConstraintGrouping;
import solver.ConstraintTypes;
import solver.SolverVariable;

public final class ConstraintAnchor {
    public final ConstraintWidget owner;
    public final int type;
    public int margin;
    public boolean marginSet;
    /**
     * Anchors that target this one; created on first connect and set back to null when emptied, so
     * readers must handle null.
     */
    public HashSet dependents;
    public ConstraintAnchor target;
    public int connectionMargin;
    /**
     * Integer.MIN_VALUE means no gone-margin was given.
     */
    public int goneMargin;
    public SolverVariable solverVariable;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.dependents = null;
        this.connectionMargin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.owner = owner;
        this.type = type;
    }


    /**
     * A null target resets and returns true; without forced, an incompatible target returns false
     * and changes nothing. Otherwise the margins are stored and this anchor joins the target's
     * dependents, a set, so connecting twice to the same target adds it once.
     */
    public final boolean connectFull(ConstraintAnchor target, int margin, int goneMargin, boolean forced) {
        if (target == null) {
            reset();
            return true;
        } else if (!forced && !canConnectTo(target)) {
            return false;
        } else {
            this.target = target;
            if (target.dependents == null) {
                target.dependents = new HashSet();
            }
            HashSet dependents = this.target.dependents;
            if (dependents != null) {
                dependents.add(this);
            }
            this.connectionMargin = margin;
            this.goneMargin = goneMargin;
            return true;
        }
    }

    /**
     * Passes the owner widget of every dependent anchor to ConstraintGrouping.collectWidget; this
     * anchor's own owner is not collected, and nothing happens with no dependents.
     */
    public final void addToSolver(int orientation, ConstraintSystem system, ArrayList widgets) {
        HashSet dependents = this.dependents;
        if (dependents != null) {
            for (Object o : dependents) {
                ConstraintAnchor constraintAnchor = (ConstraintAnchor) o;
                ConstraintWidget widget = constraintAnchor.owner;
                ConstraintGrouping.collectWidget(widget, orientation, widgets, system);
            }
        }

    }

    public final int getMargin() {
        // Returns 0 until setMargin has been called, whatever margin holds.
        return !this.marginSet ? 0 : this.margin;
    }

    public final int getResolvedMargin() {
        // A hidden owner (visibility 8) gives 0; otherwise a set goneMargin wins when the target's
        // owner has visibility 8; otherwise connectionMargin. With margins 16 and 4 and the target
        // at 8 the result is 4; with goneMargin unset it is 16.
        return owner.visibility == 8 ? 0 : ((this.goneMargin != Integer.MIN_VALUE && (target != null && target.owner.visibility == 8)) ? goneMargin : connectionMargin);
    }

    public final ConstraintAnchor getSideAnchor() {
        // Maps type indexes 1 to 4 onto the owner's right, bottom, left and top anchors; indexes 0
        // and 5 to 8 have none, and any other index throws AssertionError.
        int side = ConstraintTypes.indexOf(this.type);
        switch (side) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return owner.rightAnchor;
            case 2:
                return owner.bottomAnchor;
            case 3:
                return owner.leftAnchor;
            case 4:
                return owner.topAnchor;
            default:
                throw new AssertionError(ColorMath.typeName(this.type));
        }
    }

    public final boolean hasDependentsConnected() {
        HashSet dependents = this.dependents;
        if (dependents == null) {
            return false;
        }
        for (Object o : dependents) {
            ConstraintAnchor constraintAnchor = (ConstraintAnchor) o;
            // Calls isConnected on each dependent's side anchor, so every dependent must map to an
            // index from 1 to 4.
            if (constraintAnchor.getSideAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return target != null;
    }

    public final boolean canConnectTo(ConstraintAnchor anchor) {
        boolean result;

        if (anchor == null) {
            return false;
        } else {
            ConstraintWidget widget = anchor.owner;
            int anchorType = anchor.type;

            // same anchor type
            if (anchorType == this.type) {
                // Matching types may always pair, except type 6, which needs baselines on both
                // owners.
                return (this.type != 6 || (this.owner.hasBaseline && widget.hasBaseline));
            }

            // From here the switch uses this anchor's type index but compares the other anchor's
            // raw type. Example: index 1 accepts types 2 and 4, and also 8 when the other owner is
            // a GuideWidget.
            switch (ConstraintTypes.indexOf(this.type)) {
                case 0:
                case 7:
                case 8:
                    return false;

                case 1:
                case 3:
                    result = (anchorType == 2 || anchorType == 4);
                    return (widget instanceof GuideWidget)
                            ? (result || anchorType == 8)
                            : result;

                case 2:
                case 4:
                    result = (anchorType == 3 || anchorType == 5);
                    return (widget instanceof GuideWidget)
                            ? (result || anchorType == 9)
                            : result;

                case 5:
                    // Index 5 accepts every type except 2 and 4.
                    return (anchorType != 2 && anchorType != 4);

                case 6:
                    // Index 6 rejects types 6, 8 and 9.
                    result = !(anchorType == 6 || anchorType == 8 || anchorType == 9);
                    return result;

                default:
                    throw new AssertionError(ColorMath.typeName(this.type));
            }
        }
    }

    public final void connect(ConstraintAnchor to, int margin) {
        // Plain connect: not forced and with no gone-margin.
        connectFull(to, margin, Integer.MIN_VALUE, false);
    }

    public final void reset() {
        // Leaves the target's dependents and drops that set when it becomes empty; this anchor's
        // own dependents set is discarded too, though those anchors still target this one.
        ConstraintAnchor selfTarget = target;
        if (selfTarget != null) {
            HashSet targetDeps = selfTarget.dependents;
            if (targetDeps != null) {
                targetDeps.remove(this);
                if (target.dependents.size() == 0) target.dependents = null;
            }
        }
        dependents = null;
        target = null;
        connectionMargin = 0;
        goneMargin = Integer.MIN_VALUE;
        marginSet = false;
        margin = 0;
    }

    public final void setMargin(int value) {
        margin = value;
        marginSet = true;
    }

    /**
     * Creates the variable once, then resets and reuses it on later calls.
     */
    public final void ensureSolverVariable() {
        SolverVariable sv = solverVariable;
        if (sv == null) {
            solverVariable = new SolverVariable(1);
        } else {
            sv.reset();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String ch = owner.debugName;
        String currentTypeStr = ColorMath.typeName(type);
        // Formats as the owner's debug name, a colon, then ColorMath.typeName of the type.
        return sb.append(ch).append(":").append(currentTypeStr).toString();
    }

}
