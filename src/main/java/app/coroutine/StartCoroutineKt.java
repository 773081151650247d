package app.coroutine;

import lang.Result;
import lang.Unit;

import l7.p_2;

import m7.Intrinsics;

public abstract class StartCoroutineKt {
    public static final void startCoroutine(p_2 operation, Object obj, Continuation task) {
        Intrinsics.e(operation, "<this>");
        Intrinsics.e(task, "completion");
        // Wraps operation, obj and the completion task into one continuation.
        Continuation completionTask = e7.b_2.b(e7.b_2.a(operation, obj, task));
        Unit unit = Unit.INSTANCE;
        Result.Companion companion = Result.Companion;
        // Resumed once here with a Unit result; this method returns nothing itself.
        completionTask.resumeWith(Result.success(unit));
    }
}
