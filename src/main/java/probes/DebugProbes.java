/*
 * The debugger hook for a suspended frame; with nothing attached, the body throws when frame is
 * null and otherwise just returns.
 */
package probes;

import app.coroutine.Continuation;
import kotlin.jvm.internal.Intrinsics;

/** The hook a coroutine debugger attaches to; without one it only checks its argument. */
public final class DebugProbes {
    private DebugProbes() {
    }

    public static void probeCoroutineSuspended(Continuation frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
