package n2;

/** Stands in for libGDX utils.StringBuilder under its real simple name in the obfuscated package. */
public class StringBuilder extends k0_2 {

    public StringBuilder() {
        super();
    }

    public StringBuilder(int capacity) {
        super(capacity);
    }
}
