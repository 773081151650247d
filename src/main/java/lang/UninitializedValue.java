/*
 * A one-instance marker compared by identity; the private constructor keeps INSTANCE the only one.
 */
package lang;

/** Marks a lazy value that has not been computed yet, so that null can be a computed value. */
public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
