package anim;

/** libGDX RunnableAction. */
public class RunAction extends com.badlogic.gdx.scenes.scene2d.actions.RunnableAction {
}
