package functions;

/** A function of one argument (the same as kotlin.jvm.functions.Function1). */
public interface Function1 extends kotlin.jvm.functions.Function1 {
}
