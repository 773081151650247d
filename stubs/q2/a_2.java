package q2;

import com.badlogic.gdx.utils.viewport.ScreenViewport;

/** Stands in for libGDX ScreenViewport under its obfuscated name. */
public class a_2 extends ScreenViewport {

    /** setUnitsPerPixel */
    public void q(float unitsPerPixel) { setUnitsPerPixel(unitsPerPixel); }

    /** apply */
    public void a() { apply(); }
}
