package anim;

/** The curves of actions.Interpolations under the names the level screen uses. */
public abstract class Easings extends actions.Interpolations {
    public static final g2.e_2 IN = easeInCubic;
    public static final g2.e_2 OUT = easeOutCubic;
    public static final g2.e_2 ARC = easeInOutCubic;
}
