package l2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stands in for libGDX TextButton under its obfuscated name. */
public class p_2 extends TextButton implements gdx.scene.Parent {

    public p_2(String text, TextButtonStyle style) {
        super(text, sync(style));
    }

    private static TextButtonStyle sync(TextButtonStyle style) {
        Style.sync(style);
        return style;
    }

    @Override
    public void setStyle(Button.ButtonStyle style) {
        Style.sync(style);
        super.setStyle(style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (Style.sync(getStyle())) setStyle(getStyle());
        super.draw(batch, parentAlpha);
    }

    /** Stands in for TextButton.TextButtonStyle under its obfuscated name. */
    public static class a_2 extends TextButtonStyle implements Style {
        /** up */
        public Drawable a;
        /** down */
        public Drawable b;
        /** disabled */
        public Drawable h;
        /** font */
        public BitmapFont o;
        /** fontColor */
        public Color p;
        private Drawable syncedA, syncedB, syncedH;
        private BitmapFont syncedO;
        private Color syncedP;

        @Override
        public boolean sync() {
            boolean changed = false;
            if (a != syncedA) { up = a; changed = true; } else a = up;
            if (b != syncedB) { down = b; changed = true; } else b = down;
            if (h != syncedH) { disabled = h; changed = true; } else h = disabled;
            if (o != syncedO) { font = o; changed = true; } else o = font;
            if (p != syncedP) { fontColor = p; changed = true; } else p = fontColor;
            syncedA = a;
            syncedB = b;
            syncedH = h;
            syncedO = o;
            syncedP = p;
            return changed;
        }
    }
}
