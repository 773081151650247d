/*
 * Plays levels through GameDriver to check the hint buttons. Single, multi, finger and rocket
 * hints open board cells for coins or free hints. Locked hints show their unlock level, the single
 * hint wiggles when the player is idle, and the video button pays after its cooldown. Opened cells
 * are read back from the saved KEY_CELLS_en string, a comma-separated list of col:row=state
 * entries. Tests start with 200 coins unless a saved value sets another amount.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.Localization;
import app.screens.VideoOfferDialog;
import app.ui.board.BoardCell;
import app.ui.board.HintActor;
import app.words.Prefs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import org.junit.Test;
import services.Wallet;
import support.GameDriver;
import ui.TokenBurst;

public class HintsTest {
    private GameDriver d;

    /** The level screen at level {@code index}, with {@code saved} (key, value pairs) in the preferences. */
    private LevelScreen level(int index, Object... saved) {
        // Appends the level pair after the caller's pairs. For example, level(2, "KEY_COINS", 99)
        // passes {"KEY_COINS", 99, "KEY_LEVEL_en", 2}.
        Object[] all = java.util.Arrays.copyOf(saved, saved.length + 2);
        all[saved.length] = "KEY_LEVEL_en";
        all[saved.length + 1] = index;
        d = GameDriver.homeWith(all);
        return d.play();
    }

    private static String cells() {
        return Gdx.app.getPreferences(Prefs.PREFS).getString("KEY_CELLS_en", "");
    }

    private static int opened() {
        // Checks for an empty string first, because splitting it would give one empty entry and a
        // count of 1.
        return cells().isEmpty() ? 0 : cells().split(",").length;
    }

    /**
     * Searches the board group's cells linearly by column and row, returning null when none
     * matches.
     */
    private BoardCell cell(int col, int row) {
        for (Actor child : d.find(app.ui.board.BoardGroup.class).getChildren()) {
            if (child instanceof BoardCell && ((BoardCell) child).state.col() == col && ((BoardCell) child).state.row() == row) {
                return (BoardCell) child;
            }
        }
        return null;
    }

    /**
     * Checks the direct children only, not the group itself.
     */
    private static boolean anyActions(Group group) {
        for (Actor child : group.getChildren()) {
            if (child.hasActions()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void singleHintOpensOneHiddenCellForItsPriceAndAMarkerFliesToIt() {
        LevelScreen s = level(2);
        d.tap(s.singleHintButton);
        // The price is taken and the cell saved at the tap, before any frame runs. After 1.5 s the
        // marker and the burst are gone and the cell is in state 2.
        assertEquals(100, Wallet.coins());
        assertEquals(1, opened());
        // Splitting "c:r=s" on colon and equals gives the column, row and state.
        String[] at = cells().split("[:=]");
        BoardCell cell = cell(Integer.parseInt(at[0]), Integer.parseInt(at[1]));
        assertNotNull(cell.hintMarker);
        d.run(1.5f);
        assertNull(cell.hintMarker);
        assertNull(d.find(TokenBurst.class));
        assertEquals(2, cell.state.getState());
    }

    @Test
    public void multiHintOpensTileSizeForLevelCells() {
        // 350 coins minus the price leaves 50, and the number of opened cells follows
        // GameConfig.hintCellsFor for index 4.
        LevelScreen s = level(4, "KEY_COINS", 350);
        d.tap(s.multiHintButton);
        d.run(1.5f);
        assertEquals(game.puzzle.GameConfig.hintCellsFor(4), opened());
        assertEquals(50, Wallet.coins());
    }

    @Test
    public void fingerHintOpensTheTappedCellAndClaimsTheWordItCompletes() {
        // HEART on row 4, THE down from (4,4): two of THE's cells are open, the finger opens the third.
        LevelScreen s = level(3, "KEY_CELLS_en", "4:4=2,4:3=2");
        d.tap(s.fingerHintButton);
        d.run(0.5f);
        assertTrue(d.find(HintActor.class).isVisible());
        // Nothing is charged while the pointer is shown; the 200 coins drop to 0 only once a cell
        // is tapped.
        assertEquals(200, Wallet.coins());
        d.tap(cell(4, 2));
        d.run(2);
        assertEquals(0, Wallet.coins());
        // Claimed: THE is found and its cells are saved as solved.
        assertTrue(Prefs.foundWords().contains(5));
        assertTrue(cells().contains("4:2=1"));
    }

    @Test
    public void rocketOpensAWholeWordAndClaimsIt() {
        // The rocket unlocks at level index 10 (a saved index past the shipped levels replays the last one).
        LevelScreen s = level(10);
        d.tap(s.rocketHintButton);
        d.run(3);
        // The rocket takes all 200 coins.
        assertEquals(0, Wallet.coins());
        assertEquals(1, Prefs.foundWords().size());
        assertTrue(opened() >= 3);
        // Touch is enabled again once the rocket has finished.
        assertEquals(Touchable.enabled, s.stage.getRoot().getTouchable());
    }

    @Test
    public void aFreeHintIsUsedBeforeCoins() {
        LevelScreen s = level(2, "KEY_SINGLE_HINTS", 1);
        d.tap(s.singleHintButton);
        // The saved free hint is spent first, so the coins stay at 200. The next tap falls back to
        // paying 100.
        assertEquals(200, Wallet.coins());
        assertEquals(0, Wallet.singles());
        d.run(1.5f);
        d.tap(s.singleHintButton);
        assertEquals(100, Wallet.coins());
        assertEquals(2, opened());
    }

    @Test
    public void tooFewCoinsRunNoHintAndOpenTheVideoOffer() {
        LevelScreen s = level(2, "KEY_COINS", 99);
        d.tap(s.singleHintButton);
        d.run(1);
        // 99 coins is one short of the 100 price. Nothing is charged or opened, and the video
        // offer opens instead.
        assertEquals(99, Wallet.coins());
        assertEquals(0, opened());
        assertTrue(d.find(VideoOfferDialog.class).isVisible());
    }

    @Test
    public void lockedHintsShowTheirUnlockLevelAndDoNothing() {
        LevelScreen s = level(1);
        Actor[] buttons = {s.singleHintButton, s.fingerHintButton, s.multiHintButton, s.rocketHintButton};
        // Unlock levels in the same order as the buttons. At level index 1 all four hints are
        // locked.
        int[] unlock = {3, 4, 5, 11};
        for (int i = 0; i < buttons.length; i++) {
            d.tap(buttons[i]);
            assertTrue(d.shows(Localization.format("hint_locked", unlock[i])));
        }
        d.run(1);
        assertEquals(200, Wallet.coins());
        assertEquals(0, opened());
    }

    @Test
    public void singleHintWigglesAfterFifteenIdleSecondsUntilThePlayerActs() {
        LevelScreen s = level(2);
        d.run(10);
        assertFalse(anyActions(s.singleHintButton));
        d.run(2.5f);
        assertTrue(anyActions(s.singleHintButton));
        // Dragging from one letter to another counts as player input and stops the wiggle.
        d.drag(s.wheel.letterButtons.get(0), s.wheel.letterButtons.get(1));
        assertFalse(anyActions(s.singleHintButton));
    }

    @Test
    public void videoButtonAfterItsCooldownOffersAVideoThatPays() {
        // A saved video time 61 s in the past puts the button beyond its cooldown. Watching the
        // offered video adds 50 coins to the 200 and restarts the cooldown.
        LevelScreen s = level(2, "KEY_VIDEO_TIME", System.currentTimeMillis() - 61_000L);
        d.run(1.5f);
        assertFalse(s.videoHintButton.isCoolingDown());
        d.tap(s.videoHintButton);
        d.run(1);
        VideoOfferDialog offer = d.find(VideoOfferDialog.class);
        assertTrue(offer.isVisible());
        d.tap(GameDriver.find(offer, TextButton.class));
        d.run(1.5f);
        assertEquals(250, Wallet.coins());
        assertTrue(s.videoHintButton.isCoolingDown());
    }
}
