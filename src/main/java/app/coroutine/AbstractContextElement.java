/*
 * A base context element that stores its non-null key and passes minusKey, fold, get and plus to
 * ContextElement.DefaultImpls, with itself as the element. Subclasses only supply the key, and
 * lookup and combination come from those shared defaults.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContext.ContextElement {

    private final CoroutineContext.ContextKey key;

    public AbstractContextElement(CoroutineContext.ContextKey key) {
        // A null key fails here, so getKey never returns null.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey key) {
        return CoroutineContext.ContextElement.DefaultImpls.minusKey(this, key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return CoroutineContext.ContextElement.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.ContextElement get(CoroutineContext.ContextKey key) {
        return CoroutineContext.ContextElement.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.ContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.ContextElement.DefaultImpls.plus(this, context);
    }
}
