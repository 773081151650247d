package m7;

// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker under its obfuscated name.
public final class e_2 extends DefaultConstructorMarker {
    private e_2() {
    }
}
