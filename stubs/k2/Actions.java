package k2;

/** Stands in for libGDX Actions under its real simple name in the obfuscated package: the compat factories. */
public final class Actions extends a_2 {

    private Actions() {
    }
}
