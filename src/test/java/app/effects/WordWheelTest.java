package app.effects;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import org.junit.Test;
import support.Skins;
import wheel.WheelStyle;

public class WordWheelTest {

    @Test
    public void setLettersReplacesTheTilesInTheWheelStyleColours() {
        Skins.load();
        LetterTile.normalStyle = new l2.g_2.a_2();
        LetterTile.normalStyle.a = new com.badlogic.gdx.graphics.g2d.a_2();
        LetterTile.selectedStyle = new l2.g_2.a_2();
        LetterTile.selectedStyle.a = LetterTile.normalStyle.a;
        WheelStyle.PRIMARY.color = Color.RED;
        WheelStyle.SECONDARY.color = Color.BLUE;

        WordWheel wheel = new WordWheel();
        wheel.setLetters("CAT".toCharArray());
        wheel.setLetters("DOGS".toCharArray());
        assertEquals(4, wheel.letterButtons.c);
        // The background and the four tiles of the second word only.
        assertEquals(5, wheel.getChildren().size);
        assertEquals('D', wheel.letterButtons.get(0).getLetter());
        assertEquals(Color.RED, LetterTile.normalStyle.fontColor);
        assertEquals(Color.BLUE, LetterTile.selectedStyle.fontColor);
    }
}
