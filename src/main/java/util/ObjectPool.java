/*
 * Holds only a marker interface that extends libGDX Pool.Poolable; the class itself cannot be
 * created.
 */
package util;

import com.badlogic.gdx.utils.Pool;

/** Names of libGDX Pool the code uses. */
public final class ObjectPool {

    private ObjectPool() {
    }

    /** Pool.Poolable, as the board's pooled items name it. */
    public interface Resettable extends Pool.Poolable {
    }
}
