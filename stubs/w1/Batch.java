package w1;

/** Stands in for libGDX Batch under its real simple name in the obfuscated package: the same compat batch type. */
public interface Batch extends b_2 {
}
