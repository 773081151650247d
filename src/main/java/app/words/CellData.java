/*
 * Keeps a mutable, pooled cell record. set fills the letter and position, setState or setType sets
 * the state, and the board links the across and down words. reset returns every field to zero for
 * reuse from ObjectPool, and the extra getters and setters are aliases over the same fields.
 */
package app.words;

import util.ObjectPool;

/**
 * One board cell: its letter, its state and the up to two words through it. States: 0 hidden, 1 solved,
 * 2 opened by a hint, 4 coin frame, 5 bomb, 6 gold pack, 7 UFO, 8 monster.
 */
public class CellData implements ObjectPool.Resettable {
    private char value;
    private int state;
    private int col;
    private int row;
    public WordEntry acrossWord;
    public WordEntry downWord;

    /**
     * Leaves the state and the word links as they are.
     */
    public void set(char value, int col, int row) {
        this.value = value;
        this.col = col;
        this.row = row;
    }

    public char getValue() {
        return value;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return state;
    }

    public int type() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int state) {
        this.state = state;
    }

    public int getCol() {
        return col;
    }

    public int getColumn() {
        return col;
    }

    public int col() {
        return col;
    }

    public int getRow() {
        return row;
    }

    public int row() {
        return row;
    }

    @Override
    public void reset() {
        // Clearing the word links keeps a pooled cell from pointing at a previous board's words.
        value = 0;
        state = 0;
        col = 0;
        row = 0;
        acrossWord = null;
        downWord = null;
    }
}
