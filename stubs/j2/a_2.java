package j2;

/** Stands in for libGDX Action under its obfuscated name: an interface that every compat action implements. */
public interface a_2 {

    // The real Action member the forward uses.
    void reset();

    /** reset */
    default void i() { reset(); }
}
