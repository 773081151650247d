package n2;

import com.badlogic.gdx.utils.Pool;

/** Stands in for libGDX Pool under its obfuscated name. */
public abstract class y_2<T> extends Pool<T> {

    public y_2() {
        super();
    }

    /** obtain */
    public T e() { return obtain(); }

    /** free */
    public void b(T object) { free(object); }
}
