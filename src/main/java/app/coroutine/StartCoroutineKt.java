/*
 * Starts a coroutine from a two-argument operation. It builds a continuation from the operation,
 * the receiver and the completion, then resumes it once with a success result that wraps
 * Unit.INSTANCE.
 */
package app.coroutine;

import lang.Result;
import lang.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class StartCoroutineKt {
    public static final void startCoroutine(Function2 operation, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(operation, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Wraps operation, receiver and the completion into one continuation.
        Continuation coroutine = e7.IntrinsicsKt.intercepted(e7.IntrinsicsKt.createCoroutineUnintercepted(operation, receiver, completion));
        coroutine.resumeWith(Result.success(Unit.INSTANCE));
    }
}
