/*
 * Keeps a decaying shake strength and hands out a random offset from it each frame.
 */
package ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * The level screen's shake on combo words: {@link #add(float)} raises the strength (stage units), which fades to
 * nothing over {@link #DURATION} seconds. While active, {@link #offset()} is read once per frame; it advances the
 * shake by the frame time and returns a random offset within the current strength, and (0, 0) on the frame the
 * shake ends, so the shaken group comes back to rest.
 */
public class ScreenShake {

    /** Seconds a shake lasts after the last {@link #add(float)}. */
    public static final float DURATION = 0.4F;

    private final Vector2 offset = new Vector2();
    private float strength;
    private float elapsed;

    public void add(float amount) {
        strength += amount;
        // Strength adds up and the timer restarts: add(3) then add(2) shakes at 5 for a fresh 0.4
        // s.
        elapsed = 0.0F;
    }

    public boolean isActive() {
        return strength > 0.0F;
    }

    /** The returned vector is reused by the next call; the caller may change it. */
    public Vector2 offset() {
        return offset(Gdx.graphics.getDeltaTime());
    }

    /**
     * Takes the delta directly; offset() feeds it the frame time.
     */
    Vector2 offset(float delta) {
        elapsed += delta;
        if (elapsed >= DURATION) {
            // Dropping strength to 0 makes isActive false.
            strength = 0.0F;
            offset.set(0.0F, 0.0F);
            return offset;
        }
        // Linear decay: strength 10 at elapsed 0.1 gives 10 × (1 − 0.25) = 7.5, so each axis is
        // random in [−7.5, 7.5].
        float current = strength * (1.0F - elapsed / DURATION);
        offset.set(MathUtils.random(-current, current), MathUtils.random(-current, current));
        return offset;
    }
}
