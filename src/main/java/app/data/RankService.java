/*
 * Reports whether the leaderboard can be used right now.
 */
package app.data;

/** The leaderboard service; the HUD shows its rank badge only when it is available. */
public interface RankService {
    boolean isAvailable();
}
