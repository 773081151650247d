package l2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/** Stands in for libGDX ImageButton under its obfuscated name; its image is a compat image. */
public class e_2 extends l2.a_2 {

    public e_2(a_2 style) {
        super(style);
    }

    /** As ImageButton(imageUp). */
    public e_2(Drawable imageUp) {
        this(imageUp, null);
    }

    /** As ImageButton(imageUp, imageDown). */
    public e_2(Drawable imageUp, Drawable imageDown) {
        super(images(imageUp, imageDown));
    }

    private static a_2 images(Drawable imageUp, Drawable imageDown) {
        a_2 style = new a_2();
        style.imageUp = imageUp;
        style.imageDown = imageDown;
        return style;
    }

    @Override
    protected Image newImage() { return new d_2(null, Scaling.fit); }

    /** Stands in for ImageButton.ImageButtonStyle under its obfuscated name. */
    public static class a_2 extends l2.a_2.c_2 {
    }
}
