package l7;

// Stand-in for kotlin.jvm.functions.Function2.
public interface p_2 {
    Object invoke(Object p1, Object p2);
}
