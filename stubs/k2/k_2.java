package k2;

import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

/** Stands in for libGDX RotateToAction under its obfuscated name. */
public class k_2 extends RotateToAction implements Temporal {

    /** setRotation */
    public void n(float rotation) { setRotation(rotation); }
}
