package l2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Stands in for libGDX Button under its obfuscated name. It is built on the real ImageButton (a Button whose image
 * stays empty unless the style gives one), because the game holds its image buttons (l2.e_2) as l2.a_2 and its
 * button styles may be image button styles.
 */
public class a_2 extends ImageButton implements gdx.scene.Parent {

    public a_2(c_2 style) {
        super(sync(style));
    }

    private static <S> S sync(S style) {
        Style.sync(style);
        return style;
    }

    @Override
    public void setStyle(Button.ButtonStyle style) { super.setStyle(sync(style)); }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (Style.sync(getStyle())) setStyle(getStyle());
        super.draw(batch, parentAlpha);
    }

    /** setDisabled */
    public void h2(boolean isDisabled) { setDisabled(isDisabled); }

    /** Stands in for Button.ButtonStyle under its obfuscated name (an image button style, see the class). */
    public static class c_2 extends ImageButton.ImageButtonStyle implements Style {
        /** up */
        public Drawable a;
        /** down */
        public Drawable b;
        /** disabled */
        public Drawable h;
        private Drawable syncedA, syncedB, syncedH;

        @Override
        public boolean sync() {
            boolean changed = false;
            if (a != syncedA) { up = a; changed = true; } else a = up;
            if (b != syncedB) { down = b; changed = true; } else b = down;
            if (h != syncedH) { disabled = h; changed = true; } else h = disabled;
            syncedA = a;
            syncedB = b;
            syncedH = h;
            return changed;
        }
    }
}
