package k2;

import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;

/** Stands in for libGDX FloatAction under its obfuscated name. */
public class e_2 extends FloatAction implements Temporal {
}
