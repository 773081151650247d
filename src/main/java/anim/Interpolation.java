package anim;

/** The name CluePanel uses for the curves of actions.Interpolations. */
public abstract class Interpolation extends actions.Interpolations {
}
