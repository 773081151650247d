/*
 * Supplies the suspension marker object and a pass-through interception step for continuations.
 */
package intrinsics;

import app.coroutine.Continuation;

/** Coroutine intrinsics: the suspended marker and interception. */
public abstract class IntrinsicsKt {
    /**
     * A private, unique object: callers test a result against it by identity, so no ordinary
     * return value can be mistaken for it.
     */
    private static final Object COROUTINE_SUSPENDED = new Object() {
        @Override
        public String toString() {
            return "COROUTINE_SUSPENDED";
        }
    };

    /** Returned by a suspending call that will deliver its result later through its continuation. */
    public static Object coroutineSuspended() {
        return COROUTINE_SUSPENDED;
    }

    /** No context here carries an interceptor, so a continuation resumes on the thread that resumes it. */
    public static Continuation intercepted(Continuation continuation) {
        return continuation;
    }
}
