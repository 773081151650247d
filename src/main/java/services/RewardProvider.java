/*
 * A single yes-or-no query the platform implements; nothing here uses up the chance.
 */
package services;

/**
 * An outside source of second chances: when the bomb's countdown runs out and one is available, the level
 * opens its menu instead of failing at once.
 */
public interface RewardProvider {
    boolean isAvailable();
}
