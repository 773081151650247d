package game.puzzle;

import model.RevealType;

public abstract class RevealUtils {
    public static boolean muted;

    // Base of four, plus one for each flag that is set.
    public static int countFlags(boolean fourTile, boolean sixTile) {
        int count = (fourTile ? 1 : 0) + 1 + 1 + 1;
        if (sixTile)   count++;
        count++;
        return count;
    }
    public static boolean hasFlags(boolean fourTile, boolean sixTile) {
        // Always true, since countFlags never returns less than 4.
        return countFlags(fourTile, sixTile) > 0;
    }
    public static RevealType getRevealType(int level) {
        RevealType[] types = RevealTable.types;
        // A negative level yields a negative remainder, so NONE; an empty table throws
        // ArithmeticException.
        int slot = level % types.length;
        return slot >= 0 ? types[slot] : RevealType.NONE;
    }
    // The theme colour of a level: its reveal colour.
    public static RevealType colorFor(int level) {
        return getRevealType(level);
    }
}
