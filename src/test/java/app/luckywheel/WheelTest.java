/*
 * Checks the weighted pick of Wheel.pickIndex two ways. One test uses a Random whose rolls are
 * scripted in order, so each expected slice can be worked out by hand. The other runs many seeded
 * spins and compares them with the configured reward weights.
 */
package app.luckywheel;

import static org.junit.Assert.assertEquals;

import game.puzzle.GameConfig;

import java.util.Random;

import org.junit.Test;

public class WheelTest {

    /** A roll answered in turn from {@code rolls}. */
    private static Random rolls(int... rolls) {
        // Only nextInt(bound) is overridden, and it ignores the bound and returns the next
        // scripted value. A test must therefore script at least as many rolls as it makes picks,
        // or the array index runs past the end.
        return new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return rolls[next++];
            }
        };
    }

    @Test
    public void aRollLandsInTheSliceWhoseShareCoversIt() {
        RevealItem[] items = {new RevealItem("a", RewardKind.COINS, 1, 10),
                new RevealItem("b", RewardKind.COINS, 2, 1), new RevealItem("c", RewardKind.COINS, 3, 5)};
        // With weights 10, 1 and 5, the rolls 0 to 9 cover a, 10 covers b and 11 to 15 cover c. So
        // the rolls 0 and 9 pick index 0, 10 picks 1, and 11 and 15 pick 2.
        Random random = rolls(0, 9, 10, 11, 15);
        assertEquals(0, Wheel.pickIndex(items, random));
        assertEquals(0, Wheel.pickIndex(items, random));
        assertEquals(1, Wheel.pickIndex(items, random));
        assertEquals(2, Wheel.pickIndex(items, random));
        assertEquals(2, Wheel.pickIndex(items, random));
    }

    @Test
    public void manySpinsFollowTheRewardWeights() {
        RevealItem[] items = GameConfig.rewards;
        int[] hits = new int[items.length];
        // A fixed seed keeps the 100000 spins repeatable, so the half-point tolerance per slice
        // gives the same outcome on every run.
        Random random = new Random(7);
        int spins = 100000;
        for (int i = 0; i < spins; i++) {
            hits[Wheel.pickIndex(items, random)]++;
        }
        for (int i = 0; i < items.length; i++) {
            // The weights sum to 100, so each is the slice's percentage.
            assertEquals(items[i].weight, hits[i] * 100.0 / spins, 0.5);
        }
    }
}
