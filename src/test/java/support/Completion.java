/*
 * Keeps every value a coroutine hands to its completion, in arrival order, so a test can read what
 * it finished with; its context is always the empty one.
 */
package support;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import app.coroutine.EmptyContext;

import java.util.ArrayList;
import java.util.List;

/** Collects what a coroutine delivers to its completion. */
public final class Completion implements Continuation {
    public final List<Object> results = new ArrayList<>();

    @Override
    public void resumeWith(Object result) {
        // Nothing is unwrapped or checked, so a list entry is exactly the value passed to
        // resumeWith.
        results.add(result);
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
