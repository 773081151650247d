package l2;

/** Stands in for libGDX TextButton under its real simple name in the obfuscated package: the compat button. */
public class TextButton extends p_2 {

    public TextButton(String text, com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style) {
        super(text, style);
    }

    /** Stands in for TextButton.TextButtonStyle under its real simple name in the obfuscated package. */
    public static class TextButtonStyle extends p_2.a_2 {
    }
}
