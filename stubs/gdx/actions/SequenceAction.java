package gdx.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Stands in for libGDX SequenceAction under its real simple name in a fake package: the compat action. */
public class SequenceAction extends k2.n_2 {

    public SequenceAction() {
        super();
    }

    public SequenceAction(Action action1, Action action2) {
        super(action1, action2);
    }
}
