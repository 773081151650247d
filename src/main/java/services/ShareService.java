/*
 * A one-call platform hook with no result or error reporting.
 */
package services;

/** Opens the platform's share sheet with a link to the game. */
public interface ShareService {
    void share();
}
