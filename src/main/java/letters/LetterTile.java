/*
 * Builds a square tile of the given size from a background image with a centred letter label on
 * top.
 */
package letters;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** One letter of the word preview: a tile behind the letter's label (glyph), from which the letter flies to the board. */
public class LetterTile extends Group {
    /**
     * Changing letter after construction does not change the glyph's text, which is set once in
     * the constructor.
     */
    public char letter;
    public final Image background;
    public final Label glyph;

    public LetterTile(char letter, float size, Label.LabelStyle style) {
        this.letter = letter;
        setSize(size, size);
        background = new Image(assets.RevealSkins.tileBackground);
        background.setSize(size, size);
        // The background is added before the glyph, so the letter is drawn over it.
        addActor(background);
        glyph = new Label(String.valueOf(letter), style);
        glyph.setAlignment(com.badlogic.gdx.utils.Align.center);
        glyph.setSize(size, size);
        addActor(glyph);
    }

    /** The centre of the letter, in the glyph's own coordinates. */
    public Vector2 getCenter() {
        // Returns a fresh vector on each call; placing something there in stage space needs a
        // conversion from the glyph's coordinates first.
        return new Vector2(glyph.getWidth() * 0.5f, glyph.getHeight() * 0.5f);
    }
}
