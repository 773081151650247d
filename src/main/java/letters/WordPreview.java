/*
 * Lays out one LetterTile per character in an inner row group, centres that row in a strip sized
 * from the stage, and tints the tile backgrounds. showWord builds the tiles, markAccepted or
 * markRejected recolours them, and resetWord or the rejection animation fades the row and then
 * calls clearTiles. The tile list and the row's children are kept in step. Every path that ends a
 * word goes through clearTiles, which also undoes any fade or shake.
 */
package letters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.assets.Assets;
import app.game.LevelScreen;
import game.puzzle.RevealTable;
import util.ItemList;

/**
 * The strip just above the wheel that shows the word being formed, one LetterTile per letter, centred. An
 * accepted word turns green and a rejected one red and shakes; then the word fades out. (Also called the
 * level screen's header.)
 */
public class WordPreview extends Group {
    static final Color ACCEPTED = new Color(0.30f, 0.75f, 0.35f, 1f);
    static final Color REJECTED = new Color(0.90f, 0.30f, 0.30f, 1f);
    private static final float FADE = 0.2f;

    /** The tiles of the word shown, first letter first. */
    public final ItemList<LetterTile> tiles = new ItemList<>();
    private final Group row = new Group();
    private final Label.LabelStyle style;
    private final float tileSize;

    public WordPreview(LevelScreen screen) {
        // The strip spans the stage and is 7% of its height; on a 1280-high stage that is 89.6,
        // giving tiles of 76.16.
        setSize(screen.stage.getWidth(), screen.stage.getHeight() * 0.07f);
        tileSize = getHeight() * 0.85f;
        BitmapFont font = screen.game.assets.get(Assets.titleFont, BitmapFont.class);
        style = new Label.LabelStyle(font, RevealTable.scoreText);
        row.setHeight(tileSize);
        addActor(row);
    }

    /** Shows text, replacing the word shown (and any fade still running). */
    public void showWord(String text) {
        // Clearing first cancels a fade or shake still running, so its closing clearTiles cannot
        // wipe the new word.
        clearTiles();
        for (int i = 0; i < text.length(); i++) {
            LetterTile tile = new LetterTile(text.charAt(i), tileSize, style);
            tile.background.setColor(getColor());
            tile.setX(i * tileSize);
            tiles.add(tile);
            row.addActor(tile);
        }
        row.setWidth(text.length() * tileSize);
        // With a 720-wide strip and five 76-pixel tiles the row is 380 wide and starts at x 170;
        // an empty text gives a zero-width row at the centre.
        row.setPosition((getWidth() - row.getWidth()) * 0.5f, (getHeight() - tileSize) * 0.5f);
    }

    /** Fades the word out; the tiles are gone at its end. */
    public void resetWord() {
        row.addAction(Actions.sequence(Actions.fadeOut(FADE), Actions.run(this::clearTiles)));
    }

    /** The word was on the board. */
    public void markAccepted() {
        // Only recolours; the word stays until resetWord or showWord.
        tint(ACCEPTED);
    }

    /** The word was not accepted: red, a shake, then it fades out. */
    public void markRejected() {
        tint(REJECTED);
        float shift = tileSize * 0.15f;
        // The four moves sum to zero, so the row ends the 0.3 s shake where it began, before
        // fading.
        row.addAction(Actions.sequence(Actions.moveBy(shift, 0, 0.05f), Actions.moveBy(-2 * shift, 0, 0.1f),
                Actions.moveBy(2 * shift, 0, 0.1f), Actions.moveBy(-shift, 0, 0.05f),
                Actions.fadeOut(FADE), Actions.run(this::clearTiles)));
    }

    private void tint(Color color) {
        for (LetterTile tile : tiles) {
            tile.background.setColor(color);
        }
    }

    private void clearTiles() {
        row.clearActions();
        row.clearChildren();
        // A finished or cut-off fade leaves the row's alpha at or near 0, and a cut-off shake
        // leaves it shifted, so both are restored here.
        row.getColor().a = 1f;
        row.setX((getWidth() - row.getWidth()) * 0.5f);
        tiles.clear();
    }

    /** The level's colour: the tiles' backgrounds take it. */
    @Override
    public void setColor(Color color) {
        super.setColor(color);
        tint(color);
    }
}
