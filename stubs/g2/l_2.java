package g2;

/** Stands in for libGDX Vector3 under its obfuscated name; the game uses the real fields x, y. */
public class l_2 extends com.badlogic.gdx.math.Vector3 {

    public l_2() {
        super();
    }
}
