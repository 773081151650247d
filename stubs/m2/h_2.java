package m2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/** Stands in for libGDX NinePatchDrawable under its obfuscated name. */
public class h_2 extends NinePatchDrawable implements f_2 {

    public h_2(NinePatch patch) {
        super(patch);
    }
}
