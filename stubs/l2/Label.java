package l2;

/** Stands in for libGDX Label under its real simple name in the obfuscated package: the compat label. */
public class Label extends g_2 {

    public Label(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
        super(text, style);
    }

    /** Stands in for Label.LabelStyle under its real simple name in the obfuscated package. */
    public static class LabelStyle extends g_2.a_2 {

        public LabelStyle() {
            super();
        }

        public LabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font, com.badlogic.gdx.graphics.Color fontColor) {
            super(font, fontColor);
        }

        public LabelStyle(com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
            super(style);
        }
    }
}
