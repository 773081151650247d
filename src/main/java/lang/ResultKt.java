/*
 * Creates Failure values and unwraps them, throwing the stored exception unchanged, checked or
 * not.
 */
package lang;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResultKt {
    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof Result.Failure) {
                throw ((Result.Failure) result).exception;
            }
        } catch (Throwable throwable) {
            // The catch receives the Failure's own exception, and sneakyThrow passes it on as is,
            // with no wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so the throwable leaves unchanged without a
        // throws clause.
        throw (T) thrown;
    }
}
