package anim;

/** libGDX MoveToAction. */
public class MoveToAction extends com.badlogic.gdx.scenes.scene2d.actions.MoveToAction {
}
