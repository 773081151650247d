package n2;

/** Stands in for libGDX utils.StringBuilder under its obfuscated name. */
public class k0_2 extends com.badlogic.gdx.utils.StringBuilder {

    public k0_2() {
        super();
    }

    public k0_2(int capacity) {
        super(capacity);
    }

    /** append */
    public k0_2 m(String str) {
        append(str);
        return this;
    }
}
