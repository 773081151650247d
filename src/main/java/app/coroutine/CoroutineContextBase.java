package app.coroutine;

/** The base type of every CoroutineContext; an exception handler receives its context as one. */
public interface CoroutineContextBase {
}
