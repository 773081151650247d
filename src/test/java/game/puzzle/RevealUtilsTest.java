/*
 * Checks how a level number picks a reveal colour from RevealTable.
 */
package game.puzzle;

import static org.junit.Assert.assertSame;

import model.RevealType;
import org.junit.Test;

public class RevealUtilsTest {

    @Test
    public void levelsTakeTheRevealColoursInTurnAndANegativeLevelHasNone() {
        RevealType[] types = RevealTable.types;
        // Level types.length + 1 maps to types[1], so levels cycle through the table; with six
        // types, for example, level 7 wraps to index 1.
        assertSame(types[1], RevealUtils.getRevealType(types.length + 1));
        assertSame(types[0], RevealUtils.colorFor(0));
        assertSame(RevealType.NONE, RevealUtils.getRevealType(-1));
    }
}
