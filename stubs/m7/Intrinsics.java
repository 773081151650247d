package m7;

// Stand-in for kotlin.jvm.internal.Intrinsics: the equality and null checks compiled Kotlin calls.
public final class Intrinsics {
    private Intrinsics() {
    }

    /** areEqual: null-safe equals. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** checkNotNull. */
    public static void b(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    /** checkNotNullParameter. */
    public static void e(Object object, String paramName) {
        if (object == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
