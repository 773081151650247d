/*
 * Wraps one libGDX Preferences store in static getters and setters. Per-language values pass their
 * key through lang, which appends the language code; tutorials, theme, sound and the video time
 * use bare keys shared by all languages. Lists are kept as comma-separated strings, and each
 * update reads the whole value, changes it and writes it back. loadLevel ties the saved pieces
 * together by rebuilding a WordBoard from LanguageData plus the saved found words, rocket words
 * and cell states.
 */
package app.words;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.core.Localization;
import app.util.WordList;
import game.puzzle.GameConfig;
import pools.ObjectPools;

/**
 * The player's progress in the game's Preferences file "wordconnect": the level, the board being played
 * (found words, cell states, combo, points, the special on it), the bonus words, tutorials seen and settings.
 * Level and board keys are kept per language, so each language resumes where it was left. Every write is
 * flushed, so a restarted game resumes the same board. Several callers name one value differently; those
 * names are aliases here.
 */
public final class Prefs {
    public static final String PREFS = "wordconnect";
    /**
     * These are base key names; lang adds the language suffix where a value is kept per language.
     */
    static final String KEY_LEVEL = "KEY_LEVEL";
    static final String KEY_FOUND_WORDS = "KEY_FOUND_WORDS";
    static final String KEY_ROCKET_WORDS = "KEY_ROCKET_WORDS";
    static final String KEY_CELLS = "KEY_CELLS";
    static final String KEY_COMBO = "KEY_COMBO";
    static final String KEY_POINTS = "KEY_POINTS";
    static final String KEY_BONUS_WORDS = "KEY_BONUS_WORDS";
    static final String KEY_EXTRA_WORDS = "KEY_EXTRA_WORDS";
    static final String KEY_LAST_SPECIAL = "KEY_LAST_SPECIAL";
    static final String KEY_UFO_FINISHED = "KEY_UFO_FINISHED";
    static final String KEY_BOMB_FINISHED = "KEY_BOMB_FINISHED";
    static final String KEY_BOMB_TURNS = "KEY_BOMB_TURNS";
    static final String KEY_GOLD_FINISHED = "KEY_GOLD_FINISHED";
    static final String KEY_GOLD_VALUE = "KEY_GOLD_VALUE";
    static final String KEY_MONSTER_FINISHED = "KEY_MONSTER_FINISHED";
    static final String KEY_TUTORIAL_STEP = "KEY_TUTORIAL_STEP";
    static final String KEY_UFO_TUTORIAL = "KEY_UFO_TUTORIAL";
    static final String KEY_BOMB_TUTORIAL = "KEY_BOMB_TUTORIAL";
    static final String KEY_GOLD_TUTORIAL = "KEY_GOLD_TUTORIAL";
    static final String KEY_MONSTER_TUTORIAL = "KEY_MONSTER_TUTORIAL";
    static final String KEY_BONUS_TUTORIAL = "KEY_BONUS_TUTORIAL";
    static final String KEY_BONUS_TUTORIAL_SHOWN = "KEY_BONUS_TUTORIAL_SHOWN";
    static final String KEY_THEME = "KEY_THEME";
    static final String KEY_MUTED = "KEY_MUTED";
    static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";

    /** checkExtraWord: a dictionary word not found before, now stored. */
    public static final int EXTRA_NEW = 0x101;
    /** checkExtraWord: a dictionary word found before. */
    public static final int EXTRA_AGAIN = 0x102;

    /** The game's asset manager; the word list of the current language is read from it. */
    public static AssetManager assets;

    private Prefs() {
    }

    /**
     * Every helper goes through this lookup, so all reads and writes use the store named by PREFS.
     */
    private static Preferences prefs() {
        return Gdx.app.getPreferences(PREFS);
    }

    /** The key of a per-language value. */
    private static String lang(String key) {
        // Example: KEY_LEVEL with language code en becomes KEY_LEVEL_en; with no language set, the
        // bare key is used, which is a separate value.
        return Localization.language == null ? key : key + "_" + Localization.language.code;
    }

    private static int getInt(String key, int defaultValue) {
        return prefs().getInteger(key, defaultValue);
    }

    private static void putInt(String key, int value) {
        prefs().putInteger(key, value).flush();
    }

    private static boolean getBool(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void putBool(String key, boolean value) {
        prefs().putBoolean(key, value).flush();
    }

    /**
     * Removing and flushing drops the key, so its getter returns the default again.
     */
    private static void remove(String key) {
        Preferences prefs = prefs();
        prefs.remove(key);
        prefs.flush();
    }

    private static Set<Integer> readIds(String key) {
        Set<Integer> ids = new HashSet<>();
        // Ids are stored as one comma-separated string; an absent value splits into a single empty
        // piece, which is skipped below. Text that is not a number makes parseInt throw.
        for (String id : prefs().getString(key, "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    private static void addId(String key, int id) {
        Set<Integer> ids = readIds(key);
        // Writes only when the id is new; the stored order is the set's iteration order, not the
        // order in which ids were added.
        if (ids.add(id)) {
            StringBuilder text = new StringBuilder();
            for (int saved : ids) {
                text.append(text.length() == 0 ? "" : ",").append(saved);
            }
            prefs().putString(key, text.toString()).flush();
        }
    }

    public static void flush() {
        prefs().flush();
    }

    /**
     * Another name for flush.
     */
    public static void save() {
        flush();
    }

    // Level

    /** The saved level index of the current language (0-based). */
    public static int getCurrentLevel() {
        // Level 0 when nothing is saved for this language.
        return getInt(lang(KEY_LEVEL), 0);
    }

    public static void saveLevelIndex(int index) {
        putInt(lang(KEY_LEVEL), index);
    }

    /**
     * Builds level index of the current language from LanguageData with the saved board: found words are
     * solved, rocket words skipped, and cells take their saved states. Past the last level (all played) the
     * last one is built again, so its end leads to the end of the content once more; the board keeps the saved
     * index as its level (the special rotation and the level bar read it). Cells and words come
     * from the pools the board returns them to.
     */
    public static WordBoard loadLevel(int index) {
        // Example: with 300 playable levels, index 305 builds level 299 while the board's level
        // stays 305; a negative index builds level 0 and sets level 0.
        int last = LanguageData.levelCount() - 1;
        int levelIndex = Math.max(0, Math.min(index, last));
        JsonValue data = LanguageData.level(levelIndex);
        // The grid takes its size from the level's rows and cols.
        WordSet set = new WordSet(data.getInt("rows"), data.getInt("cols"));
        Set<Integer> found = foundWords();
        Set<Integer> rockets = readIds(lang(KEY_ROCKET_WORDS));
        // Word ids are 1-based positions in the level's word list, which are the same ids the
        // found and rocket sets store.
        int id = 0;
        for (JsonValue item = data.get("words").child; item != null; item = item.next) {
            WordEntry word = ObjectPools.words.obtain();
            word.id = ++id;
            word.answer = item.getString("w");
            word.col = item.getInt("c");
            word.row = item.getInt("r");
            // Any direction other than "D" runs across.
            word.direction = "D".equals(item.getString("d")) ? WordState.DOWN : WordState.ACROSS;
            word.level = levelIndex;
            word.solved = found.contains(word.id);
            word.skipped = rockets.contains(word.id);
            // The cell pool is passed as the source of the cells the word needs.
            set.addWord(word, ObjectPools.cellData::obtain);
        }
        Map<String, Integer> states = cellStates();
        for (CellData[] column : set.cells()) {
            for (CellData cell : column) {
                // Empty squares of the grid are null.
                if (cell != null) {
                    Integer state = states.get(cell.getCol() + ":" + cell.getRow());
                    // Cells without a saved state become 0, hidden.
                    cell.setState(state == null ? 0 : state);
                }
            }
        }
        WordBoard board = new WordBoard();
        // Uses the requested index, not the clamped one, so progress past the last level still
        // counts up.
        board.level = Math.max(0, index);
        board.setChars(data.getString("letters").toCharArray());
        board.setSet(set);
        return board;
    }

    // Board: found words, rocket words, cell states

    public static void addFoundWord(int id) {
        // A repeated id is not stored twice.
        addId(lang(KEY_FOUND_WORDS), id);
    }

    /** Ids of the words found on the saved board. */
    public static Set<Integer> foundWords() {
        return readIds(lang(KEY_FOUND_WORDS));
    }

    public static void resetFoundWords() {
        remove(lang(KEY_FOUND_WORDS));
    }

    /** A word a rocket opened. */
    public static void addSkippedWord(int id) {
        addId(lang(KEY_ROCKET_WORDS), id);
    }

    /**
     * Another name for addSkippedWord: rocket words and skipped words are one list.
     */
    public static void saveRocketWord(int id) {
        addSkippedWord(id);
    }

    /** Clears what the board keeps besides found words and cells: the rocket words. */
    public static void resetBoardState() {
        remove(lang(KEY_ROCKET_WORDS));
    }

    /** Saved cell states by "col:row". */
    private static Map<String, Integer> cellStates() {
        Map<String, Integer> states = new HashMap<>();
        // Stored as col:row=state pairs joined by commas; for example "2:3=1,4:0=5" maps 2:3 to 1
        // and 4:0 to 5. Pieces without an = sign, or with nothing before it, are skipped.
        for (String entry : prefs().getString(lang(KEY_CELLS), "").split(",")) {
            int at = entry.indexOf('=');
            if (at > 0) {
                states.put(entry.substring(0, at), Integer.parseInt(entry.substring(at + 1)));
            }
        }
        return states;
    }

    private static void writeCellStates(Map<String, Integer> states) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> entry : states.entrySet()) {
            // Rewrites the whole string from the map on every change.
            text.append(text.length() == 0 ? "" : ",").append(entry.getKey()).append('=').append(entry.getValue());
        }
        prefs().putString(lang(KEY_CELLS), text.toString()).flush();
    }

    public static void saveCellType(int col, int row, int type) {
        // Reads, changes one entry and writes all of them, so a later call for the same cell
        // replaces the earlier state.
        Map<String, Integer> states = cellStates();
        states.put(col + ":" + row, type);
        writeCellStates(states);
    }

    /** Note the order: row first. */
    public static void setCellState(int row, int col, int state) {
        // Swaps the arguments into saveCellType's column-first order.
        saveCellType(col, row, state);
    }

    /** The cell goes back to hidden on the next load. */
    public static void clearCellType(int col, int row) {
        Map<String, Integer> states = cellStates();
        states.remove(col + ":" + row);
        writeCellStates(states);
    }

    public static void resetCellStates() {
        // Every cell of the board goes back to hidden on the next load.
        remove(lang(KEY_CELLS));
    }

    // Combo and level points

    public static void saveCombo(int combo) {
        putInt(lang(KEY_COMBO), combo);
    }

    public static int combo() {
        return getInt(lang(KEY_COMBO), 0);
    }

    public static void savePoints(int points) {
        putInt(lang(KEY_POINTS), points);
    }

    public static int points() {
        return getInt(lang(KEY_POINTS), 0);
    }

    // Bonus (extra) words

    /** A word of the current language's exclusion list (GameConfig.badWordsByLocale). */
    public static boolean isExcludedWord(String text) {
        // The map is looked up by language code; with no language or no list nothing is excluded,
        // and matching is exact and case-sensitive.
        String[] excluded = Localization.language == null ? null
                : (String[]) GameConfig.badWordsByLocale.get(Localization.language.code);
        if (excluded != null) {
            for (String word : excluded) {
                if (word.equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 0 when text is not in the word list (data/&lt;code&gt;.txt); EXTRA_AGAIN when it is a bonus word found
     * before; otherwise it is stored and EXTRA_NEW is returned.
     */
    public static int checkExtraWord(String text) {
        String path = "data/" + (Localization.language == null ? "" : Localization.language.code) + ".txt";
        // Also 0 when the asset manager is not set or the current language's list is not loaded
        // yet, so words checked before loading finishes count as not in the list.
        if (assets == null || !assets.isLoaded(path) || !assets.get(path, WordList.class).contains(text)) {
            return 0;
        }
        Array<String> words = getBonusWords();
        // Matches by equals, not by identity.
        if (words.contains(text, false)) {
            return EXTRA_AGAIN;
        }
        words.add(text);
        // The whole list is stored again, comma-joined, after the new word is appended.
        prefs().putString(lang(KEY_BONUS_WORDS), String.join(",", words)).flush();
        return EXTRA_NEW;
    }

    /** The bonus words stored, oldest first. */
    public static Array<String> getBonusWords() {
        Array<String> words = new Array<>();
        // Oldest first because checkExtraWord appends at the end.
        for (String word : prefs().getString(lang(KEY_BONUS_WORDS), "").split(",")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** How many bonus words count toward the 50 that pay the bonus reward. */
    public static int getExtraWordCount() {
        // Kept apart from the word list: checkExtraWord does not raise it, incrementExtraWords
        // does, and clearBonusWords resets both.
        return getInt(lang(KEY_EXTRA_WORDS), 0);
    }

    public static int getBonusWordCount() {
        // Another name for getExtraWordCount.
        return getExtraWordCount();
    }

    public static void setExtraWordCount(int count) {
        putInt(lang(KEY_EXTRA_WORDS), count);
    }

    public static void incrementExtraWords() {
        // Reads and then writes, so each call raises the count by exactly one.
        setExtraWordCount(getExtraWordCount() + 1);
    }

    /** After the reward: the list and its count start again. */
    public static void clearBonusWords() {
        remove(lang(KEY_BONUS_WORDS));
        // The count is removed too, so the list starts empty and the count at 0.
        remove(lang(KEY_EXTRA_WORDS));
    }

    // Specials: the rotation and each one's state on the current board

    /** Index of the special placed last (-1: none yet). */
    public static int lastSpecialIndex() {
        return getInt(lang(KEY_LAST_SPECIAL), -1);
    }

    public static void saveLastSpecialIndex(int index) {
        putInt(lang(KEY_LAST_SPECIAL), index);
    }

    public static boolean isUfoFinished() {
        return getBool(lang(KEY_UFO_FINISHED));
    }

    /**
     * Caught and escaped set the same flag; resetUfo clears it for the next board.
     */
    public static void markUfoCaught() {
        putBool(lang(KEY_UFO_FINISHED), true);
    }

    /** The UFO escaped: it is done for this board as well. */
    public static void markUfoEscaped() {
        putBool(lang(KEY_UFO_FINISHED), true);
    }

    public static void resetUfo() {
        remove(lang(KEY_UFO_FINISHED));
    }

    public static boolean isBombFinished() {
        return getBool(lang(KEY_BOMB_FINISHED));
    }

    public static void saveBombTurns(int turns) {
        putInt(lang(KEY_BOMB_TURNS), turns);
    }

    public static void saveCountdown(int turns) {
        // Another name for saveBombTurns.
        saveBombTurns(turns);
    }

    public static int bombTurns() {
        return getInt(lang(KEY_BOMB_TURNS), 0);
    }

    /**
     * Drops only the turns; the finished flag stays until resetBomb.
     */
    public static void clearBomb() {
        remove(lang(KEY_BOMB_TURNS));
    }

    public static void markBombDefused() {
        // Sets the flag but keeps the saved turns; clearBomb removes those.
        putBool(lang(KEY_BOMB_FINISHED), true);
    }

    public static void resetBomb() {
        remove(lang(KEY_BOMB_FINISHED));
        // Removes both the flag and the turns, unlike clearBomb.
        remove(lang(KEY_BOMB_TURNS));
    }

    public static boolean isGoldPackFinished() {
        return getBool(lang(KEY_GOLD_FINISHED));
    }

    /**
     * Holds the gold pack's value, which goodPackValue reads back.
     */
    public static void saveCounter(int value) {
        putInt(lang(KEY_GOLD_VALUE), value);
    }

    public static int goldPackValue() {
        return getInt(lang(KEY_GOLD_VALUE), 0);
    }

    /** The gold pack was collected. */
    public static void markGoldPackCollected() {
        // Sets the flag only; clearGoldPackValue removes the value separately.
        putBool(lang(KEY_GOLD_FINISHED), true);
    }

    /** Its value is no longer kept once collected. */
    public static void clearGoldPackValue() {
        remove(lang(KEY_GOLD_VALUE));
    }

    public static void resetGoldPack() {
        remove(lang(KEY_GOLD_FINISHED));
        remove(lang(KEY_GOLD_VALUE));
    }

    public static boolean isMonsterFinished() {
        return getBool(lang(KEY_MONSTER_FINISHED));
    }

    public static void markMonsterDefeated() {
        putBool(lang(KEY_MONSTER_FINISHED), true);
    }

    public static void resetMonster() {
        remove(lang(KEY_MONSTER_FINISHED));
    }

    // Tutorials

    /** The last step tutorial seen (1: none yet); step n shows tutorial n + 1. */
    public static int tutorialStep() {
        // Uses a global key, not a per-language one, so tutorial progress carries across
        // languages.
        return getInt(KEY_TUTORIAL_STEP, 1);
    }

    public static void setTutorialStep(int step) {
        putInt(KEY_TUTORIAL_STEP, step);
    }

    public static void markTutorialSeen(int id) {
        // Stores the id as the new step, even when it is lower than the saved one.
        setTutorialStep(id);
    }

    public static boolean isUfoTutorialSeen() {
        return getBool(KEY_UFO_TUTORIAL);
    }

    public static void setUfoTutorialSeen() {
        putBool(KEY_UFO_TUTORIAL, true);
    }

    public static boolean isBombTutorialSeen() {
        return getBool(KEY_BOMB_TUTORIAL);
    }

    public static void setBombTutorialSeen() {
        putBool(KEY_BOMB_TUTORIAL, true);
    }

    public static boolean isGoldPackTutorialSeen() {
        return getBool(KEY_GOLD_TUTORIAL);
    }

    public static void setGoldPackTutorialSeen() {
        putBool(KEY_GOLD_TUTORIAL, true);
    }

    public static boolean isMonsterTutorialSeen() {
        return getBool(KEY_MONSTER_TUTORIAL);
    }

    public static void setMonsterTutorialSeen() {
        putBool(KEY_MONSTER_TUTORIAL, true);
    }

    /** The bonus-word tutorial, part 1 (the bonus button). */
    public static boolean isBonusTutorialSeen() {
        return getBool(KEY_BONUS_TUTORIAL);
    }

    public static void setBonusTutorialSeen() {
        putBool(KEY_BONUS_TUTORIAL, true);
    }

    /** The bonus-word tutorial, part 2 (the bonus word sheet). */
    public static boolean isBonusTutorialShown() {
        return getBool(KEY_BONUS_TUTORIAL_SHOWN);
    }

    public static void setBonusTutorialShown() {
        // Parts 1 and 2 are tracked by separate flags.
        putBool(KEY_BONUS_TUTORIAL_SHOWN, true);
    }

    /** Part 2 of the bonus tutorial follows part 1. */
    public static boolean isTutorialComplete() {
        // Only part 1's flag is checked.
        return isBonusTutorialSeen();
    }

    // Settings

    public static int getTheme() {
        // Theme, sound and the video time are global settings, not per language.
        return getInt(KEY_THEME, 0);
    }

    public static int currentTheme() {
        return getTheme();
    }

    public static boolean isMuted() {
        return getBool(KEY_MUTED);
    }

    public static void setMuted(boolean muted) {
        putBool(KEY_MUTED, muted);
    }

    /** When the video-hint cooldown started (0: never). */
    public static long videoHintTime() {
        // Stored as a long with its own getLong and putLong calls; the unit is whatever the caller
        // passes.
        return prefs().getLong(KEY_VIDEO_TIME, 0L);
    }

    public static void setLastVideoTime(long time) {
        // Flushed at once, like the other setters.
        prefs().putLong(KEY_VIDEO_TIME, time).flush();
    }
}
