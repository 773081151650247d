package lang;

import java.io.Serializable;

import l7.Function0;
import m7.DefaultConstructorMarker;
import m7.Intrinsics;

final class SynchronizedLazy implements Lazy, Serializable {
    private Function0 initializer;
    /**
     * Volatile so the unlocked first read in getValue sees a fully published value.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazy(Function0 initializer, Object obj) {
        Intrinsics.e(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = obj == null ? this : obj;
    }

    public boolean isInitialized() {
        // The sentinel marks not-yet-computed, so null is a valid computed value.
        return this.value != UninitializedValue.INSTANCE;
    }

    public Object getValue() {
        Object obj;
        Object obj2 = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj2 != uninitializedValue) {
            return obj2;
        }
        // Double-checked: initialize only once under the lock
        synchronized (this.lock) {
            obj = this.value;
            // Re-read under the lock: another thread may have finished initializing since the
            // first check.
            if (obj == uninitializedValue) {
                Function0 initializer = this.initializer;
                Intrinsics.b(initializer);
                // If this call throws, neither field changes and the next getValue runs the
                // initializer again.
                obj = initializer.b();
                this.value = obj;
                // Dropping the initializer releases what it captured; the sentinel check ensures
                // it is not needed again.
                this.initializer = null;
            }
        }
        return obj;
    }

    public String toString() {
        // Never forces initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(Function0 initializer, Object obj, int i2, DefaultConstructorMarker marker) {
        this(initializer, (i2 & 2) != 0 ? null : obj);
    }
}
