/*
 * A singleton context that holds no elements. Lookups find nothing, removing a key and folding
 * leave things unchanged, and adding another context returns that context, which makes this the
 * identity for plus.
 */
package app.coroutine;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // operation is never called, because there are no elements to fold.
        return initial;
    }

    @Override
    public CoroutineContext.ContextElement get(CoroutineContext.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // No merge is needed: EmptyContext plus c returns c itself.
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
