package m2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/** Stands in for libGDX SpriteDrawable under its obfuscated name. */
public class j_2 extends SpriteDrawable implements f_2 {

    public j_2(Sprite sprite) {
        super(sprite);
    }
}
