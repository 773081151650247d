/*
 * Lists the two directions a word can run on the board.
 */
package app.words;

/** Direction of a word on the board: ACROSS steps col + 1 from its first cell, DOWN steps row - 1 from its top cell. */
public enum WordState {
    ACROSS,
    DOWN
}
