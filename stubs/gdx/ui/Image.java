package gdx.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stands in for libGDX Image under its real simple name in a fake package: the compat image. */
public class Image extends l2.d_2 {

    public Image(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        super(region);
    }

    public Image(Drawable drawable) {
        super(drawable);
    }
}
