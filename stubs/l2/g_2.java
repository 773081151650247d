package l2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stands in for libGDX Label under its obfuscated name; its style is always a compat style. */
public class g_2 extends Label implements j2.Actor {

    public g_2(CharSequence text, LabelStyle style) {
        super(text, a_2.of(style));
    }

    @Override
    public void setStyle(LabelStyle style) {
        a_2 compat = a_2.of(style);
        compat.sync();
        super.setStyle(compat);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (Style.sync(getStyle())) setStyle(getStyle());
        super.draw(batch, parentAlpha);
    }

    /** getFontScaleX */
    public float l1() { return getFontScaleX(); }

    /** getFontScaleY */
    public float m1() { return getFontScaleY(); }

    /** getStyle, as the compat style it is. */
    public a_2 n1() {
        a_2 style = (a_2) getStyle();
        style.sync();
        return style;
    }

    /** getText */
    public CharSequence o1() { return getText(); }

    /** setAlignment */
    public void q1(int alignment) { setAlignment(alignment); }

    /** setAlignment(labelAlign, lineAlign) */
    public void r1(int labelAlign, int lineAlign) { setAlignment(labelAlign, lineAlign); }

    /** setFontScale */
    public void s1(float fontScale) { setFontScale(fontScale); }

    /** setText */
    public void v1(CharSequence text) { setText(text); }

    /** setText(int), which libGDX 1.12.1 spells setText(CharSequence). */
    public void w1(int value) { setText(Integer.toString(value)); }

    /** getPrefWidth */
    public float x() { return getPrefWidth(); }

    /** getPrefHeight */
    public float m() { return getPrefHeight(); }

    /** Stands in for Label.LabelStyle under its obfuscated name. */
    public static class a_2 extends LabelStyle implements Style {
        /** font */
        public BitmapFont a;
        /** fontColor */
        public Color b;
        /** background */
        public Drawable c;
        private BitmapFont syncedA;
        private Color syncedB;
        private Drawable syncedC;

        public a_2() {
            super();
        }

        public a_2(BitmapFont font, Color fontColor) {
            super(font, fontColor);
            sync();
        }

        public a_2(LabelStyle style) {
            super(style);
            sync();
        }

        /** The style itself when it is a compat one, else a compat copy of it. */
        static a_2 of(LabelStyle style) {
            return style instanceof a_2 ? (a_2) style : new a_2(style);
        }

        @Override
        public boolean sync() {
            boolean changed = false;
            if (a != syncedA) { font = a; changed = true; } else a = font;
            if (b != syncedB) { fontColor = b; changed = true; } else b = fontColor;
            if (c != syncedC) { background = c; changed = true; } else c = background;
            syncedA = a;
            syncedB = b;
            syncedC = c;
            return changed;
        }
    }
}
