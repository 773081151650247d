package l2;

/**
 * A compat widget style: its obfuscated fields are copied into the real ones that libGDX reads. A field the game
 * set under its obfuscated name since the last copy wins; otherwise the obfuscated field takes the real value, so
 * the game reads what libGDX uses. The compat widgets copy when they take a style and before they draw.
 */
public interface Style {

    /** Copies the fields both ways; true when a real field took a new value from an obfuscated one. */
    boolean sync();

    /** Syncs the style if it is a compat one; true when a real field changed. */
    static boolean sync(Object style) {
        return style instanceof Style && ((Style) style).sync();
    }
}
