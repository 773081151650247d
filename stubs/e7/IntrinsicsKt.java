package e7;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import kotlin.jvm.functions.Function2;
import lang.ResultKt;

// Stand-in for kotlin.coroutines.intrinsics.IntrinsicsKt: creating and intercepting coroutines.
public abstract class IntrinsicsKt extends intrinsics.IntrinsicsKt {
    /**
     * createCoroutineUnintercepted: the first resume runs fn(receiver, this); a second resume (after
     * fn suspended) carries fn's result. Either outcome, or a throw, goes to completion.
     */
    public static Continuation createCoroutineUnintercepted(Function2 fn, Object receiver, Continuation completion) {
        return new Continuation() {
            private int label;

            @Override
            public void resumeWith(Object result) {
                Object outcome;
                try {
                    int step = label++;
                    if (step > 1) {
                        throw new IllegalStateException("This coroutine had already completed");
                    }
                    ResultKt.throwOnFailure(result);
                    if (step == 1) {
                        outcome = result;
                    } else {
                        outcome = fn.invoke(receiver, this);
                        if (outcome == coroutineSuspended()) {
                            return;
                        }
                    }
                } catch (Throwable t) {
                    outcome = ResultKt.createFailure(t);
                }
                completion.resumeWith(outcome);
            }

            @Override
            public CoroutineContext getContext() {
                return completion.getContext();
            }
        };
    }

    /** Interception as in the project's intrinsics. */
    public static Continuation intercepted(Continuation continuation) {
        return intrinsics.IntrinsicsKt.intercepted(continuation);
    }
}
