/*
 * Checks ScreenShake: it is active only after add(). offset(elapsed) gives a random offset whose
 * size shrinks as time passes and returns exactly (0, 0) on the frame that reaches DURATION, which
 * also ends the shake. A later add restarts the fade.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import com.badlogic.gdx.math.Vector2;

public class ScreenShakeTest {

    @Test
    public void shakesWithinAFadingStrengthAndComesBackToRest() {
        ScreenShake shake = new ScreenShake();
        assertFalse(shake.isActive());
        shake.add(4.0F);
        shake.add(4.0F);
        assertTrue(shake.isActive());
        // Half way through, the offset stays within half the added strength of 8.
        for (int i = 0; i < 20; i++) {
            // A new shake on each pass, because the offset is random and one draw could be within
            // bounds by chance.
            ScreenShake half = new ScreenShake();
            half.add(8.0F);
            Vector2 offset = half.offset(ScreenShake.DURATION / 2);
            assertTrue(Math.abs(offset.x) <= 4.0F && Math.abs(offset.y) <= 4.0F);
        }
        // The frame that ends the shake returns (0, 0), so the stage is put back in place.
        Vector2 last = shake.offset(ScreenShake.DURATION);
        assertEquals(0.0F, last.x, 0.0F);
        assertEquals(0.0F, last.y, 0.0F);
        assertFalse(shake.isActive());
        // A new word during a shake starts the fade again from the added strength.
        shake.add(2.0F);
        // 0.9 of DURATION passes, then the add restarts the count: another 0.5 of DURATION makes
        // 1.4 in all, yet the shake is still active.
        shake.offset(ScreenShake.DURATION * 0.9F);
        shake.add(2.0F);
        assertTrue(shake.isActive());
        shake.offset(ScreenShake.DURATION * 0.5F);
        assertTrue(shake.isActive());
    }
}
