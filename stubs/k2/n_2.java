package k2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/** Stands in for libGDX SequenceAction under its obfuscated name. */
public class n_2 extends SequenceAction implements j2.a_2 {

    public n_2() {
        super();
    }

    public n_2(Action action1, Action action2) {
        super(action1, action2);
    }

    public n_2(Action action1, Action action2, Action action3) {
        super(action1, action2, action3);
    }

    public n_2(Action action1, Action action2, Action action3, Action action4, Action action5) {
        super(action1, action2, action3, action4, action5);
    }

    /** addAction */
    public void h(j2.a_2 action) { addAction((Action) action); }
}
