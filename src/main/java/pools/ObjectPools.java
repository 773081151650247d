/*
 * Keeps one static libgdx Pool per reusable type; obtain() hands back a free object or calls
 * newObject, and free() returns one for reuse. The pools live as long as the class and outlast any
 * screen, so their free lists have to be cleared when the objects should be dropped. Pool has no
 * locking, so these belong on the render thread.
 */
package pools;

import app.bonus2.BonusWordEffect;
import app.effects.LetterTile;
import app.ui.board.BoardCell;
import app.ui.board.CluePanel;
import app.ui.board.SparkParticle;
import app.words.CellData;
import app.words.WordEntry;
import com.badlogic.gdx.utils.Pool;

/** The game's object pools, one per pooled kind; each makes a new object when it has none free. */
public final class ObjectPools {
    /**
     * Each newObject calls the no-argument constructor, so any setup happens after obtain.
     */
    public static final Pool<SparkParticle> sparks = new Pool<SparkParticle>() {
        @Override
        protected SparkParticle newObject() { return new SparkParticle(); }
    };
    public static final Pool<BonusWordEffect> bonusWords = new Pool<BonusWordEffect>() {
        @Override
        protected BonusWordEffect newObject() { return new BonusWordEffect(); }
    };
    public static final Pool<LetterTile> letterTiles = new Pool<LetterTile>() {
        @Override
        protected LetterTile newObject() { return new LetterTile(); }
    };
    public static final Pool<BoardCell> cells = new Pool<BoardCell>() {
        @Override
        protected BoardCell newObject() { return new BoardCell(); }
    };
    public static final Pool<CellData> cellData = new Pool<CellData>() {
        @Override
        protected CellData newObject() { return new CellData(); }
    };
    public static final Pool<WordEntry> words = new Pool<WordEntry>() {
        @Override
        protected WordEntry newObject() { return new WordEntry(); }
    };
    public static final Pool<CluePanel> cluePanels = new Pool<CluePanel>() {
        @Override
        protected CluePanel newObject() { return new CluePanel(); }
    };

    private ObjectPools() {
    }
}
