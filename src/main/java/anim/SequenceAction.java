package anim;

import com.badlogic.gdx.scenes.scene2d.Action;

/** libGDX SequenceAction. */
public class SequenceAction extends com.badlogic.gdx.scenes.scene2d.actions.SequenceAction implements ActionGroup {

    public SequenceAction() {
        super();
    }

    public SequenceAction(Action action1, Action action2) {
        super(action1, action2);
    }
}
