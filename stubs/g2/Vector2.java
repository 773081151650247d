package g2;

/** Stands in for libGDX Vector2 under its real simple name in the obfuscated package. */
public class Vector2 extends k_2 {

    public Vector2() {
        super();
    }

    public Vector2(float x, float y) {
        super(x, y);
    }
}
