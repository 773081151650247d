/*
 * Lays out a crossword-style board as a scene2d group of pooled BoardCell actors, keyed by column
 * and row, and answers queries about them. setPuzzle (or build) must come first: it stores the
 * WordSet, the LevelScreen and the board bounds, then buildCells sizes and places every cell. The
 * hint methods pick cells of state 0, gather them into the shared selectedCells array and pass
 * them to listener.flyHints. The touch listener does the same for one tapped cell while
 * finger-selection mode is on. reset returns cells and words to their pools and detaches the extra
 * actors, after which setPuzzle can build the next board.
 */
package app.ui.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import app.core.Localization;
import pools.ObjectPools;
import app.words.CellData;
import tiles.MonsterActor;
import util.ItemList;
import app.words.WordEntry;
import app.words.WordSet;
import app.words.WordState;
import app.game.LevelScreen;
import game.puzzle.GameConfig;
import game.puzzle.RevealTable;

public class BoardGroup extends Group {

    /**
     * Maps cellKey(col, row) to the BoardCell at that position; HashMap iteration order is
     * unspecified, so every scan over it visits cells in no fixed order.
     */
    private final Map cellsByKey = new HashMap();
    /**
     * Cell lists reused between calls
     */
    private final Array selectedCells = new Array(),
            scratchCells = new Array();
    private WordSet puzzle;
    private float boardWidth, boardHeight;
    private com.badlogic.gdx.graphics.Color normalColor, selectedColor;
    /**
     * Created lazily and reused for every shake, so shaking another cell re-arms this same action
     * instance.
     */
    private ShakeSequence shakeAction;

    public LevelScreen listener;
    public CountdownActor ufo;
    public CountdownBanner bomb;
    public CounterLabel goldPack;
    public MonsterActor monster;

    private boolean selecting;

    /**
     * Rocks a cell by -10, +20, -20, +20 and -10 degrees over 0.8 seconds in total; the steps sum
     * to zero, so the cell ends at the rotation it started from.
     */
    static class ShakeSequence extends SequenceAction {
        private final RotateByAction
                            shakeStep1 = Actions.rotateBy(-10, 0.1f),
                            shakeStep2 = Actions.rotateBy(20, 0.2f),
                            shakeStep3 = Actions.rotateBy(-20, 0.2f),
                            shakeStep4 = Actions.rotateBy(20, 0.2f),
                            shakeStep5 = Actions.rotateBy(-10, 0.1f);

        @Override
        public void reset() {
            // super.reset empties the sequence's action list, so the steps are reset and added
            // again here; without this a reused sequence would run with no steps, or with steps
            // already finished.
            super.reset();
            shakeStep1.reset();
            shakeStep2.reset();
            shakeStep3.reset();
            shakeStep4.reset();
            shakeStep5.reset();
            addAction(shakeStep1);
            addAction(shakeStep2);
            addAction(shakeStep3);
            addAction(shakeStep4);
            addAction(shakeStep5);
        }
    }

    /**
     * Refills scratchCells with each cell whose state is 0 and returns that same array, so the
     * next call overwrites the result; it is empty when no such cell exists.
     */
    private Array collectEmptyCells() {
        scratchCells.clear();
        for (Object object : cellsByKey.keySet()) {
            int key = (int) object;
            BoardCell cell = (BoardCell) cellsByKey.get(key);
            int state = cell.cellData.getState();
            if (state == 0) scratchCells.add(cell);
        }
        return scratchCells;
    }

    /**
     * Takes the largest square that fits both the width per column and the height per row, capped
     * at 15% of the board width. For example, a 600 by 800 board with 4 columns and 8 rows gives
     * 150 and 100; the smaller is 100, and the cap lowers it to 90.
     */
    private float tileSize() {

        int columns = puzzle.columns;
        int rows = puzzle.rows;
        float maxw = boardWidth / columns;
        float maxh = boardHeight / rows;
        return Math.min(maxw < maxh ? maxw : maxh, boardWidth * 0.15f);
    }

    private void shake(BoardCell cell) {

        if (shakeAction == null) shakeAction = new ShakeSequence();
        // The reset re-adds and restarts the steps, and zeroing the rotation first lets the
        // net-zero shake leave the cell upright.
        shakeAction.reset();
        cell.setRotation(0);
        cell.addAction(shakeAction);
    }

    /**
     * Places each non-null CellData of the puzzle grid as a pooled cell: the first array index
     * sets x and the second sets y, each multiplied by the tile size, while the map key comes from
     * the data's own column and row. The group is then sized to columns and rows times the tile
     * size.
     */
    private void buildCells() {
        cellsByKey.clear();
        CellData[][] cells = puzzle.cells();
        float size = tileSize();
        float cellHeight = tileSize();
        {
            for (int idx1 = 0; idx1 < cells.length; idx1++) {
                for (int idx2 = 0; idx2 < cells[idx1].length; idx2++) {
                    CellData data = cells[idx1][idx2];
                    if (data != null) {
                        // Cells come from a pool, so setup has to reinitialise all per-board
                        // state.
                        BoardCell cell = ObjectPools.cells.obtain();
                        cell.setup(size, cellHeight, data, normalColor, selectedColor, listener.game.assets, this);
                        cell.setX(idx1 * size);
                        cell.setY(idx2 * size);
                        cellsByKey.put(cellKey(data.getCol(), data.getRow()), cell);
                        // attachInput adds the shared listener only when the cell has none yet, so
                        // pooled cells that come back with it still attached do not get a second
                        // one.
                        attachInput(cell);
                        addActor(cell);
                    }
                }
            }

            setWidth(puzzle.columns * size);
            setHeight(size * puzzle.rows);
        }
    }

    // Packs column and row into a single map key
    private int cellKey(int col, int row) {
        // The column goes above bit 8 and the row fills the low bits, so column 3, row 5 gives
        // 3*256 + 5 = 773; keys stay distinct only while the row stays within 0 to 255.
        return (col << 8) | row;
    }

    private void attachInput(BoardCell cell) {
        if (cell.inputListener == null) cell.addListener(cell.inputListener = cellListener);
    }

    /**
     * Opens the dictionary for the across word when it is solved; the down word is used only when
     * the across word is absent or unsolved, and nothing opens when neither is solved.
     */
    private void showClueHint(CellData cell) {
        WordEntry primary = cell.acrossWord;
        if (primary != null && primary.solved) {
            listener.openDictionary(new String[]{primary.answer});
            return;
        }
        WordEntry secondary = cell.downWord;
        if (secondary != null && secondary.solved) {
            listener.openDictionary(new String[]{secondary.answer});
        }
    }

    /**
     * One listener is shared by all cells; touchDown returns true so that scene2d delivers the
     * matching touchUp to it.
     */
    InputListener cellListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The event target is a child of the cell, so the cell is its parent.
            BoardCell cell = (BoardCell) event.getTarget().getParent();

            // In finger-selection mode, a tap on a cell of state 1 or 2 only shakes it. A tap on a
            // state-0 cell becomes the single selection and ends the mode, so later taps fall
            // through to the clue branch.
            if (selecting) {
                int cellState = cell.cellData.getState();
                switch (cellState) {
                    case 1:
                    case 2:
                        shake(cell);
                        return;
                    case 0:
                        selectedCells.clear();
                        selectedCells.add(cell);
                        selecting = false;
                        // Writes the alpha of RevealTable.current() into the shared highlight
                        // color object before applying it.
                        com.badlogic.gdx.graphics.Color color = RevealTable.highlight;
                        color.a = RevealTable.current().a;
                        cell.setHighlight(color);


                        // The fly starts only when the level screen calls back; finishSelection
                        // then disables touch on the whole stage root while the hint flies.
                        listener.useFingerHint(() -> finishSelection(cell));

                }
            }else {
                // Outside selection mode, a clue lookup happens only when the current language
                // code has an entry in Localization.providers.
                if (Localization.providers.containsKey(Localization.language.code)) {
                    showClueHint(cell.cellData);
                }
            }
        }

        private void finishSelection(BoardCell cell) {
            BoardGroup.this.getStage().getRoot().setTouchable(Touchable.disabled);
            listener.flyHints(selectedCells, cell);
        }
    };


    /**
     * clearWords reads the puzzle, so setPuzzle must have run at least once before this.
     */
    public void reset() {
        clearCells();
        clearWords();

        if (ufo != null) {ufo.remove();ufo = null;}
        if (bomb != null) {bomb.remove();bomb = null;}
        if (goldPack != null) {goldPack.remove();goldPack = null;}
        if (monster != null) {monster.remove();monster = null;}
        selecting = false;
    }

    /**
     * Sets every cell in selectedCells to state 1, then restyles and animates it, so it acts on
     * whatever the last selecting call left in that array.
     */
    public void markAllCorrect() {
        for (int i = 0; i < selectedCells.size; i++) {
            BoardCell cell = (BoardCell) selectedCells.get(i);
            cell.cellData.setState(1);
            cell.refreshStyle();
            cell.animateReveal();
        }
    }

    /**
     * Builds a new list with one cell per answer letter: across steps the column up from word.col,
     * and down steps the row down from word.row. A three-letter down word at column 2, row 7
     * yields (2,7), (2,6) and (2,5); a position with no cell adds null.
     */
    public ItemList cellsForWord(WordEntry word) {
        ItemList
                wordCells = new ItemList();
        for (int i = 0; i < word.answer.length(); i++) {
            WordState direction = word.direction;
            int col = 0, row = 0;
            if (direction == WordState.ACROSS) {
                col = word.col + i;
                row = word.row;
            }
            if (direction == WordState.DOWN) {
                row = word.row - i;
                col = word.col;
            }
            wordCells.add(cellAt(col, row));
        }
        return wordCells;
    }

    public void clearCells() {
        // remove, reset, and pool all cells
        for (Object object : cellsByKey.keySet()) {
            int key = (int) object;
            BoardCell cell = (BoardCell) cellsByKey.get(key);
            // Each cell is detached, its data and the cell itself reset, and both returned to
            // their pools. The map is cleared only afterwards, because removing entries while
            // iterating its key set would break the iteration.
            cell.remove();
            cell.cellData.reset();
            cell.reset();
            ObjectPools.cellData.free(cell.cellData);
            ObjectPools.cells.free(cell);
        }
        cellsByKey.clear();
    }

    public void clearWords() {

        for (Object object : puzzle.words(true)) {
            WordEntry word = (WordEntry) object;
            word.reset();
            ObjectPools.words.free(word);

        }
    }

    public BoardCell cellAt(int col, int row) {
        int key = cellKey(col, row);
        return (BoardCell) cellsByKey.get(key);
    }

    /**
     * Refills the shared selectedCells with every cell of state 2 and returns it, replacing any
     * earlier selection.
     */
    public Array getCorrectCells() {
        selectedCells.clear();
        for (Object object : cellsByKey.keySet()) {
            int key = (int) object;
            BoardCell cell = (BoardCell) cellsByKey.get(key);
            int state = cell.cellData.getState();
            if (state == 2) {
                selectedCells.add(cell);
            }
        }
        return selectedCells;
    }

    /**
     * Returns an empty cell: the first one when no cell is given, otherwise a random one other than it
     *
     * @param currentCell cell to avoid returning
     */
    public BoardCell nextCell(BoardCell currentCell) {
        // With no cell given, a random empty cell is returned. Otherwise the empty cells are
        // shuffled and the first one not equal to currentCell is returned. The result is null when
        // no cell is empty, or when currentCell is the only empty one.
        Array emptyCells = collectEmptyCells();
        if (emptyCells.size > 0) {
            if (currentCell == null) return (BoardCell) emptyCells.random();
            else {
                emptyCells.shuffle();
                for (Object object : emptyCells) {
                    BoardCell cell = (BoardCell) object;
                    if (!cell.equals(currentCell)) return cell;
                }
            }
        }
        return null;
    }

    /**
     * buildCells and tileSize read the puzzle grid and the stored bounds, and cell setup reads
     * listener.game.assets, so all four are stored before building.
     */
    public void setPuzzle(WordSet puzzle, LevelScreen listener, float boardWidth, float boardHeight) {
        this.puzzle = puzzle;
        this.listener = listener;
        this.boardWidth = boardWidth;
        this.boardHeight = boardHeight;
        buildCells();
    }

    /**
     * With correctToo, every cell must have state 1; otherwise state 1 or 2 both pass. An empty
     * board returns true because no cell fails the test.
     */
    public boolean allFilled(boolean correctToo) {
        for (Object object : cellsByKey.keySet()) {
            int key = (int) object;

            BoardCell cell = (BoardCell) cellsByKey.get(key);
            int state = cell.cellData.getState();
            if (correctToo) {
                if (state != 1) return false;
            } else {
                if (state != 1 && state != 2) return false;

            }
        }
        return true;
    }

    /**
     * GameConfig.hintCellsFor turns the hint type into a cell count. flyHints runs only if at
     * least one empty cell was picked, and the return value is the number picked, 0 when none is
     * empty.
     */
    public int fillSelection(Actor target, int hintType) {
        selectCells(GameConfig.hintCellsFor(hintType));
        if (selectedCells.size > 0) {
            listener.flyHints(selectedCells, target);
        }
        return selectedCells.size;
    }

    /**
     * Selects one random empty cell on its own and flies it to the target; returns null without
     * calling flyHints when no cell is empty.
     */
    public BoardCell fillWord(Actor target) {
        BoardCell cell = nextCell(null);
        if (cell != null) {
            selectedCells.clear();
            selectedCells.add(cell);
            listener.flyHints(selectedCells, target);
        }
        return cell;
    }


    /**
     * Shuffles the empty cells and keeps the first min(max, count) of them, so asking for 3 with 2
     * empty cells selects both; the result is the shared selectedCells array.
     */
    public Array selectCells(int max) {
        selectedCells.clear();
        Array cells = collectEmptyCells();
        if (cells.size > 0) {
            cells.shuffle();
            int total = Math.min(max, cells.size);
            for (int i = 0; i < total; i++) {
                BoardCell cell = (BoardCell) cells.get(i);
                selectedCells.add(cell);
            }
        }
        return selectedCells;
    }

    public void setSelecting(boolean on) {
        selecting = on;
    }

    public void setNormalColor(com.badlogic.gdx.graphics.Color revealColor) {
        this.normalColor = revealColor;
        super.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }

    public void setSelectedColor(com.badlogic.gdx.graphics.Color revealColor) {
        this.selectedColor = revealColor;
    }

    // The names the level screen uses.

    public void build(WordSet layout, LevelScreen screen, float width, float height) {
        setPuzzle(layout, screen, width, height);
    }

    public Array cellsOf(WordEntry word) {
        return cellsForWord(word);
    }

    public BoardCell pickRandomCell(BoardCell avoid) {
        return nextCell(avoid);
    }

    public Array pickHiddenCells(int max) {
        return selectCells(max);
    }

    public BoardCell revealRandomCell(Actor target) {
        return fillWord(target);
    }

    public int revealRandomCells(Actor target, int level) {
        return fillSelection(target, level);
    }

    /**
     * This is the same flag the touch listener checks; HintActor.hide turns it off.
     */
    public void setFingerMode(boolean on) {
        setSelecting(on);
    }

    public void setThemeColor(com.badlogic.gdx.graphics.Color color) {
        setNormalColor(color);
    }

    public void setTileColor(com.badlogic.gdx.graphics.Color color) {
        setSelectedColor(color);
    }
}
