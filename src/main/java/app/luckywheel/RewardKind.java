/*
 * Lists the reward types; Wheel keys its slice icons by these values.
 */
package app.luckywheel;

/**
 * What a lucky-wheel slice (or a reward) gives: coins, or free hints of one of the four kinds.
 */
public enum RewardKind {
    COINS,
    SINGLE_RANDOM_REVEAL,
    MULTI_RANDOM_REVEAL,
    FINGER_REVEAL,
    ROCKET_REVEAL
}
