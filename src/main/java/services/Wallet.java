/*
 * Stores six integers under fixed keys in one Preferences file, reading through read and writing
 * through write. Every read goes back to the Preferences object, with a default for a missing key,
 * so nothing is cached in this class. Every write puts the value and flushes at once. The alias
 * methods forward to the primary getters and setters and so share their keys.
 */
package services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's coin balance and the four free-hint counts, kept in the game's Preferences file. Every
 * setter flushes, since no caller does. The other names the callers use for the same values are kept as
 * aliases: the balance is also getScore/get, and the hint counts getLetters (single), getHints (finger)
 * and getSpins (rocket).
 */
public final class Wallet {
    /**
     * Renaming this or any KEY_ constant makes saved balances unreachable, as reads fall back to
     * their defaults.
     */
    public static final String PREFS = "wordconnect";
    public static final String KEY_COINS = "KEY_COINS";
    public static final String KEY_SINGLE_HINTS = "KEY_SINGLE_HINTS";
    public static final String KEY_FINGER_HINTS = "KEY_FINGER_HINTS";
    public static final String KEY_MULTI_HINTS = "KEY_MULTI_HINTS";
    public static final String KEY_ROCKET_HINTS = "KEY_ROCKET_HINTS";
    /** Balance of a new player: enough for two single hints. */
    public static final int START_COINS = 200;

    private Wallet() {
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences(PREFS);
    }

    private static int read(String key, int start) {
        // Until a key is first written, the default comes back on every read without being stored:
        // a new player sees 200 coins and 0 hints.
        return prefs().getInteger(key, start);
    }

    private static void write(String key, int value) {
        Preferences prefs = prefs();
        prefs.putInteger(key, value);
        // Flushing on every write makes each setter call a separate save; the value is not
        // checked, so negatives are stored as given.
        prefs.flush();
    }

    public static int coins() { return read(KEY_COINS, START_COINS); }

    public static void setCoins(int coins) { write(KEY_COINS, coins); }

    public static int singles() { return read(KEY_SINGLE_HINTS, 0); }

    public static void setSingles(int count) { write(KEY_SINGLE_HINTS, count); }

    public static int fingers() { return read(KEY_FINGER_HINTS, 0); }

    public static void setFingers(int count) { write(KEY_FINGER_HINTS, count); }

    /**
     * Multi hints have no alias among the methods below.
     */
    public static int multis() { return read(KEY_MULTI_HINTS, 0); }

    public static void setMultis(int count) { write(KEY_MULTI_HINTS, count); }

    public static int rockets() { return read(KEY_ROCKET_HINTS, 0); }

    public static void setRockets(int count) { write(KEY_ROCKET_HINTS, count); }

    public static int getScore() { return coins(); }

    public static void setScore(int coins) { setCoins(coins); }

    public static int get() { return coins(); }

    public static void set(int coins) { setCoins(coins); }

    public static int getLetters() { return singles(); }

    public static void setLetters(int count) { setSingles(count); }

    public static int getHints() { return fingers(); }

    public static void setHints(int count) { setFingers(count); }

    public static int getSpins() { return rockets(); }

    public static void setSpins(int count) { setRockets(count); }
}
