package anim;

/** The name the level screen uses for actions.BezierMotionAction (a move along a cubic Bézier curve). */
public class CurveMoveAction extends actions.BezierMotionAction {
}
