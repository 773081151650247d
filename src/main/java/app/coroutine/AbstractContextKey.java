/*
 * A context key that can stand in for a base key. It keeps only the root of any key chain:
 * isSubKey accepts this key or that root, and tryCast converts an element through the supplied
 * safeCast function.
 */
package app.coroutine;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.ContextKey {

    private final Function1 safeCast;

    private final CoroutineContext.ContextKey topKey;

    public AbstractContextKey(CoroutineContext.ContextKey baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // This collapses chains. With C built on B, and B built on a plain key A, both B.topKey
        // and C.topKey are A, so C.isSubKey(A) is true and C.isSubKey(B) is false.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }

    public final boolean isSubKey(CoroutineContext.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || this.topKey == key;
    }

    public final CoroutineContext.ContextElement tryCast(CoroutineContext.ContextElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (CoroutineContext.ContextElement) this.safeCast.invoke(element);
    }
}
