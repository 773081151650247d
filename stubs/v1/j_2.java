package v1;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** Stands in for libGDX OrthographicCamera under its obfuscated name (also the camera of {@link q2.a_2}). */
public class j_2 extends OrthographicCamera {

    public j_2() {
        super();
    }

    public j_2(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    /** update */
    public void d() { update(); }
}
