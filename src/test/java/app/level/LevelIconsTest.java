/*
 * Draws the flash icon, the bobbing image and the pulse button into a RecordingBatch, which
 * records each region and rotation drawn, after loading the skins they use. The flash icon must
 * draw nothing until initAndShow. After that it takes the flash region's width and the given
 * colour, and turns 4 degrees a draw, so the second draw is at 8. The pulse button reaches scale
 * 1.2 after 0.03 seconds and is back at 1 after more acting. Its callback runs only at the end.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import assets.RevealSkins;
import org.junit.Test;
import support.Skins;
import support.RecordingBatch;

public class LevelIconsTest {

    @Test
    public void theFlashIconDrawsOnlyOnceShownAndTurnsFourDegreesAFrame() {
        Skins.load();
        RecordingBatch batch = new RecordingBatch();
        FlashIcon icon = new FlashIcon();
        icon.draw(batch, 1f);
        assertTrue(batch.regions.isEmpty());

        icon.initAndShow(new com.badlogic.gdx.graphics.Color(1f, 0f, 0f, 1f));
        icon.draw(batch, 1f);
        icon.draw(batch, 1f);
        assertSame(RevealSkins.flash, batch.regions.get(0));
        assertEquals(RevealSkins.flash.getRegionWidth(), icon.getWidth(), 0);
        assertEquals(8, batch.rotations.get(1), 0);
        assertEquals(0f, icon.getColor().g, 0);
    }

    @Test
    public void theBobbingImageDrawsTheSparkleAndThePulseButtonScalesUpAndBack() {
        Skins.load();
        RecordingBatch batch = new RecordingBatch();
        new BobbingImage(0, 0, 100, 100).draw(batch, 1f);
        assertSame(RevealSkins.sparkle, batch.regions.get(0));

        PulseButton button = new PulseButton();
        AtomicBoolean done = new AtomicBoolean();
        button.pulse(() -> done.set(true));
        button.act(0.03f);
        assertEquals(1.2f, button.getScaleX(), 1e-4);
        assertFalse(done.get());
        button.act(0.07f);
        button.act(0f);
        assertEquals(1f, button.getScaleX(), 1e-4);
        assertTrue(done.get());
    }
}
