package v7;

import app.coroutine.CoroutineContext;
import app.coroutine.CoroutineContextBase;

// Stand-in for kotlinx.coroutines.CoroutineExceptionHandler: l0 is its Key, M(context, exception) is handleException.
public interface h0_2 extends CoroutineContext.ContextElement {
    CoroutineContext.ContextKey l0 = new CoroutineContext.ContextKey() {
        @Override
        public String toString() {
            return "CoroutineExceptionHandler";
        }
    };

    void M(CoroutineContextBase context, Throwable exception) throws ReflectiveOperationException;
}
