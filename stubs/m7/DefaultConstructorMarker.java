package m7;

// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker: marks the synthetic constructors; never instantiated.
public class DefaultConstructorMarker {
    DefaultConstructorMarker() {
    }
}
