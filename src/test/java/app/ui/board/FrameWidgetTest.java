/*
 * Checks FrameWidget's frame timing by drawing into a RecordingBatch, which keeps each drawn
 * region in order. The shared Headless.delta is used as the time step.
 */
package app.ui.board;

import static org.junit.Assert.assertEquals;

import assets.RevealSkins;
import org.junit.Test;
import support.Headless;
import support.Skins;
import support.RecordingBatch;

public class FrameWidgetTest {

    @Test
    public void playsItsFramesInTurnThenHoldsTheFirst() {
        Skins.load();
        RecordingBatch batch = new RecordingBatch();
        FrameWidget widget = new FrameWidget();
        // A zero delta makes the first draw record frame 0 without advancing the clock, so regions
        // index i matches draw i.
        Headless.delta = 0;
        widget.draw(batch, 1f);
        Headless.delta = 0.08f;
        // Each draw shows the frame for the time so far (0.07 s a frame), then adds this frame's delta; after
        // the four frames (0.28 s) the first one is held.
        for (int i = 1; i <= 5; i++) {
            widget.draw(batch, 1f);
            float elapsed = (i - 1) * Headless.delta;
            // For example, draw 4 has 0.24 s elapsed, which gives frame 3. Draw 5 has 0.32 s
            // elapsed, which is past 0.28, so frame 0 is expected again.
            int expected = elapsed >= 0.28f ? 0 : (int) (elapsed / 0.07f);
            assertEquals("draw " + i, RevealSkins.FRAMES.get(expected), batch.regions.get(i));
        }
        assertEquals(RevealSkins.FRAMES.get(0), batch.regions.get(0));
    }
}
