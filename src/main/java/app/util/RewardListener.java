/*
 * Declares a single-method callback, so a lambda can serve as the listener.
 */
package app.util;

/**
 * Told once a rewarded video has ended: whether it was watched to the end.
 */
@FunctionalInterface
public interface RewardListener {

    void onReward(boolean completed);
}
