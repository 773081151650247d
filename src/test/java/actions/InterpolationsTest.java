/*
 * Checks the Interpolations curves at their ends and at a few inner points, and their use through
 * libGDX's apply(start, end, a).
 */
package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import com.badlogic.gdx.math.Interpolation;

public class InterpolationsTest {

    @Test
    public void curvesRunFromZeroToOneWithTheirShapes() {
        Interpolation[] all = {Interpolations.easeInCubic, Interpolations.easeOutCubic, Interpolations.easeInOutCubic,
                Interpolations.easeInBack, Interpolations.easeOutBack};
        for (Interpolation curve : all) {
            assertEquals(0f, curve.apply(0f), 1e-5f);
            assertEquals(1f, curve.apply(1f), 1e-5f);
        }
        // The cubic values are 0.5³ = 0.125 and 1 − 0.5³ = 0.875.
        assertEquals(0.125f, Interpolations.easeInCubic.apply(0.5f), 1e-6f);
        assertEquals(0.875f, Interpolations.easeOutCubic.apply(0.5f), 1e-6f);
        assertEquals(0.5f, Interpolations.easeInOutCubic.apply(0.5f), 1e-6f);
        // 0.0625 at a quarter equals 4 × 0.25³, and the curve passes 0.5 at the middle.
        assertEquals(0.0625f, Interpolations.easeInOutCubic.apply(0.25f), 1e-6f);
        // The back curves dip below 0 early and overshoot 1 late, mirroring each other.
        assertTrue(Interpolations.easeInBack.apply(0.3f) < 0f);
        // The mirror means easeOutBack(t) = 1 − easeInBack(1 − t), checked here at t = 0.7.
        assertEquals(1f - Interpolations.easeInBack.apply(0.3f), Interpolations.easeOutBack.apply(0.7f), 1e-5f);
        // Used as a real libGDX Interpolation between two values: 10 + 10 * 0.125.
        assertEquals(11.25f, Interpolations.easeInCubic.apply(10f, 20f, 0.5f), 1e-5f);
    }
}
