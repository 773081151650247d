package lang;

/** The base part of the LazyKt facade; the lazy factories live in LazyKt. */
public abstract class LazyBase {
}
