/*
 * Hands a suspending call's result to its caller either directly, through getResult, or later,
 * through the delegate. All state changes happen under the object's lock, while the delegate and
 * the cancel handler are called after the lock is released.
 */
package coroutines;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import functions.Function1;
import intrinsics.IntrinsicsKt;
import java.util.concurrent.CancellationException;
import lang.Result;
import lang.ResultKt;

/**
 * Stands between a suspending call and its caller's continuation: a result that arrives before the
 * caller suspends is returned by getResult; one that arrives later resumes the delegate. Resumes run
 * on the resuming thread whatever the mode, since no context here dispatches.
 */
public class CancellableContinuationImpl implements CancellableContinuation {
    /**
     * A private sentinel: no result can be this object, so state == ACTIVE always means nothing
     * has arrived yet.
     */
    private static final Object ACTIVE = new Object();

    private final Continuation delegate;
    /** ACTIVE, then the result (a Failure when cancelled). */
    private Object state = ACTIVE;
    private boolean cancelled;
    /**
     * Set only by getResult when it returns the suspended marker; from then on a result or a
     * cancellation must be passed to the delegate.
     */
    private boolean suspended;
    private Function1 cancelHandler;

    public CancellableContinuationImpl(Continuation delegate, int resumeMode) {
        this.delegate = delegate;
    }

    /** Must come before any resume; there is no parent job here to tie the cancellation to. */
    public synchronized void initCancellability() {
        if (state != ACTIVE) {
            throw new IllegalStateException("initCancellability after the continuation completed");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            // A second normal resume is an error, while one after cancel was already dropped
            // above.
            if (state != ACTIVE) {
                throw new IllegalStateException("Already resumed, but proposed with update " + result);
            }
            state = result;
            // Before the caller has suspended, the result stays in state for getResult to return,
            // and the delegate is not called.
            if (!suspended) {
                return;
            }
        }
        delegate.resumeWith(result);
    }

    @Override
    public boolean cancel(Throwable cause) {
        Function1 handler;
        boolean resume;
        synchronized (this) {
            if (state != ACTIVE) {
                return false;
            }
            cancelled = true;
            // A null cause is replaced so that state always carries an exception.
            state = ResultKt.createFailure(cause != null ? cause : new CancellationException("Continuation " + this + " was cancelled normally"));
            handler = cancelHandler;
            resume = suspended;
        }
        if (handler != null) {
            // The handler gets the cause exactly as passed, possibly null, whereas a handler
            // registered after cancellation gets the stored exception.
            handler.invoke(cause);
        }
        if (resume) {
            delegate.resumeWith(state);
        }
        return true;
    }

    /** The handler runs once on cancellation, at once if already cancelled; never after a normal resume. */
    public void invokeOnCancellation(Function1 handler) {
        synchronized (this) {
            if (cancelHandler != null) {
                throw new IllegalStateException("It's prohibited to register multiple handlers");
            }
            cancelHandler = handler;
            if (!cancelled) {
                return;
            }
        }
        // Reached only when already cancelled: state is then a failure, so the handler gets its
        // exception, a CancellationException when cancel had no cause.
        handler.invoke(Result.exceptionOrNull(state));
    }

    /** The result if it has arrived (a failure is thrown), otherwise the suspended marker. */
    public Object getResult() {
        synchronized (this) {
            if (state == ACTIVE) {
                suspended = true;
                return IntrinsicsKt.coroutineSuspended();
            }
        }
        ResultKt.throwOnFailure(state);
        return state;
    }
}
