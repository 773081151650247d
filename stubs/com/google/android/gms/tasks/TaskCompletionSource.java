package com.google.android.gms.tasks;

// Stand-in for Play services TaskCompletionSource: the producer side of a Task.
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public TaskCompletionSource() {
    }

    /** The task is cancelled when the token is (unless it completed before). */
    public TaskCompletionSource(CancellationToken token) {
        token.whenCancelled(() -> task.complete(null, null, true));
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        return task.complete(null, e, false);
    }
}
