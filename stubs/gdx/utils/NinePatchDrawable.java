package gdx.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;

/** Stands in for libGDX NinePatchDrawable under its real simple name in a fake package: the compat drawable. */
public class NinePatchDrawable extends m2.h_2 {

    public NinePatchDrawable(NinePatch patch) {
        super(patch);
    }
}
