package lang;

import l7.Function0;
import m7.Intrinsics;

abstract class LazyFactory {
    public static final Lazy create(Function0 initializer) {
        Intrinsics.e(initializer, "initializer");
        // Flag 2 drops the lock argument, so the lazy locks on itself.
        return new SynchronizedLazy(initializer, null, 2, null);
    }
}
