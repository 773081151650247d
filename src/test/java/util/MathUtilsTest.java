/*
 * Checks MathUtils.map, which carries a value linearly from one range onto another, falling ranges
 * and out-of-range values included, and checks that randomInRange gives whole numbers within both
 * ends.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void mapCarriesAValueLinearlyOntoTheOtherRangeWithoutClamping() {
        // (0.1 − 0) / 0.2 = 0.5 of the way, and 0.5 of 0..1 is 0.5.
        assertEquals(0.5F, MathUtils.map(0.1F, 0F, 0.2F, 0F, 1F), 1e-6F);
        // A falling output range, as the bobbing image's second half uses it.
        assertEquals(0.75F, MathUtils.map(0.4F, 0.2F, 1F, 1F, 0F), 1e-6F);
        // −0.5 of the way along 1..5 (width 4) gives 1 − 2 = −1, below the range, since nothing is
        // clamped.
        assertEquals(-1F, MathUtils.map(-0.5F, 0F, 1F, 1F, 5F), 1e-6F);
    }

    @Test
    public void randomInRangeGivesWholeNumbersWithBothEndsIncluded() {
        // 200 draws, so that values at or near both ends are likely to show up.
        for (int i = 0; i < 200; i++) {
            float delay = MathUtils.randomInRange(15, 60);
            assertTrue(delay >= 15F && delay <= 60F && delay == (int) delay);
        }
    }
}
