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

    /** expand */
    public b_2 e() { cell.expand(); return this; }

    /** space */
    public b_2 g(float space) { cell.space(space); return this; }

    /** fill */
    public b_2 h() { cell.fill(); return this; }

    /** width */
    public b_2 n(float width) { cell.width(width); return this; }
}
