package gdx.utils;

/** Stands in for libGDX TextureRegionDrawable under its real simple name in a fake package: the compat drawable. */
public class TextureRegionDrawable extends m2.k_2 {

    public TextureRegionDrawable(com.badlogic.gdx.graphics.g2d.h_2 region) {
        super(region);
    }
}
