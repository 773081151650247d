package l7;

// Stand-in for kotlin.jvm.functions.Function0: b() is invoke().
public interface Function0 {
    Object b();
}
