package k2;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/** Stands in for libGDX MoveToAction under its obfuscated name; update is bridged both ways with m. */
public class g_2 extends MoveToAction implements Temporal {

    @Override
    protected void update(float percent) { m(percent); }

    /** update; the game overrides it. */
    protected void m(float percent) { super.update(percent); }

    /** setPosition */
    public void n(float x, float y) { setPosition(x, y); }
}
