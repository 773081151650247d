package app.coroutine;

import java.io.Serializable;

import l7.p_2;

import m7.Intrinsics;

/**
 * Context with no elements: get returns null, minusKey and fold return their input, and plus
 * returns the other context.
 */
public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    /**
     * Private so INSTANCE is the only instance created here.
     */
    private EmptyContext() {
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey key) {
        Intrinsics.e(key, "key");
        return this;
    }

    @Override
    public Object fold(Object initial, p_2 operation) {
        Intrinsics.e(operation, "operation");
        return initial;
    }

    @Override
    public CoroutineContext.ContextElement get(CoroutineContext.ContextKey key) {
        Intrinsics.e(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.e(context, "context");
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
