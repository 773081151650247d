/*
 * Builds a lazy value that locks on itself, after rejecting a null initializer.
 */
package lang;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

abstract class LazyFactory {
    public static final Lazy create(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazy(initializer, null, 2, null);
    }
}
