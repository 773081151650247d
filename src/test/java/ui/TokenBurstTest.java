/*
 * Checks that TokenBurst draws its base region rotated 90° on every frame and adds a token on each
 * frame whose delta, read from Headless, exceeds a fifth of a second. Tokens are drawn as counted
 * vertex draws, and clearTokens removes them.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import assets.RevealSkins;
import org.junit.Test;
import support.Headless;
import support.Skins;
import support.RecordingBatch;

public class TokenBurstTest {

    @Test
    public void spawnsOneTokenAFrameAfterAFifthOfASecondAndClearsThem() {
        Skins.load();
        RecordingBatch batch = new RecordingBatch();
        TokenBurst burst = new TokenBurst();
        // The actor takes its width from the base region.
        assertEquals(RevealSkins.burstBase.getRegionWidth(), burst.getWidth(), 0);

        // With a zero delta no token spawns, so the first draw shows only the base.
        Headless.delta = 0;
        burst.draw(batch, 1f);
        assertSame(RevealSkins.burstBase, batch.regions.get(0));
        assertEquals(90, batch.rotations.get(0), 0);
        assertEquals(0, batch.sprites);

        Headless.delta = 0.25f;
        burst.draw(batch, 1f);
        // 0.25 s per frame is over 0.2 s, so each of the two frames adds one token: 1 + 2 = 3
        // vertex draws.
        burst.draw(batch, 1f);
        // One token after the first frame, two after the second: 1 + 2 sprite draws.
        assertEquals(3, batch.sprites);

        burst.clearTokens();
        batch.sprites = 0;
        // The delta is still 0.25, so this frame spawns one new token after the clear, giving 1
        // draw.
        burst.draw(batch, 1f);
        assertEquals(1, batch.sprites);
    }
}
