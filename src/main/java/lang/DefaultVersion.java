/*
 * Supplies the fixed version 1.7.10 that Version.CURRENT is built from.
 */
package lang;

final class DefaultVersion {

    public static final DefaultVersion INSTANCE = new DefaultVersion();

    private DefaultVersion() {
    }

    public static final Version getCURRENT() {
        return new Version(1, 7, 10);
    }
}
