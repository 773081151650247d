package l2;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;

/**
 * Stands in for libGDX Cell under its obfuscated name: a view of the real cell that the compat table hands out
 * (the table takes its cells from a pool of its own), with the obfuscated members.
 */
public final class b_2 {
    private final Cell<?> cell;

    b_2(Cell<?> cell) {
        this.cell = cell;
    }

    /** width */
    public b_2 n(float width) { cell.width(width); return this; }
}
