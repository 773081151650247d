/*
 * A linked list of context elements with the newest on the right. get checks the element, then
 * recurses left; fold walks from left to right; minusKey rebuilds only the part above the removed
 * key. plus folds the right context into the left, first removing any element with the same key,
 * so each key appears at most once.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

/** A context of several elements: the left part plus one element, each key present once. */
final class CombinedContext implements CoroutineContext {
    private final CoroutineContext left;
    private final ContextElement element;

    CombinedContext(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    /** Adds the elements of right to left; an element of right replaces one of left with the same key. */
    static CoroutineContext plus(CoroutineContext left, CoroutineContext right) {
        if (right == EmptyContext.INSTANCE) {
            return left;
        }
        // For example, left [A, B] plus B' first removes B, leaving A, and then builds [A, B'].
        return (CoroutineContext) right.fold(left, (acc, el) -> {
            ContextElement added = (ContextElement) el;
            CoroutineContext removed = ((CoroutineContext) acc).minusKey(added.getKey());
            // When the removal empties the context, the element stands alone, so no
            // CombinedContext is built with an empty left.
            return removed == EmptyContext.INSTANCE ? added : new CombinedContext(removed, added);
        });
    }

    @Override
    public ContextElement get(ContextKey key) {
        ContextElement found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        // An unchanged left (same instance) means the key was absent, so this context is returned
        // without a copy.
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }
}
