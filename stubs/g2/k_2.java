package g2;

/** Stands in for libGDX Vector2 under its obfuscated name; the game uses the real fields x, y. */
public class k_2 extends com.badlogic.gdx.math.Vector2 {

    public k_2() {
        super();
    }

    public k_2(float x, float y) {
        super(x, y);
    }
}
