package gdx.ui;

/** Stands in for libGDX TextButton under its real simple name in a fake package: the compat text button. */
public class TextButton extends l2.p_2 {

    public TextButton(String text, TextButtonStyle style) {
        super(text, style);
    }
}
