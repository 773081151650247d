package k2;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Stands in for libGDX RepeatAction under its real simple name, with its obfuscated members. */
public class RepeatAction extends com.badlogic.gdx.scenes.scene2d.actions.RepeatAction implements j2.a_2 {

    /** setAction */
    public void j(Action action) { setAction(action); }

    /** setCount */
    public void k(int count) { setCount(count); }
}
