package k2;

/** Stands in for libGDX MoveByAction as the compat factories hand it out: a real MoveByAction that is a j2.a_2. */
public class MoveByAction extends com.badlogic.gdx.scenes.scene2d.actions.MoveByAction implements Temporal {
}
