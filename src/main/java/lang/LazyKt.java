/*
 * Public entry point that creates a synchronized lazy value from an initializer.
 */
package lang;

import kotlin.jvm.functions.Function0;

public abstract class LazyKt extends LazyBase {
    public static final Lazy lazy(Function0 initializer) {
        return LazyFactory.create(initializer);
    }
}
