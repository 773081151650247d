/*
 * Draws one frame of BonusWordEffect into a batch that keeps only the packed colour from its last
 * vertex array. The colour is then unpacked to check that the trail uses RevealTable's sparkle
 * tint at alpha 0.8.
 */
package app.bonus2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import game.puzzle.RevealTable;
import org.junit.Test;
import support.Headless;
import support.RecordingBatch;
import support.Skins;

public class BonusWordEffectTest {

    @Test
    public void theSparkleTrailKeepsItsTintAndFades() {
        Skins.load();
        float[] drawn = new float[1];
        RecordingBatch batch = new RecordingBatch() {
            @Override
            public void draw(Texture texture, float[] vertices, int offset, int count) {
                // In the SpriteBatch vertex layout of x, y, colour, u, v, offset + 2 is the first
                // vertex's packed colour.
                drawn[0] = vertices[offset + 2];
            }
        };
        // Sets the frame time that Headless reports before drawing.
        Headless.delta = 0.1f;
        new BonusWordEffect().draw(batch, 1f);

        Color color = new Color();
        Color.abgr8888ToColor(color, drawn[0]);
        assertEquals(RevealTable.sparkleTint.r, color.r, 0.01f);
        assertEquals(RevealTable.sparkleTint.g, color.g, 0.01f);
        assertEquals(RevealTable.sparkleTint.b, color.b, 0.01f);
        assertEquals(0.8f, color.a, 0.01f);
    }
}
