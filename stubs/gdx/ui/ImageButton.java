package gdx.ui;

/** Stands in for libGDX ImageButton under its real simple name in a fake package: the compat image button. */
public class ImageButton extends Button {

    public ImageButton(ImageButtonStyle style) {
        super(style);
    }

    /** Stands in for ImageButton.ImageButtonStyle under its real simple name in a fake package. */
    public static class ImageButtonStyle extends l2.e_2.a_2 {
    }
}
