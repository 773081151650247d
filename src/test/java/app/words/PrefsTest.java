/*
 * Drives the saved game state in Prefs against a two-level board set parsed from an inline JSON
 * string. It covers found words, cell states and types, the rocket-skipped word, the level count
 * and bonus words. Each test starts and ends with an empty preferences file and the English
 * language. The static roots that Prefs and LanguageData read from are set before each test and
 * nulled after it, so no test sees another's progress.
 */
package app.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.JsonReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.core.Localization;
import app.util.WordList;
import support.Headless;

public class PrefsTest {
    /**
     * Level 0 is a 3×3 board on the letters CAT, with ACT across row 1 and CAT down from row 2;
     * level 1 is a single-row TIE. The unquoted keys and values rely on the relaxed syntax that
     * libGDX's JsonReader accepts.
     */
    private static final String LEVELS = "{levels:["
            + "{letters:CAT,rows:3,cols:3,words:[{w:ACT,c:0,r:1,d:A},{w:CAT,c:0,r:2,d:D}]},"
            + "{letters:TIE,rows:1,cols:3,words:[{w:TIE,c:0,r:0,d:A}]}]}";

    @Before
    public void start() {
        Headless.start();
        Gdx.app.getPreferences(Prefs.PREFS).clear();
        Localization.setLanguage("en");
        LanguageData.root = new JsonReader().parse(LEVELS);
    }

    @After
    public void forget() {
        Gdx.app.getPreferences(Prefs.PREFS).clear();
        // Flushing writes the emptied state to the file as well as to the in-memory preferences.
        Gdx.app.getPreferences(Prefs.PREFS).flush();
        Localization.language = null;
        LanguageData.root = null;
        Prefs.assets = null;
    }

    @Test
    public void aLevelLoadsWithItsSavedBoard() {
        // The saved values land on the loaded board this way: found word 2 marks entry 1 solved,
        // rocket word 1 marks entry 0 skipped, the state saved with (2, 0) shows at cellAt(0, 2),
        // and the type saved with (2, 1) shows at cellAt(2, 1).
        Prefs.addFoundWord(2);
        Prefs.setCellState(2, 0, 1);
        Prefs.saveCellType(2, 1, 5);
        Prefs.saveRocketWord(1);
        WordBoard board = Prefs.loadLevel(0);
        assertEquals("CAT", new String(board.letters()));
        WordSet set = board.puzzle();
        assertEquals(3, set.rows);
        assertTrue(set.getEntries(true).get(1).solved);
        assertTrue(set.getEntries(true).get(0).skipped);
        assertEquals(1, set.cellAt(0, 2).getState());
        assertEquals(5, set.cellAt(2, 1).getType());
        // A cell with nothing saved loads with state 0.
        assertEquals(0, set.cellAt(1, 1).getState());

        Prefs.clearCellType(2, 1);
        // After clearCellType the cell's state reads 0 again.
        assertEquals(0, Prefs.loadLevel(0).puzzle().cellAt(2, 1).getState());
        Prefs.resetCellStates();
        Prefs.resetFoundWords();
        Prefs.resetBoardState();
        // After all three resets, the ACT entry loads neither skipped nor solved.
        WordEntry act = Prefs.loadLevel(0).puzzle().getEntries(true).get(0);
        assertFalse(act.skipped || act.solved);
    }

    @Test
    public void theLevelCountIsTheShippedLevelsAndLoadingPastTheEndGivesTheLast() {
        assertEquals(2, LanguageData.levelCount());
        // Level 7 lies past the two shipped levels: the board keeps the requested number but is
        // built from the last level, TIE.
        WordBoard past = Prefs.loadLevel(7);
        assertEquals(7, past.level);
        assertEquals("TIE", past.getWords()[0]);
    }

    @Test
    public void aBonusWordCountsOnceAndOnlyFromTheWordList() {
        // The anonymous subclass registers a two-word list directly, so checkExtraWord needs no
        // file loading.
        Prefs.assets = new AssetManager() {
            {
                addAsset("data/en.txt", WordList.class, new WordList("ACT\nTAC\n"));
            }
        };
        // XYZ is not in the list and yields 0; the first TAC yields EXTRA_NEW and the repeat
        // yields EXTRA_AGAIN, so a word is new only once. After incrementExtraWords the count is 1
        // and TAC heads the bonus list.
        assertEquals(0, Prefs.checkExtraWord("XYZ"));
        assertEquals(Prefs.EXTRA_NEW, Prefs.checkExtraWord("TAC"));
        assertEquals(Prefs.EXTRA_AGAIN, Prefs.checkExtraWord("TAC"));
        Prefs.incrementExtraWords();
        assertEquals(1, Prefs.getBonusWordCount());
        assertEquals("TAC", Prefs.getBonusWords().first());
        // clearBonusWords empties both the extra-word count and the bonus word list.
        Prefs.clearBonusWords();
        assertEquals(0, Prefs.getExtraWordCount());
        assertEquals(0, Prefs.getBonusWords().size);
    }
}
