/*
 * A platform-implemented action with no return value or failure report.
 */
package services;

/** Opens the store page where the player can rate the game. */
public interface RateService {
    void rate();
}
