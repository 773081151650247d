package app.tasks;

import app.coroutine.Continuation;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;

import functions.Function1;

import intrinsics.IntrinsicsKt;

import java.util.concurrent.CancellationException;

import lambdas.Lambda;

import lang.Result;
import lang.ResultKt;
import lang.Unit;

import probes.DebugProbes;

/**
 * Suspends a coroutine until a Play services Task completes, then yields the task's result. A task
 * that is already complete is handled at once: its exception is thrown, a cancellation becomes a
 * CancellationException, and otherwise the result is returned. For an unfinished task, a
 * cancellable continuation is created and a completion listener resumes it with the result, a
 * failure or a cancellation. The method then returns either a value or the suspended marker.
 */
public abstract class TaskAwaiter
{
  public static final Object await(Task task, Continuation continuation)
  {
    return awaitImpl(task, null, continuation);
  }
  
  private static final Object awaitImpl(final Task task, final CancellationTokenSource tokenSource, final Continuation continuation)
  {
    if (task.isComplete())
    {
      // The exception is checked before isCanceled, so a failed task rethrows its own exception
      // rather than reporting a cancellation.
      Exception exception = task.getException();
      if (exception != null) {
        throw sneakyThrow(exception);
      }
      if (task.isCanceled()) {
        throw new CancellationException("Task " + task + " was cancelled normally.");
      }
      return task.getResult();
    }
    final CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
    cont.initCancellability();
    // DirectExecutor runs the listener on the thread that completes the task, with no extra hop.
    task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener()
    {
      @Override
      public final void onComplete(Task task)
      {
        Exception exception = task.getException();
        if (exception == null)
        {
          if (task.isCanceled())
          {
            CancellableContinuation.DefaultImpls.cancel$default(cont, null, 1, null);
            return;
          }
          cont.resumeWith(Result.of(task.getResult()));
          return;
        }
        cont.resumeWith(Result.of(ResultKt.createFailure(exception)));
      }
    });
    // With a null source, as passed by await, cancelling the coroutine does not reach the task.
    if (tokenSource != null)
    {
      // Cancels the task's token when the continuation is cancelled.
      final class CancelHandler
        extends Lambda
        implements Function1
      {
        CancelHandler()
        {
          super(1);
        }
        
        public final void invoke(Throwable cause)
        {
          tokenSource.cancel();
        }

        @Override
        public Object invoke(Object o)
        {
          invoke((Throwable) o);
          return Unit.INSTANCE;
        }
      }
      cont.invokeOnCancellation(new CancelHandler());
    }
    // If the listener has already resumed cont, this is the value. The suspended marker means the
    // caller waits until onComplete runs.
    Object result = cont.getResult();
    if (result == IntrinsicsKt.coroutineSuspended())
    {
      DebugProbes.probeCoroutineSuspended(continuation);
    }
    return result;
  }

  /** Rethrows the given exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
