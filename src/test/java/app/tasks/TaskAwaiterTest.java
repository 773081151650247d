/*
 * Tests TaskAwaiter.await, which connects a Play services Task to a coroutine continuation. A task
 * that has already finished answers at once: with its value, by throwing its exception, or with a
 * CancellationException. A pending task returns the suspended marker and later resumes the
 * continuation exactly once. Completion acts as the continuation, and each resume shows up in its
 * results list.
 */
package app.tasks;

import static org.junit.Assert.*;

import app.coroutine.Continuation;
import app.coroutine.StartCoroutineKt;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import intrinsics.IntrinsicsKt;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;
import lang.Result;
import org.junit.Test;
import support.Completion;

public class TaskAwaiterTest {
    @Test
    public void coroutineAwaitingATaskResumesWithItsValue() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Completion completion = new Completion();
        // startCoroutine runs the lambda as the coroutine body that awaits the task. Nothing is
        // recorded yet because the task is still pending.
        StartCoroutineKt.startCoroutine((task, cont) -> TaskAwaiter.await((Task) task, (Continuation) cont), source.getTask(), completion);
        assertTrue(completion.results.isEmpty());
        // The result is set on another thread, and join makes the check wait for that thread. The
        // single recorded value shows the continuation was resumed from the task's completion.
        Thread worker = new Thread(() -> source.setResult("done"));
        worker.start();
        worker.join();
        assertEquals(List.of("done"), completion.results);
    }

    @Test
    public void awaitOnACompleteTaskAnswersAtOnce() {
        TaskCompletionSource<String> ok = new TaskCompletionSource<>();
        ok.setResult("v");
        assertEquals("v", TaskAwaiter.await(ok.getTask(), new Completion()));

        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        IOException io = new IOException("io");
        failed.setException(io);
        try {
            TaskAwaiter.await(failed.getTask(), new Completion());
            fail();
        } catch (Exception e) {
            // The task's own exception object must be thrown, not one wrapping it.
            assertSame(io, e);
        }

        CancellationTokenSource tokens = new CancellationTokenSource();
        TaskCompletionSource<String> cancelled = new TaskCompletionSource<>(tokens.getToken());
        tokens.cancel();
        assertThrows(CancellationException.class, () -> TaskAwaiter.await(cancelled.getTask(), new Completion()));
    }

    @Test
    public void awaitOnAPendingTaskSuspendsThenResumesOnce() {
        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        Completion failure = new Completion();
        assertSame(IntrinsicsKt.coroutineSuspended(), TaskAwaiter.await(failed.getTask(), failure));
        IOException io = new IOException("io");
        failed.setException(io);
        // After the failure, trySetResult returns false and the continuation is not resumed a
        // second time.
        assertFalse(failed.trySetResult("late"));
        assertEquals(1, failure.results.size());
        assertSame(io, Result.exceptionOrNull(failure.results.get(0)));

        CancellationTokenSource tokens = new CancellationTokenSource();
        TaskCompletionSource<String> cancelled = new TaskCompletionSource<>(tokens.getToken());
        Completion cancellation = new Completion();
        assertSame(IntrinsicsKt.coroutineSuspended(), TaskAwaiter.await(cancelled.getTask(), cancellation));
        tokens.cancel();
        // Cancelling twice must still give one resume, whose Result holds a CancellationException.
        tokens.cancel();
        assertEquals(1, cancellation.results.size());
        assertTrue(Result.exceptionOrNull(cancellation.results.get(0)) instanceof CancellationException);
    }
}
