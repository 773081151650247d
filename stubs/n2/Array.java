package n2;

/** Stands in for libGDX Array under its real simple name in the obfuscated package. */
public class Array<T> extends a_2<T> {
}
