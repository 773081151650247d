package n2;

/** Stands in for libGDX Pools under its real simple name in the obfuscated package. */
public class Pools extends z_2 {

    private Pools() {
    }
}
