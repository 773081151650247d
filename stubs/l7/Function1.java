package l7;

// Stand-in for kotlin.jvm.functions.Function1.
public interface Function1 {
    Object invoke(Object p1);
}
