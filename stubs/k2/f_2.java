package k2;

import com.badlogic.gdx.scenes.scene2d.actions.IntAction;

/** Stands in for libGDX IntAction under its obfuscated name; update is bridged both ways with m. */
public class f_2 extends IntAction implements Temporal {

    @Override
    protected void update(float percent) { m(percent); }

    /** update; the game overrides it. */
    protected void m(float percent) { super.update(percent); }
}
