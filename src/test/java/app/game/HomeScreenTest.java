/*
 * Opens a game whose saved English level index is 2 and whose tutorial step is 7, then presses
 * play. It checks that the level screen starts on that saved level: the wheel holds E, I, M and T,
 * the board has eleven closed cells, and the title reads "Level 3", one above the saved index.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.board.BoardCell;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import support.GameDriver;

public class HomeScreenTest {
    @Test
    public void playOpensTheLevelScreenOnTheSavedLevel() {
        GameDriver d = GameDriver.homeWith("KEY_LEVEL_en", 2, "KEY_TUTORIAL_STEP", 7);
        LevelScreen s = d.play();
        // Level 2 of data/en.json: the letters of TIME, 11 cells, none open yet.
        StringBuilder letters = new StringBuilder();
        for (app.effects.LetterTile tile : s.wheel.letterButtons) {
            letters.append(tile.getLetter());
        }
        // Sorting makes the check independent of the order the wheel places its tiles in.
        char[] sorted = letters.toString().toCharArray();
        java.util.Arrays.sort(sorted);
        assertEquals("EIMT", new String(sorted));
        int cells = 0;
        for (Actor child : d.find(app.ui.board.BoardGroup.class).getChildren()) {
            if (child instanceof BoardCell) {
                cells++;
                // State 0 is what every cell holds before any word or hint opens it.
                assertEquals(0, ((BoardCell) child).cellData.getState());
            }
        }
        assertEquals(11, cells);
        assertTrue(d.shows("Level 3"));
    }

}
