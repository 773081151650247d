package k2;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Stands in for libGDX SequenceAction under its real simple name in the obfuscated package. */
public class SequenceAction extends n_2 {

    public SequenceAction(Action action1, Action action2) {
        super(action1, action2);
    }
}
