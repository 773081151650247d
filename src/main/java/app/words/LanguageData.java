/*
 * Gives static access to the parsed level file held in root. The counts come from the levels
 * array, clipped by the language limit, and level fetches one level by index.
 */
package app.words;

import com.badlogic.gdx.utils.JsonValue;

import app.core.Localization;
import game.puzzle.GameConfig;
import locale.LocaleLimit;

/**
 * The levels of the current language, parsed from data/&lt;code&gt;.json:
 * {"levels":[{"letters":"CAT","rows":3,"cols":3,"words":[{"w":"ACT","c":0,"r":1,"d":"A"}, ...]}, ...]}.
 * A word starts at column c, row r (row 0 at the bottom); "A" runs across, "D" runs down from its top cell.
 */
public final class LanguageData {
    public static JsonValue root;

    private LanguageData() {
    }

    /** Levels shipped in the file. */
    public static int shippedLevels() {
        JsonValue levels = root == null ? null : root.get("levels");
        // When no file is loaded, or the file has no levels array, the count is 0.
        return levels == null ? 0 : levels.size;
    }

    /**
     * Levels playable in the current language: the smaller of the language's limit in GameConfig.localeLimits
     * and the levels shipped, so the last one leads to the end of the content.
     */
    public static int levelCount() {
        int shipped = shippedLevels();
        LocaleLimit limit = Localization.language == null ? null
                : (LocaleLimit) GameConfig.localeLimits.get(Localization.language.code);
        // Example: 500 levels shipped with a limit of 300 gives 300; a language without a limit
        // plays all 500.
        return limit == null ? shipped : Math.min(shipped, limit.lastLevel);
    }

    /** The level at index (0-based). */
    public static JsonValue level(int index) {
        // Expects root to be loaded; JsonValue.get returns null for an index past the end.
        return root.get("levels").get(index);
    }
}
