/*
 * Builds a masked bar from two 200×20 regions of one blank texture. It checks that the bar takes
 * the region width and that setFraction keeps the fraction inside 0..1: 25 of 50 gives 0.5, while
 * 60 of 50 is clamped to 1.
 */
package app.level;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import org.junit.Test;
import support.Headless;

public class MaskedFrameTest {

    @Test
    public void theFrontShowsTheFractionClampedToTheWholeBar() {
        Headless.start();
        Texture texture = new Texture(new Pixmap(256, 64, Pixmap.Format.RGBA8888));
        MaskedFrame bar = new MaskedFrame(new TextureRegion(texture, 0, 0, 200, 20),
                new TextureRegion(texture, 0, 20, 200, 20));
        assertEquals(200, bar.getWidth(), 0);
        bar.setFraction(25 / 50f);
        assertEquals(0.5f, bar.getFraction(), 0);
        bar.setFraction(60 / 50f);
        assertEquals(1f, bar.getFraction(), 0);
    }
}
