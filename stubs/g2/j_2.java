package g2;

/** Stands in for libGDX Rectangle under its obfuscated name; the game uses the real fields x, y, width, height. */
public class j_2 extends com.badlogic.gdx.math.Rectangle {

    public j_2() {
        super();
    }

    public j_2(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
