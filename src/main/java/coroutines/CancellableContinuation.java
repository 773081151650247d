/*
 * Adds cancellation to Continuation, with a static helper for calls that leave the cause to its
 * default.
 */
package coroutines;

import app.coroutine.Continuation;

/** A continuation that can be cancelled while its coroutine waits. */
public interface CancellableContinuation extends Continuation {
    /** Cancels if still waiting, returning true; a later resume is then ignored. */
    boolean cancel(Throwable cause);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** cancel with default arguments: mask bit 1 drops the cause. */
        public static boolean cancel$default(CancellableContinuation continuation, Throwable cause, int mask, Object unused) {
            // When bit 1 of mask is set the cause is left out and null is passed on.
            return continuation.cancel((mask & 1) != 0 ? null : cause);
        }
    }
}
