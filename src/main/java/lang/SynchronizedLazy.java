/*
 * Computes a value once, on first request, and caches it for later calls. A sentinel marks the
 * value as not yet computed. Reads go through a volatile field, and the first computation runs
 * under a lock.
 */
package lang;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazy implements Lazy, Serializable {
    private Function0 initializer;
    private volatile Object value;
    /**
     * Either the lock passed in or, when that is null, this object itself.
     */
    private final Object lock;

    public SynchronizedLazy(Function0 initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    /**
     * Returns the cached value without locking once it is set. Otherwise it rechecks under the
     * lock, so concurrent callers run the initializer once. If the initializer throws, the
     * sentinel and the initializer stay in place and the next call tries again.
     */
    public Object getValue() {
        Object result;
        Object current = this.value;
        if (current != UninitializedValue.INSTANCE) {
            return current;
        }
        // Double-checked: initialize only once under the lock
        synchronized (this.lock) {
            result = this.value;
            if (result == UninitializedValue.INSTANCE) {
                Function0 initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                result = initializer.invoke();
                this.value = result;
                // The initializer is dropped after success, so the lazy no longer holds a
                // reference to it.
                this.initializer = null;
            }
        }
        return result;
    }

    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask means the lock was left out, so it becomes null and the object locks on
        // itself.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
