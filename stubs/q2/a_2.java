package q2;

import com.badlogic.gdx.utils.viewport.ScreenViewport;

/** Stands in for libGDX ScreenViewport under its obfuscated name. */
public class a_2 extends ScreenViewport {

    /** A screen viewport whose camera is the compat camera {@link v1.j_2}. */
    public a_2() {
        super(new v1.j_2());
    }

    /** setUnitsPerPixel */
    public void q(float unitsPerPixel) { setUnitsPerPixel(unitsPerPixel); }

    /** apply */
    public void a() { apply(); }
}
