package l2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/** Stands in for libGDX Image under its obfuscated name. */
public class d_2 extends Image implements j2.Actor {

    public d_2() {
        super();
    }

    public d_2(TextureRegion region) {
        super(region);
    }

    public d_2(Drawable drawable) {
        super(drawable);
    }

    public d_2(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    public d_2(NinePatch patch) {
        super(patch);
    }

    public d_2(Texture texture) {
        super(texture);
    }
}
