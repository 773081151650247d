package app.effects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Token extends Sprite {
    public float offsetX;
    public float offsetY;
    public float originX;
    public float originY;
    public Shape shape;
    public float alpha;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float spin;
    public float blue;
    public float red;
    public float green;
    public float velocityX;
    public float velocityY;
    public float speed;
    public boolean flipped;
    public int variant;

    /**
     * Colour multipliers, alpha and scale start at 1. Every other field keeps its Java default of
     * zero, false or null.
     */
    public Token(TextureRegion region) {
        super(region);
        offsetX = 0;
        offsetY = 0;
        velocityX = 0;
        velocityY = 0;
        scaleX = 1;
        scaleY = 1;
        red = 1;
        green = 1;
        blue = 1;
        alpha = 1;
        rotation = 0;
    }
    @Override
    public void setRegion(TextureRegion region) {
        super.setRegion(region);
        setBounds(0, 0, region.getRegionWidth(), region.getRegionHeight());
    }

    public enum Shape {
        DISC, STAR, STRIPE;
    }

    // What the confetti emitter calls on its pieces.

    public void setScaleX(float scaleX) {
        setScale(scaleX, getScaleY());
    }

    /** Carries the piece sideways by {@code wind}. */
    public void applyWind(float wind) {
        originX += wind;
        setX(originX);
    }

    /** Draws the piece with the screen's batch (the emitter is updated while the stage draws). */
    public void update(app.game.BaseScreen screen) {
        draw(screen.stage.getBatch());
    }
}
