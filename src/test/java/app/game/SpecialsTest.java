/*
 * Plays the four specials placed on a board — UFO, bomb, gold pack and monster — and checks their
 * counters, payouts, finished flags and how they survive a restart. start() seeds the saved level,
 * the special placed last (so the rotation picks the wanted one next) and, optionally, a seen
 * tutorial. It then plays and keeps the screen and board in fields. restart() builds a new driver
 * over the same preferences and refreshes those fields. Tests that switch a special off in
 * GameConfig.flagsMap rely on the @After hook to turn it back on.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.Localization;
import app.screens.ConfirmScreen;
import app.ui.board.BoardCell;
import app.ui.board.BoardGroup;
import app.ui.board.CountdownBanner;
import app.words.CellData;
import app.words.Prefs;
import app.words.WordEntry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import dialogs.RescueDialog;
import game.puzzle.GameConfig;
import org.junit.After;
import org.junit.Test;
import screens.SpeechScreen;
import services.Wallet;
import support.GameDriver;

/** The specials of levels 14, 19, 24 and 29 (the last shipped level replayed), played on the started game. */
public class SpecialsTest {
    private GameDriver d;
    private LevelScreen level;
    private BoardGroup board;

    @After
    public void enableAll() {
        // Restores flag 1, which the last test clears to disable the bomb, so the static map does
        // not carry into later tests.
        GameConfig.flagsMap.put(1, true);
    }

    /** Starts at the saved level index with the special before in the rotation placed last, its tutorial seen. */
    private void start(int index, int lastSpecial, String seenTutorial) {
        // With no tutorial key, the level's tutorial is left to show, as the first UFO test needs.
        d = seenTutorial == null ? GameDriver.homeWith("KEY_LEVEL_en", index, "KEY_LAST_SPECIAL_en", lastSpecial)
                : GameDriver.homeWith("KEY_LEVEL_en", index, "KEY_LAST_SPECIAL_en", lastSpecial, seenTutorial, true);
        level = d.play();
        board = d.find(BoardGroup.class);
    }

    /** The same game restarted: its saved board comes back. */
    private void restart() {
        // Unlike start(), nothing is seeded here, so the new driver reads what the previous one
        // saved; d, level and board are all replaced.
        d = new GameDriver(false);
        d.runUntil(HomeScreen.class, 30);
        level = d.play();
        board = d.find(BoardGroup.class);
    }

    private void swipe(String word) {
        d.swipe(word);
        d.run(4);
    }

    /** A word through the cell, or with {@code through} false an unsolved word that misses it. */
    private String word(BoardCell cell, boolean through) {
        CellData data = cell.cellData;
        // Words are matched by identity against the cell's across and down entries; null comes
        // back when no word fits.
        for (WordEntry word : level.gameState.progress.puzzle().words(false)) {
            if ((word == data.acrossWord || word == data.downWord) == through) {
                return word.answer;
            }
        }
        return null;
    }

    private TextButton button(Actor actor, String text) {
        // Searches depth first from actor for a TextButton with exactly this text, and returns
        // null when none is found.
        if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
            return (TextButton) actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                TextButton found = button(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String text) {
        // The argument is a Localization key, translated before the search.
        d.tap(button(d.stage().getRoot(), Localization.get(text)));
        d.run(1.5f);
    }

    /** Words the board does not have: each still counts as a turn for the bomb and the gold pack. */
    private void miss(int times) {
        for (int i = 0; i < times; i++) {
            // PL is not a board word, so each call is a miss; 1.2 seconds lets the counters of
            // that turn update.
            d.swipe("PL");
            d.run(1.2f);
        }
    }

    @Test
    public void theUfoTakesOffAfterItsTutorialAndIsCaughtForFortyFiveCoins() {
        start(14, -1, null);
        // Without the UFO tutorial key, the level opens with a SpeechScreen tutorial.
        assertTrue(level.tutorial instanceof SpeechScreen);
        BoardCell cell = board.ufo.cell;
        // State 7 marks the cell holding the UFO.
        assertEquals(7, cell.cellData.getState());
        d.run(12);
        // Twelve seconds pass with the tutorial up and the UFO is still there, so its countdown
        // only starts after OK.
        assertNotNull("no countdown while the tutorial shows", board.ufo);
        d.tap(((SpeechScreen) level.tutorial).okButton);
        d.run(1);
        int coins = Wallet.coins();
        swipe(word(cell, true));
        assertNull(board.ufo);
        // Catching it pays exactly 45 coins and records the UFO as finished.
        assertEquals(coins + 45, Wallet.coins());
        assertTrue(Prefs.isUfoFinished());
    }

    @Test
    public void anUncaughtUfoEscapesAndStaysGoneAfterARestart() {
        start(14, -1, "KEY_UFO_TUTORIAL");
        BoardCell cell = board.ufo.cell;
        int coins = Wallet.coins();
        // With the tutorial seen, twelve seconds are enough for the UFO to leave. Its cell goes
        // back to state 0 and no coins are paid.
        d.run(12);
        assertNull(board.ufo);
        assertEquals(0, cell.cellData.getState());
        assertEquals(coins, Wallet.coins());
        restart();
        // The escape is saved, so the restarted level has no UFO.
        assertNull(board.ufo);
    }

    @Test
    public void theBombCountsDownTheWordsComesBackWithTheBoardAndIsDefusedByItsWord() throws Exception {
        start(19, 0, "KEY_BOMB_TUTORIAL");
        // The bomb starts counting from the number of words in the puzzle.
        int turns = level.gameState.progress.puzzle().words(false).size;
        assertEquals(turns, board.bomb.getCountdownStage());
        swipe(word(board.bomb.cell, false));
        // The next count's go label shows at once, though the last one faded out.
        d.swipe("PL");
        java.lang.reflect.Field go = CountdownBanner.class.getDeclaredField("goLabel");
        go.setAccessible(true);
        // goLabel is private. Its alpha must be fully 1 right after the swipe, before any frame
        // runs.
        assertEquals(1, ((Actor) go.get(board.bomb)).getColor().a, 0);
        d.run(1.2f);
        // The board word that missed the bomb and the miss each took a turn: turns - 2.
        assertEquals(turns - 2, board.bomb.getCountdownStage());
        BoardCell cell = board.bomb.cell;
        restart();
        // After the restart the bomb is on the same cell with the same count.
        assertEquals(cell, board.bomb.cell);
        assertEquals(turns - 2, board.bomb.getCountdownStage());
        d.swipe(word(board.bomb.cell, true));
        d.run(1.8f);
        // The word through its cell defuses it, shows bomb_defused and marks the bomb finished.
        assertTrue(d.shows(Localization.get("bomb_defused")));
        assertNull(board.bomb);
        assertTrue(Prefs.isBombFinished());
    }

    @Test
    public void atZeroAWatchedVideoGivesFiveTurnsAndADeclinedOneExplodesAndRestartsTheLevel() {
        start(19, 0, "KEY_BOMB_TUTORIAL");
        int turns = board.bomb.getCountdownStage();
        swipe(word(board.bomb.cell, false));
        // After one board word, turns - 1 misses bring the count to zero and the rescue dialog
        // opens.
        miss(turns - 1);
        assertNotNull(d.find(RescueDialog.class));
        tap("watch");
        // Watching the video resets the count to 5 and leaves the stage touchable.
        assertEquals(5, board.bomb.getCountdownStage());
        assertEquals(Touchable.enabled, d.stage().getRoot().getTouchable());
        miss(5);
        // Five more misses reach zero again. Declining shows blasted, and retry_bomb restarts the
        // level with no found words and the full count.
        tap("no");
        d.run(2);
        assertTrue(d.shows(Localization.get("blasted")));
        tap("retry_bomb");
        d.run(3);
        assertTrue(Prefs.foundWords().isEmpty());
        assertEquals(turns, board.bomb.getCountdownStage());
    }

    @Test
    public void atZeroWithoutAVideoTheBombExplodesAtOnce() {
        start(19, 0, "KEY_BOMB_TUTORIAL");
        // With no video loaded there is no rescue offer: the bomb goes straight to a
        // ConfirmScreen.
        d.ads.videoLoaded = false;
        miss(board.bomb.getCountdownStage());
        d.run(2);
        assertNull(d.find(RescueDialog.class));
        assertNotNull(d.find(ConfirmScreen.class));
    }

    @Test
    public void theGoldPackLosesOnePerWordDownToOneAndIsCollected() {
        start(24, 1, "KEY_GOLD_TUTORIAL");
        int words = level.gameState.progress.puzzle().words(false).size;
        // The pack starts at the word count and drops by one for a word that misses its cell; the
        // lowered value survives the restart.
        assertEquals(words, board.goldPack.value());
        swipe(word((BoardCell) board.goldPack.getParent(), false));
        assertEquals(words - 1, board.goldPack.value());
        restart();
        assertEquals(words - 1, board.goldPack.value());
        // Misses equal to the word count, starting from words - 1, would go below one, but the
        // value stops at 1.
        miss(words);
        assertEquals(1, board.goldPack.value());
        int coins = Wallet.coins();
        swipe(word((BoardCell) board.goldPack.getParent(), true));
        assertNull(board.goldPack);
        // Collecting the pack pays its current value, here 1 coin.
        assertEquals(coins + 1, Wallet.coins());
        assertTrue(Prefs.isGoldPackFinished());
    }

    @Test
    public void theMonsterJumpsWhenAWordMissesItAndDropsCoinFramesWhenHit() {
        start(29, 2, "KEY_MONSTER_TUTORIAL");
        BoardCell first = board.monster.cell;
        swipe(word(first, false));
        BoardCell next = board.monster.cell;
        // The monster moves to another cell after a board word that misses it, and again after a
        // miss.
        assertFalse(next.equals(first));
        // A word the board does not have moves it too.
        miss(1);
        assertFalse(board.monster.cell.equals(next));
        next = board.monster.cell;
        // State 8 marks the monster's cell.
        assertEquals(8, next.cellData.getState());
        restart();
        assertEquals(next, board.monster.cell);
        swipe(word(board.monster.cell, true));
        assertNull(board.monster);
        assertTrue(Prefs.isMonsterFinished());
        int frames = 0;
        for (Actor actor : board.getChildren()) {
            // Hitting the monster leaves cells in state 4, each carrying an overlay; at least one
            // such cell must exist.
            if (actor instanceof BoardCell && ((BoardCell) actor).cellData.getState() == 4) {
                assertNotNull(((BoardCell) actor).getOverlay());
                frames++;
            }
        }
        assertTrue(frames > 0);
    }

    @Test
    public void everyFifthLevelFromFourteenPlacesTheNextEnabledSpecial() {
        start(15, -1, "KEY_UFO_TUTORIAL");
        // Index 15 is not a special level, so nothing is placed.
        assertFalse(level.specialPlaced);
        assertNull(board.ufo);
        // Last special 3 is the monster, so the rotation wraps round to the UFO at 0.
        start(24, 3, "KEY_UFO_TUTORIAL");
        assertNotNull("after the monster the rotation wraps round to the UFO", board.ufo);
        GameConfig.flagsMap.put(1, false);
        start(19, 0, "KEY_GOLD_TUTORIAL");
        assertNull(board.bomb);
        assertNotNull("the disabled bomb is skipped", board.goldPack);
        // With the bomb (flag 1) off, the rotation after the UFO (0) skips to the gold pack at
        // index 2.
        assertEquals(2, level.specialIndex);
    }
}
