/*
 * Static pass-throughs to libGDX MathUtils, plus a linear range map.
 */
package util;

/**
 * Random numbers, trigonometry and range mapping for the game's effects, over libGDX MathUtils.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** A random float in [0, 1). */
    public static float random() {
        return com.badlogic.gdx.math.MathUtils.random();
    }

    public static float sin(float radians) {
        return com.badlogic.gdx.math.MathUtils.sin(radians);
    }

    public static float cos(float radians) {
        return com.badlogic.gdx.math.MathUtils.cos(radians);
    }

    public static boolean randomBoolean() {
        return com.badlogic.gdx.math.MathUtils.randomBoolean();
    }

    /** A random float in [start, end). */
    public static float randomRange(float start, float end) {
        return com.badlogic.gdx.math.MathUtils.random(start, end);
    }

    /** A random whole number from start to end, both included, as a float. */
    public static float randomInRange(int start, int end) {
        // The int result is widened to float: randomInRange(1, 3) gives 1.0, 2.0 or 3.0.
        return com.badlogic.gdx.math.MathUtils.random(start, end);
    }

    /**
     * Maps value from the range [inStart, inEnd] onto [outStart, outEnd], linearly and without clamping:
     * map(0.1, 0, 0.2, 0, 1) gives 0.5.
     */
    public static float map(float value, float inStart, float inEnd, float outStart, float outEnd) {
        // Outside the input range it extrapolates: map(0.3, 0, 0.2, 0, 1) gives 1.5. When inStart
        // equals inEnd the division is by zero and gives an infinite or NaN float.
        return outStart + (value - inStart) * (outEnd - outStart) / (inEnd - inStart);
    }
}
