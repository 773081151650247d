package l2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stands in for libGDX Image under its real simple name in the obfuscated package: the compat image. */
public class Image extends d_2 {

    public Image() {
        super();
    }

    public Image(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        super(region);
    }

    public Image(Drawable drawable) {
        super(drawable);
    }

    public Image(NinePatch patch) {
        super(patch);
    }

    public Image(Texture texture) {
        super(texture);
    }
}
