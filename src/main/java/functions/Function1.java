package functions;

/** A function of one argument (the same as l7.Function1). */
public interface Function1 extends l7.Function1 {
}
