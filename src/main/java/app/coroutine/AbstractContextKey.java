package app.coroutine;

import l7.Function1;

import m7.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.ContextKey {

    private final Function1 safeCast;

    private final CoroutineContext.ContextKey topKey;

    public AbstractContextKey(CoroutineContext.ContextKey baseKey, Function1 safeCast) {
        Intrinsics.e(baseKey, "baseKey");
        Intrinsics.e(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Nested keys collapse to the outermost base, so a key built on another AbstractContextKey
        // shares its topKey.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }

    public final boolean isSubKey(CoroutineContext.ContextKey key) {
        Intrinsics.e(key, "key");
        // True only for this key or its root base key, not for intermediate keys.
        return key == this || this.topKey == key;
    }

    public final CoroutineContext.ContextElement tryCast(CoroutineContext.ContextElement element) {
        Intrinsics.e(element, "element");
        return (CoroutineContext.ContextElement) this.safeCast.invoke(element);
    }
}
