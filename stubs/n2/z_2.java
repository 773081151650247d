package n2;

import com.badlogic.gdx.utils.Pools;

/** Stands in for libGDX Pools under its obfuscated name. */
public class z_2 {

    protected z_2() {
    }

    /** obtain */
    public static <T> T e(Class<T> type) { return Pools.obtain(type); }

    /** free */
    public static void a(Object object) { Pools.free(object); }
}
