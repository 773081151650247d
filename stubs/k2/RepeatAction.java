package k2;

/** Stands in for libGDX RepeatAction under its real simple name: a real RepeatAction that is a compat action. */
public class RepeatAction extends com.badlogic.gdx.scenes.scene2d.actions.RepeatAction implements j2.a_2 {
}
