/*
 * A plain settings object with public fields and defaults. Nothing here checks the values, so
 * minSpeed above maxSpeed or flattenFactor above 1 are kept as given. wind defaults to 0.
 */
package app.effects;

/**
 * Settings of a confetti emitter (a screen's settings carry one): how many pieces, how fast they leave their
 * start, how fast they flatten as they tumble, and the sideways wind that carries them.
 */
public class ConfettiConfig {
    /** Pieces in flight at most. */
    public int particleCount = 60;
    /** Distance a piece travels per update, picked between these two. */
    public float minSpeed = 1f;
    public float maxSpeed = 3f;
    /** Per-update factor on a piece's height scale (below 1 it flattens as it turns). */
    public float flattenFactor = 0.99f;
    /** Sideways drift per update. */
    public float wind;
}
