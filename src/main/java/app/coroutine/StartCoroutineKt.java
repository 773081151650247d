package app.coroutine;

import lang.Result;
import lang.Unit;

import l7.p_2;

import m7.Intrinsics;

public abstract class StartCoroutineKt {
    public static final void startCoroutine(p_2 operation, Object receiver, Continuation completion) {
        Intrinsics.e(operation, "<this>");
        Intrinsics.e(completion, "completion");
        // Wraps operation, receiver and the completion into one continuation.
        Continuation coroutine = e7.b_2.b(e7.b_2.a(operation, receiver, completion));
        // Resumed once here with a Unit result; this method returns nothing itself.
        coroutine.resumeWith(Result.success(Unit.INSTANCE));
    }
}
