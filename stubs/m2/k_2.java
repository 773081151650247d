package m2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Stands in for libGDX TextureRegionDrawable under its obfuscated name. */
public class k_2 extends TextureRegionDrawable {

    public k_2(com.badlogic.gdx.graphics.g2d.h_2 region) {
        super(region.region());
    }

    public k_2(TextureRegion region) {
        super(region);
    }

    /** For a compat atlas region, which is both of the above. */
    public k_2(com.badlogic.gdx.graphics.g2d.g_2.b_2 region) {
        super(region);
    }

    public k_2(Texture texture) {
        super(texture);
    }
}
