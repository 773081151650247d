/*
 * Runs a confetti effect around an actor. Each update call adds one particle until the configured
 * count is reached. Each particle moves outward in a straight line from a random point on an
 * ellipse around the actor's centre, shrinking and taking wind as it goes. Once it has gone
 * farther than maxDistance, it restarts from a new point. The level picks each new particle's
 * shape and decides which particles move, and level 1 stops all work.
 */
package app.effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import app.game.BaseScreen;
import game.puzzle.RevealTable;
import assets.RevealSkins;
import util.MathUtils;

/**
 * Confetti particle system.
 */
public class ConfettiEmitter {

    private final com.badlogic.gdx.scenes.scene2d.Actor actor;
    private final ConfettiConfig config;

    /**
     * Grows to config.particleCount and is then only reused, never shrunk.
     */
    private final Array<Token> particles = new Array<>();

    private int level;
    private final float maxDistance;

    public ConfettiEmitter(com.badlogic.gdx.scenes.scene2d.Actor actor, ConfettiConfig config, int level) {
        this.config = config;
        this.actor = actor;
        this.level = level;
        // The recycle distance is 0.7 times actor.getOriginX(); a value of 200 gives 140.
        this.maxDistance = actor.getOriginX() * 0.7f;
    }

    private void spawnParticle() {
        TextureAtlas.AtlasRegion region = RevealSkins.disc;
        Token.Shape shape = Token.Shape.DISC;
        // Levels 2 to 16 cycle disc, star and stripe in steps of three, so 9 gives a star and 13 a
        // stripe. Any other level keeps the disc defaults.
        if (level == 2  || level == 5  || level == 8  || level == 11 || level == 14) {
            region = RevealSkins.disc;
            shape = Token.Shape.DISC;
        } else if (level == 3  || level == 6  || level == 9  || level == 12 || level == 15) {
            region = RevealSkins.star;
            shape = Token.Shape.STAR;
        } else if (level == 4  || level == 7  || level == 10 || level == 13 || level == 16) {
            region = RevealSkins.stripe;
            shape = Token.Shape.STRIPE;
        }

        Token particle = new Token(region);
        // The pivot sits at the left middle, so the rotation set from the launch angle swings the
        // sprite about its inner end.
        particle.setOrigin(particle.getWidth() * 0, particle.getHeight() * 0.5f);
        particle.shape = shape;
        // Recording the spawn level lets update skip this particle while the level is below it.
        particle.variant = level;

        initParticle(particle);
        particles.add(particle);
    }

    private void initParticle(Token particle) {
        float angle = MathUtils.random() * 6.283185f;
        float cos = MathUtils.cos(angle);
        float sin = MathUtils.sin(angle);

        // offsetY keeps the launch angle in degrees for setRotation. spin and rotation keep the
        // start point that update measures distance from, while originX and offsetX begin there
        // and track the current position.
        particle.offsetY = angle * 57.295776f;
        // The start lies on an ellipse around the actor's centre with radii getOriginX and
        // getOriginY; angle 0 puts it at getX plus twice getOriginX.
        particle.originX = particle.spin = actor.getX() + actor.getOriginX() + cos * actor.getOriginX();
        particle.offsetX = particle.rotation = actor.getY() + actor.getOriginY() + sin * actor.getOriginY();
        particle.scaleX = MathUtils.randomRange(0.4f, 1f);

        particle.velocityX = MathUtils.random() * 360f;
        particle.red = config.flattenFactor;
        particle.alpha = 0f;

        float speed = MathUtils.randomRange(config.minSpeed, config.maxSpeed);
        // originY and velocityY are the x and y steps per update, pointing straight out from the
        // centre along the launch angle.
        particle.originY = cos * speed;
        particle.velocityY = sin * speed;
        // Each start or restart picks the shape's alternate region or the default at even odds.
        if (particle.shape == Token.Shape.DISC) {
            particle.setRegion(MathUtils.randomBoolean() ? RevealTable.DISC_ALT    : RevealTable.DEFAULT);
        }
        if (particle.shape == Token.Shape.STAR) {
            particle.setRegion(MathUtils.randomBoolean() ? RevealTable.STAR_ALT    : RevealTable.DEFAULT);
        }
        if (particle.shape == Token.Shape.STRIPE) {
            particle.setRegion(MathUtils.randomBoolean() ? RevealTable.STRIPE_ALT  : RevealTable.DEFAULT);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void update(BaseScreen screen) {
        // Level 1 freezes the effect: nothing spawns or moves.
        if (level == 1) return;
        if (particles.size < config.particleCount) {
            spawnParticle();
        }

        for (int i = 0; i < particles.size; i++) {
            Token particle = particles.get(i);
            // Particles spawned at a level above the current one, after setLevel lowered it, stay
            // where they are.
            if (particle.variant <= level) {
                particle.originX += particle.originY;
                particle.offsetX += particle.velocityY;
                // Straight-line distance from the start point; with steps of 3 and 4, it is 5
                // after one update.
                particle.alpha = (float) Math.sqrt((particle.originX - particle.spin) * (particle.originX - particle.spin)
                    + (particle.offsetX - particle.rotation) * (particle.offsetX - particle.rotation));
                particle.scaleY *= particle.red;
                // Width shrinks 1% per update, to about 37% of its start after 100 updates.
                particle.scaleX *= 0.99f;

                particle.setPosition(particle.originX, particle.offsetX);
                particle.setScaleX(particle.scaleX);
                particle.setRotation(particle.offsetY);
                particle.applyWind(screen.getSettings().wind);
                particle.update(screen);

                // Recycle particles that have moved past maxDistance from their start point.
                if (particle.alpha > maxDistance) {
                    initParticle(particle);
                }
            }
        }
    }
}
