/*
 * Builds a WordWheel with fresh tile styles and checks three things. setLetters replaces the tiles
 * and recolours the shared styles from WheelStyle. The tiles sit symmetrically round the centre of
 * a wheel that is not square. A new move on a tile replaces the one that is running.
 */
package app.effects;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;
import support.Skins;
import wheel.WheelStyle;

public class WordWheelTest {

    /**
     * LetterTile styles are static, so each test installs new ones with a font before the wheel
     * builds its tiles.
     */
    private static WordWheel wheel() {
        Skins.load();
        LetterTile.normalStyle = new Label.LabelStyle();
        LetterTile.normalStyle.font = new BitmapFont();
        LetterTile.selectedStyle = new Label.LabelStyle();
        LetterTile.selectedStyle.font = LetterTile.normalStyle.font;
        return new WordWheel();
    }

    @Test
    public void setLettersReplacesTheTilesInTheWheelStyleColours() {
        WordWheel wheel = wheel();
        // setLetters applies these colours to the shared normal and selected styles.
        WheelStyle.PRIMARY.color = Color.RED;
        WheelStyle.SECONDARY.color = Color.BLUE;

        wheel.setLetters("CAT".toCharArray());
        // The second call must drop the three CAT tiles.
        wheel.setLetters("DOGS".toCharArray());
        assertEquals(4, wheel.letterButtons.size);
        // The background and the four tiles of the second word only.
        assertEquals(5, wheel.getChildren().size);
        assertEquals('D', wheel.letterButtons.get(0).getLetter());
        assertEquals(Color.RED, LetterTile.normalStyle.fontColor);
        assertEquals(Color.BLUE, LetterTile.selectedStyle.fontColor);
    }

    @Test
    public void theTilesStandRoundTheCentreOfAWheelThatIsNotSquare() {
        WordWheel wheel = wheel();
        wheel.setSize(300, 200);
        wheel.setOrigin(Align.center);
        wheel.setLetters("DOGS".toCharArray());
        // Four tiles a quarter turn apart: their centres average to the wheel's centre.
        float x = 0;
        float y = 0;
        for (LetterTile tile : wheel.letterButtons) {
            // A tile's centre is its position plus its origin, so for a 300 by 200 wheel the means
            // land on 150 and 100.
            x += tile.getX() + tile.getOriginX();
            y += tile.getY() + tile.getOriginY();
        }
        assertEquals(150, x / 4, 0.01f);
        assertEquals(100, y / 4, 0.01f);
    }

    @Test
    public void aTileSentOnAgainMidMoveRunsOnlyTheNewMove() {
        WordWheel wheel = wheel();
        wheel.setLetters("DOGS".toCharArray());
        LetterTile tile = wheel.letterButtons.get(0);
        // Starts a one-second move, advances 0.1 s, then sends the tile again; only the second
        // action remains.
        tile.animateTo(1f, null);
        tile.act(0.1f);
        tile.animateTo(2f, null);
        assertEquals(1, tile.getActions().size);
    }
}
