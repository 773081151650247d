package gdx.ui;

/** Stands in for libGDX Label under its real simple name in a fake package: the compat label. */
public class Label extends l2.g_2 {

    public Label(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
