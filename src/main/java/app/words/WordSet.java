/*
 * Holds a crossword-style board as a column-major grid of shared CellData plus the list of words
 * placed on it. addWord walks a word's letters from its first cell, rightwards for ACROSS and
 * downwards (falling row) for DOWN, creating cells through the caller's supplier and checking that
 * crossing words agree on the letter. Each cell keeps links to its across and down word. The list
 * order set by addWord is the order every query, and the rocket target search, walks.
 */
package app.words;

import app.ui.board.BoardGroup;
import util.ItemList;
import util.ObjectArray;

/**
 * A level's board: rows x columns cells (null where no word passes), indexed [col][row] with row 0 at the
 * bottom, and the words laid on it.
 */
public class WordSet {
    public final int rows;
    public final int columns;
    private final CellData[][] cells;
    private final ItemList<WordEntry> entries = new ItemList<>();

    public WordSet(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        // Sized [columns][rows] so the first index is the column, matching cellAt(col, row); every
        // cell starts null.
        this.cells = new CellData[columns][rows];
    }

    public CellData[][] cells() {
        return cells;
    }

    public CellData cellAt(int col, int row) {
        return cells[col][row];
    }

    /**
     * Lays a word on the board from its first cell (col, row), creating the cells it needs with obtain, and
     * links each of its cells to it.
     */
    public void addWord(WordEntry word, java.util.function.Supplier<CellData> obtain) {
        for (int i = 0; i < word.answer.length(); i++) {
            int col = word.direction == WordState.ACROSS ? word.col + i : word.col;
            // Row falls as i grows for DOWN words because row 0 is the bottom: a three-letter DOWN
            // word at (2, 5) covers (2,5), (2,4) and (2,3).
            int row = word.direction == WordState.ACROSS ? word.row : word.row - i;
            CellData cell = cells[col][row];
            if (cell == null) {
                cell = cells[col][row] = obtain.get();
                cell.set(word.answer.charAt(i), col, row);
            } else if (cell.getValue() != word.answer.charAt(i)) {
                throw new IllegalArgumentException("Word " + word.answer + " crosses letter " + cell.getValue()
                        + " at " + col + "," + row);
            }
            if (word.direction == WordState.ACROSS) {
                cell.acrossWord = word;
            } else {
                cell.downWord = word;
            }
        }
        entries.add(word);
    }

    /** The cells of a word, first letter first. */
    public ItemList<CellData> cellsOf(WordEntry word) {
        ItemList<CellData> list = new ItemList<>();
        for (int i = 0; i < word.answer.length(); i++) {
            // Uses the same stepping as addWord, so for a word that was added the list holds no
            // null cell.
            list.add(word.direction == WordState.ACROSS ? cells[word.col + i][word.row] : cells[word.col][word.row - i]);
        }
        return list;
    }

    /** A list of words; turns is the number of turns it gives a special (a bomb, a gold pack): one per word. */
    public static class Words extends ItemList<WordEntry> {
        public int turns;
    }

    /** All words (all = true) or the unsolved ones; a new list each call, so callers may iterate it nested. */
    public Words getEntries(boolean all) {
        Words list = new Words();
        for (WordEntry word : entries) {
            if (all || !word.solved) {
                list.add(word);
            }
        }
        // turns equals the count of words in this list, so with all false it shrinks as words are
        // solved.
        list.turns = list.size;
        return list;
    }

    public Words words(boolean all) {
        return getEntries(all);
    }

    public Words getWords(boolean all) {
        return getEntries(all);
    }

    public ObjectArray<WordEntry> getSolvedWords() {
        ObjectArray<WordEntry> list = new ObjectArray<>();
        for (WordEntry word : entries) {
            if (word.solved) {
                list.add(word);
            }
        }
        return list;
    }

    public ObjectArray<WordEntry> getRemainingWords() {
        ObjectArray<WordEntry> list = new ObjectArray<>();
        for (WordEntry word : entries) {
            if (!word.solved) {
                list.add(word);
            }
        }
        return list;
    }

    /**
     * The word a rocket opens: the first unsolved word not already taken by a rocket that still has a hidden
     * cell (state 0); null when there is none. The board's cells share this set's CellData, so their states
     * are read here.
     */
    public WordEntry findRocketTarget(BoardGroup board) {
        for (WordEntry word : entries) {
            // Skipped words are passed over as well as solved ones, so a word marked skipped is
            // never returned again.
            if (word.solved || word.skipped) {
                continue;
            }
            for (CellData cell : cellsOf(word)) {
                if (cell.getState() == 0) {
                    return word;
                }
            }
        }
        return null;
    }
}
