package k2;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

/** Stands in for libGDX DelayAction under its obfuscated name. */
public class c_2 extends DelayAction implements j2.a_2 {

    /** setDuration */
    public void l(float duration) { setDuration(duration); }
}
