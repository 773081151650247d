package v7;

import app.coroutine.CoroutineContext;
import app.coroutine.g_2;

// Stand-in for kotlinx.coroutines.CoroutineExceptionHandler: l0 is its Key, M(context, exception) is handleException.
public interface h0_2 extends CoroutineContext.ContextElement {
    CoroutineContext.ContextKey l0 = new CoroutineContext.ContextKey() {
        @Override
        public String toString() {
            return "CoroutineExceptionHandler";
        }
    };

    void M(g_2 context, Throwable exception) throws ReflectiveOperationException;
}
