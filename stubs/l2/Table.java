package l2;

/** Stands in for libGDX Table under its real simple name in the obfuscated package: the compat table. */
public class Table extends o_2 {
}
