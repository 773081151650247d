/*
 * Builds small crosswords in WordSet from hand-made WordEntry objects. It checks how words share
 * cells, how solved words are listed, that a clashing letter is rejected, and how the rocket picks
 * its target. The grid is indexed cells()[col][row], and a down word runs toward lower rows.
 */
package app.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class WordSetTest {

    /**
     * Fills only the fields the grid needs; the direction field takes a WordState.
     */
    private static WordEntry word(int id, String answer, int col, int row, WordState state) {
        WordEntry word = new WordEntry();
        word.id = id;
        word.answer = answer;
        word.col = col;
        word.row = row;
        word.direction = state;
        return word;
    }

    @Test
    public void wordsCrossOnASharedCellAndListTheirState() {
        WordSet set = new WordSet(3, 3);
        WordEntry act = word(1, "ACT", 0, 1, WordState.ACROSS);
        WordEntry cat = word(2, "CAT", 0, 2, WordState.DOWN);
        set.addWord(act, CellData::new);
        set.addWord(cat, CellData::new);
        // CAT runs down from (0, 2) through (0, 1) to (0, 0), so its A lands on (0, 1), where ACT
        // across starts; that one cell holds the letter and links both words.
        CellData shared = set.cells()[0][1];
        assertEquals('A', shared.getValue());
        assertSame(act, shared.acrossWord);
        assertSame(cat, shared.downWord);
        assertEquals('C', set.cellAt(0, 2).getValue());
        assertEquals('T', set.cellsOf(act).get(2).getValue());
        // (2, 2) lies on neither word and stays null.
        assertNull(set.cells()[2][2]);

        cat.solved = true;
        // With CAT solved, words(true) still counts both words, while getEntries(false) counts
        // only the open ACT.
        assertEquals(2, set.words(true).turns);
        assertEquals(1, set.getEntries(false).turns);
        assertSame(cat, set.getSolvedWords().first());
        assertSame(act, set.getRemainingWords().first());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aWordThatDisagreesWithACrossingLetterIsRejected() {
        WordSet set = new WordSet(3, 3);
        set.addWord(word(1, "ACT", 0, 1, WordState.ACROSS), CellData::new);
        // DOG's second letter, O, would go on (0, 1), which already holds ACT's A, so addWord
        // throws.
        set.addWord(word(2, "DOG", 0, 2, WordState.DOWN), CellData::new);
    }

    @Test
    public void theRocketTakesAnOpenWordWithAHiddenCell() {
        WordSet set = new WordSet(3, 3);
        WordEntry act = word(1, "ACT", 0, 1, WordState.ACROSS);
        WordEntry cat = word(2, "CAT", 0, 2, WordState.DOWN);
        set.addWord(act, CellData::new);
        set.addWord(cat, CellData::new);
        act.skipped = true;
        // ACT is skipped, so the open CAT is chosen; once every CAT cell has state 2, nothing
        // qualifies and the result is null.
        assertSame(cat, set.findRocketTarget(null));
        for (CellData cell : set.cellsOf(cat)) {
            cell.setState(2);
        }
        assertNull(set.findRocketTarget(null));
    }
}
