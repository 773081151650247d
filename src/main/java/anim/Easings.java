/*
 * Gives the cubic ease-in, ease-out and ease-in-out curves of actions.Interpolations short names
 * for the level screen.
 */
package anim;

/** The curves of actions.Interpolations under the names the level screen uses. */
public abstract class Easings extends actions.Interpolations {
    public static final com.badlogic.gdx.math.Interpolation IN = easeInCubic;
    public static final com.badlogic.gdx.math.Interpolation OUT = easeOutCubic;
    public static final com.badlogic.gdx.math.Interpolation ARC = easeInOutCubic;
}
