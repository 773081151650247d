package app.tasks;

import java.util.concurrent.Executor;

/** Executor that runs each task directly on the calling thread. */
final class DirectExecutor
  implements Executor
{
  /**
   * Shared instance; the class holds no state, so one is enough.
   */
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  @Override
  public void execute(Runnable runnable)
  {
    runnable.run();
  }

  private DirectExecutor() {}
}
