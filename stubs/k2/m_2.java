package k2;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

/** Stands in for libGDX ScaleToAction under its obfuscated name. */
public class m_2 extends ScaleToAction implements Temporal {
}
