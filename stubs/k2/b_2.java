package k2;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

/** Stands in for libGDX AlphaAction under its obfuscated name. */
public class b_2 extends AlphaAction implements Temporal {

    /** setAlpha */
    public void n(float alpha) { setAlpha(alpha); }
}
