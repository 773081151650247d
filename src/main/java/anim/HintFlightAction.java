package anim;

/** The name the level screen uses for actions.PathRotationAction: a Bézier flight that turns the actor along its path. */
public class HintFlightAction extends actions.PathRotationAction {
}
