package compat;

/** Stands in for libGDX SpriteBatch as the compat batch: the batch the game's Stage draws with. */
public class CompatBatch extends com.badlogic.gdx.graphics.g2d.SpriteBatch implements w1.b_2 {

    public CompatBatch() {
        super();
    }

    public CompatBatch(int size) {
        super(size);
    }
}
