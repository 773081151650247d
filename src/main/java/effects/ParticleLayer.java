/*
 * Keeps a fixed pool of confetti pieces and both moves and draws them in draw, so they only move
 * while the owner draws them. Pieces that fall off the bottom are re-rolled by respawn and reused,
 * so no objects are made after construction.
 */
package effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Confetti over an area: pieces fall from above the top with a sway and a spin, and start again above the top
 * once they have left the bottom. Not an actor: its owner draws it (which also moves it) while it is active.
 */
public class ParticleLayer {

    /** Whether the owner draws the confetti. */
    public boolean active;

    private final float width;
    private final float height;
    private final Piece[] pieces;

    private static final class Piece {
        TextureRegion region;
        final Color color = new Color();
        float x, y, size, speed, sway, phase, rotation, spin;
    }

    public ParticleLayer(float width, float height, int count) {
        this.width = width;
        this.height = height;
        pieces = new Piece[count];
        for (int i = 0; i < count; i++) {
            pieces[i] = new Piece();
        }
        reset();
    }

    /** Scatters every piece above the top again, so the next showing starts with a fresh fall. */
    public void reset() {
        for (Piece piece : pieces) {
            respawn(piece);
            // Start heights are spread over one more area height above the top, so the first
            // pieces enter one by one rather than as a single line.
            piece.y = height + MathUtils.random(height);
        }
    }

    private void respawn(Piece piece) {
        // random(2) yields 0, 1 or 2, choosing disc, star or stripe with equal chance.
        int shape = MathUtils.random(2);
        piece.region = shape == 0 ? assets.RevealSkins.disc : shape == 1 ? assets.RevealSkins.star
                : assets.RevealSkins.stripe;
        piece.color.set(MathUtils.random(0.4f, 1f), MathUtils.random(0.4f, 1f), MathUtils.random(0.4f, 1f), 1f);
        piece.size = width * MathUtils.random(0.015f, 0.035f);
        piece.x = MathUtils.random(width);
        piece.y = height + piece.size;
        // Speeds are 15 to 35% of the height per second, so a fall across the area takes about 2.9
        // to 6.7 seconds.
        piece.speed = height * MathUtils.random(0.15f, 0.35f);
        piece.sway = piece.size * MathUtils.random(0.5f, 2f);
        piece.phase = MathUtils.random(MathUtils.PI2);
        piece.rotation = MathUtils.random(360f);
        piece.spin = MathUtils.random(-270f, 270f);
    }

    /** Moves the pieces by the frame's time and draws them with the batch's current alpha. */
    public void draw(Batch batch) {
        float delta = Gdx.graphics.getDeltaTime();
        float alpha = batch.getColor().a;
        // Copied because the batch's color is changed by setColor below; the copy is put back
        // after the loop.
        Color old = batch.getColor().cpy();
        for (Piece piece : pieces) {
            piece.y -= piece.speed * delta;
            piece.phase += delta * 3f;
            piece.rotation += piece.spin * delta;
            // Only once a piece is a full size below zero is it wholly out of sight.
            if (piece.y < -piece.size) {
                respawn(piece);
            }
            float x = piece.x + MathUtils.sin(piece.phase) * piece.sway;
            batch.setColor(piece.color.r, piece.color.g, piece.color.b, alpha);
            batch.draw(piece.region, x, piece.y, piece.size * 0.5f, piece.size * 0.5f, piece.size, piece.size, 1f, 1f,
                    piece.rotation);
        }
        batch.setColor(old);
    }
}
