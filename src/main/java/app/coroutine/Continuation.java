/*
 * Declares a resumable callback: resumeWith takes one result object, and getContext supplies its
 * CoroutineContext.
 */
package app.coroutine;

public interface Continuation {
    void resumeWith(Object result);

    CoroutineContext getContext();
}
