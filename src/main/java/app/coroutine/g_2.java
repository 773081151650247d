package app.coroutine;

/** The coroutine context under its short name; every CoroutineContext is one. */
public interface g_2 {
}
