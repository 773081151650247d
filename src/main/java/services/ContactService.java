/*
 * One platform-specific action with no result, so callers cannot tell whether it succeeded.
 */
package services;

/** Opens a message to the game's makers. */
public interface ContactService {
    void contact();
}
