package probes;

import app.coroutine.Continuation;
import m7.Intrinsics;

/** The hook a coroutine debugger attaches to; without one it only checks its argument. */
public final class DebugProbes {
    private DebugProbes() {
    }

    public static void probeCoroutineSuspended(Continuation frame) {
        Intrinsics.e(frame, "frame");
    }
}
