package anim;

/** The name CluePanel uses for actions.BezierMotionAction (a move along a cubic Bézier curve). */
public class CurveAction extends actions.BezierMotionAction {
}
