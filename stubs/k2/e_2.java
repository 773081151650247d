package k2;

import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;

/** Stands in for libGDX FloatAction under its obfuscated name; update is bridged both ways with m. */
public class e_2 extends FloatAction implements Temporal {

    @Override
    protected void update(float percent) { m(percent); }

    /** update; the game overrides it. */
    protected void m(float percent) { super.update(percent); }
}
