package k2;

import com.badlogic.gdx.scenes.scene2d.actions.IntAction;

/** Stands in for libGDX IntAction under its obfuscated name. */
public class f_2 extends IntAction implements Temporal {
}
