package anim;

import com.badlogic.gdx.scenes.scene2d.Action;

/** libGDX SequenceAction (through the compat k2.n_2). */
public class SequenceAction extends k2.n_2 implements ActionGroup {

    public SequenceAction() {
        super();
    }

    public SequenceAction(Action action1, Action action2) {
        super(action1, action2);
    }
}
