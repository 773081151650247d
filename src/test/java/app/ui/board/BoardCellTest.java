/*
 * Tests BoardCell set up on a BoardGroup: which cell the board's single monster is anchored on and
 * where it sits, and how a highlight colour on a cell's background is cleared. The cell helper
 * builds a 100 by 100 cell at x = col × 100 from a CellData of the given type and adds it to the
 * board.
 */
package app.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.words.CellData;
import org.junit.Test;
import support.Skins;

public class BoardCellTest {

    private static BoardCell cell(BoardGroup board, int col, int type, Color base) {
        CellData data = new CellData();
        data.set('A', col, 0);
        data.setType(type);
        BoardCell cell = new BoardCell();
        cell.setX(col * 100);
        cell.setup(100, 100, data, Color.WHITE, base, null, board);
        board.addActor(cell);
        return cell;
    }

    @Test
    public void aBoardHasOneMonsterAnchoredOnTheFirstMonsterCell() {
        Skins.load();
        BoardGroup board = new BoardGroup();
        // Both cells get type 8, but only the first one set up takes the board's single monster.
        BoardCell first = cell(board, 1, 8, Color.GRAY);
        BoardCell second = cell(board, 2, 8, Color.GRAY);
        assertNotNull(board.monster);
        assertSame(first, board.monster.cell);
        assertTrue(first.hasMonster);
        assertFalse(second.hasMonster);
        // Cell wide, its anchor (0.407051 of its width) on the cell's centre, 10% up the cell.
        assertEquals(100, board.monster.getWidth() * board.monster.getScaleX(), 0.01f);
        // For the first cell at x 100, the centre is 150. Subtracting the anchor of 40.7051 on a
        // 100-wide monster gives 109.2949.
        assertEquals(100 + 50 - 40.7051f, board.monster.getX(), 0.01f);
        assertEquals(10, board.monster.getY(), 0.01f);
        // The cell's state is the very CellData it was set up with, not a copy.
        assertSame(first.state, first.cellData);
    }

    @Test
    public void aHighlightIsUndoneByNullOrDeselect() {
        Skins.load();
        BoardGroup board = new BoardGroup();
        BoardCell cell = cell(board, 0, 0, Color.GRAY);
        // Child 0 is taken as the background image whose colour the highlight changes. Both
        // clearing paths must return it to the GRAY base passed in.
        Image background = (Image) cell.getChildren().get(0);
        cell.setHighlight(Color.RED);
        assertEquals(Color.RED, background.getColor());
        cell.setHighlight(null);
        assertEquals(Color.GRAY, background.getColor());
        cell.setHighlight(Color.RED);
        cell.deselect();
        assertEquals(Color.GRAY, background.getColor());
    }
}
