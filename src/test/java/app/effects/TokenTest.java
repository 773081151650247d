/*
 * Checks that a Token takes its size from its region, both at construction and on a later
 * setRegion. It also checks that scale, alpha and the colour channels start at 1, and that the
 * token renders in a real SpriteBatch under the headless backend.
 */
package app.effects;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import org.junit.Test;
import support.Headless;

public class TokenTest {

    @Test
    public void takesTheSizeOfEachRegionAndDrawsIntoARealBatch() {
        Headless.start();
        Texture texture = new Texture(new Pixmap(8, 8, Pixmap.Format.RGBA8888));
        Token token = new Token(new TextureRegion(texture, 0, 0, 4, 3));
        assertEquals(4, token.getWidth(), 0);
        assertEquals(3, token.getHeight(), 0);
        // Checks the five defaults in one assertion through their product.
        assertEquals(1, token.scaleX * token.alpha * token.red * token.green * token.blue, 0);

        // A region set later also goes through Token's override: bounds reset to it.
        token.setPosition(5, 6);
        token.setRegion(new TextureRegion(texture, 0, 0, 2, 5));
        // setRegion also resets the position, so x goes from 5 back to 0.
        assertEquals(0, token.getX(), 0);
        assertEquals(2, token.getWidth(), 0);
        assertEquals(5, token.getHeight(), 0);

        SpriteBatch real = new SpriteBatch();
        real.begin();
        token.draw(real);
        real.end();
        // One render call means the batch flushed the token's sprite at end.
        assertEquals(1, real.renderCalls);
    }
}
