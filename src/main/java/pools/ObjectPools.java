package pools;

import app.bonus2.BonusWordEffect;
import app.effects.LetterTile;
import app.ui.board.BoardCell;
import app.ui.board.CluePanel;
import app.ui.board.SparkParticle;
import app.words.CellData;
import app.words.WordEntry;

/** The game's object pools, one per pooled kind; each makes a new object when it has none free. */
public final class ObjectPools {
    public static final n2.y_2<SparkParticle> sparks = new n2.y_2<SparkParticle>() {
        @Override
        protected SparkParticle newObject() { return new SparkParticle(); }
    };
    public static final n2.y_2<BonusWordEffect> bonusWords = new n2.y_2<BonusWordEffect>() {
        @Override
        protected BonusWordEffect newObject() { return new BonusWordEffect(); }
    };
    public static final n2.y_2<LetterTile> letterTiles = new n2.y_2<LetterTile>() {
        @Override
        protected LetterTile newObject() { return new LetterTile(); }
    };
    public static final n2.y_2<BoardCell> cells = new n2.y_2<BoardCell>() {
        @Override
        protected BoardCell newObject() { return new BoardCell(); }
    };
    public static final n2.y_2<CellData> cellData = new n2.y_2<CellData>() {
        @Override
        protected CellData newObject() { return new CellData(); }
    };
    public static final n2.y_2<WordEntry> words = new n2.y_2<WordEntry>() {
        @Override
        protected WordEntry newObject() { return new WordEntry(); }
    };
    public static final n2.y_2<CluePanel> cluePanels = new n2.y_2<CluePanel>() {
        @Override
        protected CluePanel newObject() { return new CluePanel(); }
    };

    private ObjectPools() {
    }
}
