package v7;

import app.coroutine.CoroutineContext;
import app.coroutine.CoroutineContextBase;

// Stand-in for kotlinx.coroutines.CoroutineExceptionHandler: its Key, and handleException(context, exception).
public interface CoroutineExceptionHandler extends CoroutineContext.ContextElement {
    CoroutineContext.ContextKey Key = new CoroutineContext.ContextKey() {
        @Override
        public String toString() {
            return "CoroutineExceptionHandler";
        }
    };

    /**
     * Unlike kotlinx.coroutines, this stub declares a checked ReflectiveOperationException.
     */
    void handleException(CoroutineContextBase context, Throwable exception) throws ReflectiveOperationException;
}
