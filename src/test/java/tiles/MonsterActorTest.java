/*
 * Checks that walkTo sets the monster's cell at once and then moves it over 0.5 s. At the quarter
 * mark x has gone halfway, from 0 to 100, and y is 30 above the line; at the end it stands at
 * (200, 100) with no action left.
 */
package tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.board.BoardCell;
import org.junit.Test;
import support.Skins;

public class MonsterActorTest {

    @Test
    public void walkToTakesTheNewCellAndJumpsThereOnAnArc() {
        Skins.load();
        BoardCell next = new BoardCell();
        next.setSize(60, 60);
        MonsterActor monster = new MonsterActor();
        // The start x is 0, as the check below shows; the cell's 60-unit size sets the arc's
        // height to 30.
        monster.walkTo(next, 0, 100, 200, 100);
        assertSame(next, monster.cell);
        assertEquals(0, monster.getX(), 0);

        monster.act(0.25f);
        assertEquals(100, monster.getX(), 0.01f);
        // Half way the jump is half a cell (30) above the straight line.
        assertEquals(130, monster.getY(), 0.01f);

        monster.act(0.25f);
        assertEquals(200, monster.getX(), 0.01f);
        assertEquals(100, monster.getY(), 0.01f);
        // The jump action removes itself when it ends.
        assertTrue(monster.getActions().isEmpty());
    }
}
