/*
 * Creates one DefaultProvider when the class loads and hands back that same object on every
 * getInstance call.
 */
package app.provider;

/** Holds the one shared DefaultProvider. */
final class ContextFactory {
    private static final DefaultProvider INSTANCE = new DefaultProvider();

    private ContextFactory() {
    }

    static DefaultProvider getInstance() {
        return INSTANCE;
    }
}
