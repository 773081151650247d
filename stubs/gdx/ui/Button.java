package gdx.ui;

/** Stands in for libGDX Button under its real simple name in a fake package: the compat button. */
public class Button extends l2.a_2 {

    public Button(l2.a_2.c_2 style) {
        super(style);
    }
}
