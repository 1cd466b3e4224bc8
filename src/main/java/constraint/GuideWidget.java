package constraint;

/**
 * A guideline: an invisible widget that side anchors may also link to by its centre.
 */
public class GuideWidget extends ConstraintWidget {
}
