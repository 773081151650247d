/*
 * Asks one method to answer the back key; onBack forwards to onBackPressed, so both names return
 * the same result.
 */
package app.util;

/**
 * Something on a screen's dialog stack that answers the back key. The screen asks only the top entry.
 */
public interface BackHandler {

    /** Handles the back key; true when it was consumed. */
    boolean onBackPressed();

    /** The name the screen base calls. */
    default boolean onBack() {
        return onBackPressed();
    }
}
