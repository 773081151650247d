package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Play services CancellationToken: tells its tasks when cancellation is requested.
public class CancellationToken {
    private boolean cancelled;
    private final List<Runnable> actions = new ArrayList<>();

    CancellationToken() {
    }

    public synchronized boolean isCancellationRequested() {
        return cancelled;
    }

    /** Runs the action once on cancellation, at once if already cancelled. */
    void whenCancelled(Runnable action) {
        synchronized (this) {
            if (!cancelled) {
                actions.add(action);
                return;
            }
        }
        action.run();
    }

    void cancel() {
        List<Runnable> toRun;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            toRun = new ArrayList<>(actions);
            actions.clear();
        }
        for (Runnable action : toRun) {
            action.run();
        }
    }
}
