/*
 * Holds operation results as plain Objects. A success is the value itself and a failure is a
 * Failure wrapping a Throwable. isSuccess and isFailure only test for Failure, so null and any
 * other value count as success.
 */
package lang;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result implements Serializable {
    public static final Companion Companion = new Companion(null);
    /**
     * Same as success: the value is returned without wrapping.
     */
    public static Object of(Object value) { return success(value); }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            // Two failures are equal when their exceptions are equal, as decided by the
            // exception's own equals.
            return (obj instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static Object success(Object value) {
        return value;
    }

    /**
     * Returns null for every success value, including a success whose value is null.
     */
    public static final Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }

    public static final boolean isFailure(Object result) {
        return result instanceof Failure;
    }

    public static final boolean isSuccess(Object result) {
        return !(result instanceof Failure);
    }
}
