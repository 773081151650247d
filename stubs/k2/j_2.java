package k2;

import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;

/** Stands in for libGDX RotateByAction under its obfuscated name. */
public class j_2 extends RotateByAction implements Temporal {

    /** setAmount */
    public void o(float amount) { setAmount(amount); }
}
