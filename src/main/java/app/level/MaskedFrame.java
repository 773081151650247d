/*
 * Draws a two-layer bar: the back region stretched to the actor, then a copy of the front region
 * cut to the fraction's width. setFraction keeps that copy's region in step, so draw only has to
 * narrow its drawn width.
 */
package app.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Progress bar: the back region in full, then the left part of the front region, as wide as the
 * fraction (clamped to 0..1). It takes the size of the back region.
 */
public class MaskedFrame extends Actor {

    private final TextureRegion back, front;
    private final TextureRegion part;
    private float fraction;

    public MaskedFrame(TextureRegion back, TextureRegion front) {
        this.back = back;
        this.front = front;
        // A separate region, so cutting it leaves the front region that was passed in untouched.
        this.part = new TextureRegion(front);
        setSize(back.getRegionWidth(), back.getRegionHeight());
        setFraction(0f);
    }

    public float getFraction() {
        return fraction;
    }

    /** 25 of 50 words gives 0.5: half of the front shows. */
    public void setFraction(float value) {
        fraction = Math.max(0f, Math.min(1f, value));
        // The width in texels is rounded: a front 200 wide at 0.5 gives 100.
        part.setRegion(front.getRegionX(), front.getRegionY(), Math.round(front.getRegionWidth() * fraction),
                front.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(back, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                getScaleY(), getRotation());
        if (fraction > 0f) {
            // The cut texels and the drawn width shrink by the same fraction, so the visible part
            // keeps its scale.
            batch.draw(part, getX(), getY(), getOriginX(), getOriginY(), getWidth() * fraction, getHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
        // Resets the batch tint so that later draws are not tinted.
        batch.setColor(Color.WHITE);
    }
}
