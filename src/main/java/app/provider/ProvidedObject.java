package app.provider;

/** The object DefaultProvider makes; it carries no state. */
public final class ProvidedObject {
}
