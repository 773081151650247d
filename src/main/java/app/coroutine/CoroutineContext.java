/*
 * A keyed set of elements that are joined with plus and removed with minusKey; fold visits the
 * elements in order. A single element is itself a context, and DefaultImpls holds its standard
 * behaviour for implementers to delegate to.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

/** An indexed set of elements, each under its own key. */
public interface CoroutineContext extends CoroutineContextBase {
    ContextElement get(ContextKey key);

    Object fold(Object initial, Function2 operation);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(ContextKey key);

    interface ContextKey {
    }

    /** An element is a context holding only itself. */
    interface ContextElement extends CoroutineContext {
        ContextKey getKey();

        final class DefaultImpls {
            private DefaultImpls() {
            }

            /**
             * Keys compare by identity, so two distinct key objects never match.
             */
            public static ContextElement get(ContextElement element, ContextKey key) {
                return element.getKey() == key ? element : null;
            }

            public static Object fold(ContextElement element, Object initial, Function2 operation) {
                return operation.invoke(initial, element);
            }

            public static CoroutineContext minusKey(ContextElement element, ContextKey key) {
                // Removing an element's own key leaves the empty context.
                return element.getKey() == key ? EmptyContext.INSTANCE : element;
            }

            public static CoroutineContext plus(ContextElement element, CoroutineContext context) {
                return CombinedContext.plus(element, context);
            }
        }
    }
}
