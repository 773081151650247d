package k2;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/** Stands in for libGDX MoveToAction under its obfuscated name. */
public class g_2 extends MoveToAction implements Temporal {

    /** setPosition */
    public void n(float x, float y) { setPosition(x, y); }
}
