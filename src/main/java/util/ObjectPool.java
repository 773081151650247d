package util;

import com.badlogic.gdx.utils.Pool;

/** Names of libGDX Pool the code uses. */
public final class ObjectPool {

    private ObjectPool() {
    }

    /** Pool.Poolable; the board resets pooled items through the obfuscated i(). */
    public interface Resettable extends Pool.Poolable {
        default void i() {
            reset();
        }
    }
}
