package v1;

/**
 * Stands in for libGDX Color under its obfuscated name. It has no fields of its own: the game's reads and writes
 * use the real fields r, g, b, a.
 */
public class b_2 extends com.badlogic.gdx.graphics.Color {
    /** WHITE */
    public static final b_2 e = new b_2(1f, 1f, 1f, 1f);

    public b_2() {
        super();
    }

    public b_2(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
