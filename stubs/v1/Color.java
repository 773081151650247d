package v1;

/** Stands in for libGDX Color under its real simple name in the obfuscated package. */
public class Color extends b_2 {
    /** GREEN (the one use styles a reward label named greenStyle) */
    public static final b_2 i = new b_2(0f, 1f, 0f, 1f);
}
